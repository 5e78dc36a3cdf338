/*
 * Completes a salesman login. The first element of the response list goes to onSuccess when its
 * status() equals "ok". Any other outcome sends onError an AsyncError whose retry lambda calls
 * owner.salesmanLogin again with the stored token, login, password and both consumers. A network
 * failure reports status 500, while a bad response keeps its HTTP code.
 */
package app.adapter;


import app.checks.MtrlInsertAction;

import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.restsync.model.SalesmanLoginResponse;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import dorvolin.PasswordLoginErrorConsumer;

import com.erp.orders.restsync.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every failure carries a RetryCallback that calls the owner's salesmanLogin again with this
 * callback's stored strings and consumers.
 */
public final class SalesmanLoginCallback implements Callback {

    public final ApiClient owner;

    public final MtrlInsertAction onSuccess;
    public final PasswordLoginErrorConsumer onError;

    // Retry parameters
    public final String authToken;
    public final String login;
    public final String password;

    public SalesmanLoginCallback(ApiClient owner, MtrlInsertAction onSuccess, PasswordLoginErrorConsumer onError,
                                 String authToken, String login, String password) {
        this.owner = owner;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.authToken = authToken;
        this.login = login;
        this.password = password;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        SentryLogcatAdapter.e("SALESMAN_LOGIN", "Salesman login failed. Error: " + throwable.getMessage());

        // The status is fixed at 500 because there is no HTTP response.
        AsyncError.RetryCallback callback = () -> owner.salesmanLogin(authToken, login, password, onSuccess, onError);
        onError.accept(new AsyncError(500, "Αδυναμία αυθεντικοποίησης πωλητή", callback));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object result = response.body();
        MtrlInsertAction onSuccess = this.onSuccess;
        if (response.isSuccessful() && result != null) {
            List salesmanLoginResponse = (List) result;
            // Only element 0 is examined. An empty list, or a first entry with a status other than
            // "ok", falls through to the retryable error even when the HTTP status is 200. A null
            // status() throws here instead of falling through.
            if (!salesmanLoginResponse.isEmpty()
                    && ((SalesmanLoginResponse) salesmanLoginResponse.get(0)).status().equals("ok")) {
                onSuccess.accept((SalesmanLoginResponse) salesmanLoginResponse.get(0));
                return;
            }
        }
        // For example, an HTTP 200 whose first entry has status "fail" is reported as
        // AsyncError(200, ...), with the same kind of retry as a network failure.
        int statusCode = response.code();
        AsyncError.RetryCallback callback = () -> owner.salesmanLogin(authToken, login, password, onSuccess, onError);
        onError.accept(new AsyncError(statusCode, "Αδυναμία αυθεντικοποίησης πωλητή", callback));
    }
}
