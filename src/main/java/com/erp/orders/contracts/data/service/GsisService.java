/*
 * Posts a caller-built raw request body for a tax-id lookup and returns the unparsed response.
 */
package com.erp.orders.contracts.data.service;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GsisService {

    @POST("wsaade/RgWsPublic2/RgWsPublic2")
    Call<ResponseBody> getUserDetailFromTaxId(@Body RequestBody taxIdRequest);

}
