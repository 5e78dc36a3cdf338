/*
 * Asks AuthService for an authentication token for the device identifier passed as imei, and
 * reports the result through GetAuthTokeCallback. The Retrofit call is enqueued, so getAuthToken
 * returns at once and one of the two callback methods fires later. Every failure path reports the
 * same fixed message constant.
 */
package com.erp.orders.contracts.data.repository;

import android.text.TextUtils;
import android.util.Log;

import com.erp.orders.contracts.data.service.AuthService;
import com.erp.orders.restsync.ApiClient;
import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.contracts.model.auth.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthRepository {
    private static final String ERROR_MSG = "Αδυναμία αυθεντικοποίησης συσκευής";
    /**
     * Created once per repository with null as the token argument; the token is the result of this
     * call, not an input to it.
     */
    private final AuthService authService = ApiClient.createService(AuthService.class, null);

    public interface GetAuthTokeCallback {
        void onAuthSucceeded(String token);
        void onAuthFailed(AsyncError asyncError);
    }

    public void getAuthToken(String imei, GetAuthTokeCallback callback) {
        authService.getAuthToken(imei).enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A non-2xx status, a missing body or a body without a success part all count as
                // failure, and the real HTTP status (for example 401) is passed on.
                if (!response.isSuccessful() || (response.body() == null || response.body().getSuccess() == null)) {
                    // The third AsyncError argument is null here, whereas ContractRepository
                    // passes the caller's retry callback.
                    callback.onAuthFailed(new AsyncError(response.code(), ERROR_MSG, null));
                    return;
                }
                String token = response.body().getSuccess().getToken();
                // TextUtils.isEmpty treats both null and "" as empty, so a 200 response with a
                // blank token still fails, carrying code 200.
                if (!TextUtils.isEmpty(token)) {
                    callback.onAuthSucceeded(token);
                } else {
                    callback.onAuthFailed(new AsyncError(response.code(), ERROR_MSG, null));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e("GET_AUTH_TOKEN", "Authentication failed. Error: " + t.getMessage());
                // A transport error has no HTTP status, so 500 is reported and the throwable's
                // message goes only to the log.
                callback.onAuthFailed(new AsyncError(500, ERROR_MSG, null));
            }
        });
    }
}
