package app.adapter;

import network.HttpRawResponse;

import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.P_2;
import io.sentry.android.ndk.b_2;

import dorvolin.ActionErrorConsumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the success action on any successful status. The response body is never read.
 */
public final class SalesmanLogoutCallback implements Callback {

    public final DispatchAdapter owner;

    public final b_2 action;
    public final ActionErrorConsumer onError;

    // Retry parameters
    public final String token;

    public SalesmanLogoutCallback(DispatchAdapter owner, b_2 action, ActionErrorConsumer onError, String token) {
        this.owner = owner;
        this.action = action;
        this.onError = onError;
        this.token = token;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        P_2.b("SALESMAN_LOGOUT", "Salesman logout failed. Error: " + throwable.getMessage());
        String text = token;
        b_2 transaction = action;
        ActionErrorConsumer document = onError;
        // kind 1 marks a transport failure, reported as 500 because there is no HTTP status.
        SalesmanLogoutRetry callback = new SalesmanLogoutRetry(this, text, transaction, document, 1);
        document.accept(new AsyncError(500, "Αδυναμία αποσύνδεσης πωλητή", callback));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        HttpRawResponse rawResponse = response.rawResponse;
        b_2 transaction = action;
        // Success needs no body, so an empty 204 reply still runs the action.
        if (rawResponse.successful) {
            transaction.run();
            return;
        }
        int statusCode = rawResponse.code;
        String text = token;
        ActionErrorConsumer document = onError;
        // The retry carries the same token, action and consumer, so it repeats the original logout
        // request.
        SalesmanLogoutRetry callback = new SalesmanLogoutRetry(this, text, transaction, document, 0);
        document.accept(new AsyncError(statusCode, "Αδυναμία αποσύνδεσης πωλητή", callback));
    }
}
