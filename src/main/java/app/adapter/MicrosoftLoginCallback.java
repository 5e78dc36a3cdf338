/*
 * Turns the reply to a Microsoft user login into either a JWT string for onSuccess or an
 * AsyncError for onError. Only a successful response whose body has a non-null success() counts as
 * success, and the token is passed on as read, even if it is empty.
 */
package app.adapter;


import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.restsync.model.auth.LoginResponse;

import io.sentry.android.core.SentryLogcatAdapter;

import consumers.RequestErrorConsumer;
import dorvolin.LoginSuccessConsumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Same flow as user login, but errors go to an RequestErrorConsumer. No retry is attached on either path.
 */
public final class MicrosoftLoginCallback implements Callback {

    public final LoginSuccessConsumer onSuccess;
    public final RequestErrorConsumer onError;

    public MicrosoftLoginCallback(LoginSuccessConsumer onSuccess, RequestErrorConsumer onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        SentryLogcatAdapter.e("USER_LOGIN", "User microsoft login failed. Error: " + throwable.getMessage());
        AsyncError error = new AsyncError(500, "Αδυναμία αυθεντικοποίησης χρήστη", null);
        onError.accept(error);
    }

    @Override
    public final void onResponse(Call call, Response retrofitResponse) {
        Object result = retrofitResponse.body();

        // Every failed branch, including an HTTP error status, reports 500 rather than the
        // response code, so a 401 and a 503 look the same to onError.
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
