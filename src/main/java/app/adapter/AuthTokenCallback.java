/*
 * Handles the reply to a device authentication request. A non-empty token from a successful
 * response is stored in the view model's settings, and then onToken is notified. Every other
 * outcome posts an AsyncError without a retry to the view model's loadingState: network failures
 * are logged and use status 500, while failed or empty responses keep the HTTP status.
 */
package app.adapter;


import android.text.TextUtils;

import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.restsync.model.auth.LoginResponse;
import com.erp.orders.viewmodels.AuthViewModel;
import com.erp.orders.viewmodels.CloudsalesBaseViewModel;

import app.backpress.ErrorReporter;

import io.sentry.android.core.SentryLogcatAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AuthTokenCallback implements Callback {

    public final AuthViewModel viewModel;
    public final ErrorReporter onToken;

    public AuthTokenCallback(AuthViewModel viewModel, ErrorReporter onToken) {
        this.viewModel = viewModel;
        this.onToken = onToken;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        SentryLogcatAdapter.e("GET_AUTH_TOKEN", "Authentication failed. Error: " + throwable.getMessage());
        AsyncError error = new AsyncError(500, "Αδυναμία αυθεντικοποίησης συσκευής", null);
        viewModel.loadingState.postValue(error);
    }

    @Override
    public final void onResponse(Call call, Response retrofitResponse) {
        int status = retrofitResponse.code();
        Object result = retrofitResponse.body();

        // Control reaches the shared error at the end when the status is unsuccessful, the body is
        // null, or success() is null. Each of these reports the response's own code, so a rejected
        // request answered with 401 posts an AsyncError with 401.
        if (retrofitResponse.isSuccessful() && result != null) {
            LoginResponse loginResponse = (LoginResponse) result;
            if (loginResponse.success() != null) {
                String token = loginResponse.success().getToken();

                if (!TextUtils.isEmpty(token)) {
                    if (!TextUtils.isEmpty(token)) {
                        viewModel.settings.setAuthToken(token);
                    }
                    onToken.onError();
                } else {
                    AsyncError error = new AsyncError(status, "Αδυναμία αυθεντικοποίησης συσκευής", null);
                    viewModel.loadingState.postValue(error);
                }
                return;
            }
        }

        AsyncError error = new AsyncError(status, "Αδυναμία αυθεντικοποίησης συσκευής", null);
        viewModel.loadingState.postValue(error);
    }
}
