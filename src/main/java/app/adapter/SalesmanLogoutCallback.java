package app.adapter;


import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.SentryLogcatAdapter;
import com.erp.orders.restsync.ApiClient;

import dorvolin.ActionErrorConsumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the success action on any successful status. The response body is never read.
 */
public final class SalesmanLogoutCallback implements Callback {

    public final ApiClient owner;

    public final Runnable action;
    public final ActionErrorConsumer onError;

    // Retry parameters
    public final String token;

    public SalesmanLogoutCallback(ApiClient owner, Runnable action, ActionErrorConsumer onError, String token) {
        this.owner = owner;
        this.action = action;
        this.onError = onError;
        this.token = token;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        SentryLogcatAdapter.e("SALESMAN_LOGOUT", "Salesman logout failed. Error: " + throwable.getMessage());
        String text = token;
        Runnable transaction = action;
        ActionErrorConsumer document = onError;
        // kind 1 marks a transport failure, reported as 500 because there is no HTTP status.
        SalesmanLogoutRetry callback = new SalesmanLogoutRetry(this, text, transaction, document, 1);
        document.accept(new AsyncError(500, "Αδυναμία αποσύνδεσης πωλητή", callback));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Runnable transaction = action;
        // Success needs no body, so an empty 204 reply still runs the action.
        if (response.isSuccessful()) {
            transaction.run();
            return;
        }
        int statusCode = response.code();
        String text = token;
        ActionErrorConsumer document = onError;
        // The retry carries the same token, action and consumer, so it repeats the original logout
        // request.
        SalesmanLogoutRetry callback = new SalesmanLogoutRetry(this, text, transaction, document, 0);
        document.accept(new AsyncError(statusCode, "Αδυναμία αποσύνδεσης πωλητή", callback));
    }
}
