/*
 * Completes a salesman logout. Any successful status runs action and ignores the body. Any failure
 * sends onError an AsyncError carrying a SalesmanLogoutRetry that repeats the logout with the same
 * token, action and consumer. Network failures are logged, reported as 500 and use kind 1;
 * unsuccessful responses keep their HTTP code and use kind 0.
 */
package app.adapter;


import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.SentryLogcatAdapter;
import com.erp.orders.restsync.ApiClient;

import dorvolin.ActionErrorConsumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        // This callback is passed in so the retry can reach owner, which provides salesmanLogout.
        SalesmanLogoutRetry callback = new SalesmanLogoutRetry(this, token, action, onError, 1);
        onError.accept(new AsyncError(500, "Αδυναμία αποσύνδεσης πωλητή", callback));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            action.run();
            return;
        }
        int statusCode = response.code();
        SalesmanLogoutRetry callback = new SalesmanLogoutRetry(this, token, action, onError, 0);
        onError.accept(new AsyncError(statusCode, "Αδυναμία αποσύνδεσης πωλητή", callback));
    }
}
