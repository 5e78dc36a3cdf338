/*
 * Generic Retrofit endpoints for any POST or GET route chosen at run time; each call supplies its
 * own path, query parameters and headers.
 */
package com.erp.orders.restsync.http;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface DynamicApiService {

    /**
     * The path is marked encoded, so it is inserted unescaped and slashes, as in api/sync/orders,
     * stay path separators.
     */
    @POST("{path}")
    Call<ResponseBody> executePost(
            @Path(value = "path", encoded = true) String path,
            @Body RequestBody body,
            @QueryMap Map<String, String> queryParams,
            @HeaderMap Map<String, String> headers
    );

    @GET("{path}")
    Call<ResponseBody> executeGet(
            @Path(value = "path", encoded = true) String path,
            @QueryMap Map<String, String> queryParams,
            @HeaderMap Map<String, String> headers
    );
}
