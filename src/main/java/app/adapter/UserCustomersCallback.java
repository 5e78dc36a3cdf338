/*
 * Delivers the user's customers. A successful response with a body has
 * ApiResponseWrapper.getData() unwrapped as a List for onSuccess. Any other outcome gives onError
 * an AsyncError carrying a CustomersRetry built from this callback, so the retry reaches the same
 * api with the stored authToken and consumers. Network failures use status 500 and a fixed
 * message, while bad responses use the HTTP code and the response's own status message.
 */
package app.adapter;


import com.erp.orders.contracts.model.dtos.response.ApiResponseWrapper;
import com.erp.orders.restsync.model.AsyncError;

import com.erp.orders.restsync.ApiClient;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import consumers.RequestErrorConsumer;
import dorvolin.LiveDataPoster;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserCustomersCallback implements Callback {

    public final ApiClient api;

    public final LiveDataPoster onSuccess;
    public final RequestErrorConsumer onError;

    // Retry params
    public final String authToken;

    public UserCustomersCallback(ApiClient api, LiveDataPoster onSuccess, RequestErrorConsumer onError, String authToken) {
        this.api = api;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.authToken = authToken;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        SentryLogcatAdapter.e("GET_USER_CUSTOMERS", "Unable to fetch user's customers. Error: " + throwable.getMessage());
        CustomersRetry callback = new CustomersRetry(this, authToken, onSuccess, onError, 1);
        onError.accept(new AsyncError(500, "Αδυναμία ανάκτησης πελατών χρήστη. Προσπαθήστε ξανά", callback));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            Object result = response.body();
            if (result != null) {
                // getData() is cast to List without a check, and a null data value reaches
                // onSuccess as null instead of going to onError.
                onSuccess.accept((List) ((ApiResponseWrapper) result).getData());
                return;
            }
        }
        int statusCode = response.code();
        String message = response.message();
        CustomersRetry callback = new CustomersRetry(this, authToken, onSuccess, onError, 0);
        onError.accept(new AsyncError(statusCode, message, callback));
    }
}
