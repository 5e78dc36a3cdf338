package com.erp.orders.contracts.data.service;

import com.erp.orders.contracts.model.auth.LoginResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The device login of the sync server, as the contract screens use it: the device id in, a token
 * out.
 */
public interface AuthService {
    @GET("/api/sync/login/{uid}")
    Call<LoginResponse> getAuthToken(@Path("uid") String imei);
}
