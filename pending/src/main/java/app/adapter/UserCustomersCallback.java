package app.adapter;

import network.HttpRawResponse;

import com.erp.orders.contracts.model.dtos.response.ApiResponseWrapper;
import com.erp.orders.restsync.model.AsyncError;

import app.printer.encode.ApiClient;

import io.sentry.android.core.P_2;

import java.util.List;

import dorvolin.ErrorConsumer;
import dorvolin.LiveDataPoster;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts the customer list taken from the wrapper's data. Every error carries a CustomersRetry, so
 * the user can fetch again.
 */
public final class UserCustomersCallback implements Callback {

    public final ApiClient api;

    public final LiveDataPoster onSuccess;
    public final ErrorConsumer onError;

    // Retry params
    public final String userName;

    public UserCustomersCallback(ApiClient api, LiveDataPoster onSuccess, ErrorConsumer onError, String userName) {
        this.api = api;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.userName = userName;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        P_2.b("GET_USER_CUSTOMERS", "Unable to fetch user's customers. Error: " + throwable.getMessage());
        String text = userName;
        LiveDataPoster source = onSuccess;
        ErrorConsumer dtl = onError;
        CustomersRetry callback = new CustomersRetry(this, text, source, dtl, 1);
        // A transport failure has no HTTP status, so 500 is reported together with the fixed
        // message.
        dtl.accept(new AsyncError(500, "Αδυναμία ανάκτησης πελατών χρήστη. Προσπαθήστε ξανά", callback));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        HttpRawResponse rawResponse = response.rawResponse;
        LiveDataPoster source = onSuccess;
        if (rawResponse.successful) {
            Object result = response.body;
            if (result != null) {
                // Only the wrapper's data reaches onSuccess, cast to List.
                source.accept((List) ((ApiResponseWrapper) result).getData());
                return;
            }
        }
        // A successful status with a null body also lands here. For example, a 200 with no body is
        // reported as an error with code 200 and a retry.
        int statusCode = rawResponse.code;
        // This path shows the server's status message, whereas the transport path uses the fixed
        // text.
        String message = rawResponse.message;
        String text = userName;
        ErrorConsumer dtl = onError;
        CustomersRetry callback = new CustomersRetry(this, text, source, dtl, 0);
        dtl.accept(new AsyncError(statusCode, message, callback));
    }
}
