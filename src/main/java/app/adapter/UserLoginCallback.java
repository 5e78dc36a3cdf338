/*
 * Turns the reply to a username and password login into a JWT for onSuccess, or an AsyncError
 * without a retry for onError. Success needs a successful status, a body and a non-null success().
 * The token is passed on without a check, so it may be empty or null.
 */
package app.adapter;


import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.restsync.model.auth.LoginResponse;

import io.sentry.android.core.SentryLogcatAdapter;

import dorvolin.PasswordLoginErrorConsumer;
import dorvolin.LoginSuccessConsumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserLoginCallback implements Callback {

    public final LoginSuccessConsumer onSuccess;
    public final PasswordLoginErrorConsumer onError;

    public UserLoginCallback(LoginSuccessConsumer onSuccess, PasswordLoginErrorConsumer onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        SentryLogcatAdapter.e("USER_LOGIN", "User login failed. Error: " + throwable.getMessage());
        AsyncError error = new AsyncError(500, "Αδυναμία αυθεντικοποίησης χρήστη", null);
        onError.accept(error);
    }

    @Override
    public final void onResponse(Call call, Response retrofitResponse) {
        Object result = retrofitResponse.body();

        // Every failed case, including an HTTP 401 or 500, reaches onError with status 500, the
        // same code onFailure uses for network failures.
        if (retrofitResponse.isSuccessful() && result != null) {
            LoginResponse loginResponse = (LoginResponse) result;
            if (loginResponse.success() != null) {
                String jwt = loginResponse.success().getToken();
                // What to do on success is left to the onSuccess consumer
                onSuccess.accept(jwt);
                return;
            }
        }
        AsyncError error = new AsyncError(500, "Αδυναμία αυθεντικοποίησης χρήστη", null);
        onError.accept(error);
    }
}
