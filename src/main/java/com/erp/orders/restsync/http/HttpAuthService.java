/*
 * Declares the Retrofit login calls for users and salesmen: email and password login, OTP
 * registration by sn, login with an external token, and salesman logout. Each call maps a request
 * record to a typed response model.
 */
package com.erp.orders.restsync.http;

import com.erp.orders.restsync.model.SalesmanLoginResponse;
import com.erp.orders.restsync.model.auth.BasicAuthUserLoginRequest;
import com.erp.orders.restsync.model.auth.LoginResponse;
import com.erp.orders.restsync.model.auth.OtpRequest;
import com.erp.orders.restsync.model.auth.OtpResponse;
import com.erp.orders.restsync.model.auth.SalesmanLoginRequest;
import com.erp.orders.restsync.model.auth.TokenUserLoginRequest;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpAuthService {
    /**
     * Without a leading slash this path resolves under the base URL's own path, while routes
     * starting with / resolve from the host root.
     */
    @POST("api/login")
    Call<LoginResponse> userLogin(@Body BasicAuthUserLoginRequest request);

    /**
     * The boolean noData is sent in the query string as the text true or false.
     */
    @GET("/api/sync/login/{uid}")
    Call<LoginResponse> getAuthToken(@Path("uid") String uid,
                                     @Query("savedLicense") String savedLicense,
                                     @Query("noData") boolean noData);

    @POST("/api/sync/otp-register")
    Call<OtpResponse> getOpt(@Body OtpRequest request);

    @POST("/api/externallogin")
    Call<LoginResponse> clientMicrosoftLogin(@Body TokenUserLoginRequest request);

    @POST("api/sync/salesmanlogin")
    Call<List<SalesmanLoginResponse>> salesmanLogin(@Body SalesmanLoginRequest request);

    @POST("/api/sync/salesmanloginexternal")
    Call<List<SalesmanLoginResponse>> salesmanMicrosoftLogin(@Body TokenUserLoginRequest request);

    /**
     * Sends no body and returns the raw response body for the caller to read and close.
     */
    @POST("api/sync/salesmanlogout")
    Call<ResponseBody> salesmanLogout();

}
