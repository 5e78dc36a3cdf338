package app.adapter;

import network.HttpRawResponse;

import android.text.TextUtils;

import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.restsync.model.auth.LoginResponse;
import com.erp.orders.viewmodels.AuthViewModel;
import com.erp.orders.viewmodels.CloudsalesBaseViewModel;

import app.backpress.ErrorReporter;

import io.sentry.s_2;
import io.sentry.android.core.P_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the device token reply. Every outcome either stores a token or posts an AsyncError to
 * the view model's loadingState. No retry is attached to these errors.
 */
public final class AuthTokenCallback implements Callback {

    public final s_2 host;

    public AuthTokenCallback(s_2 host) {
        this.host = host;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        P_2.b("GET_AUTH_TOKEN", "Authentication failed. Error: " + throwable.getMessage());
        // There is no HTTP status after a transport failure, so 500 is reported.
        AsyncError error = new AsyncError(500, "Αδυναμία αυθεντικοποίησης συσκευής", null);
        ((AuthViewModel) host.f).loadingState.k(error);
    }

    @Override
    public final void onResponse(Call call, Response retrofitResponse) {
        CloudsalesBaseViewModel viewModel = (AuthViewModel) host.f;
        HttpRawResponse rawResponse = retrofitResponse.rawResponse;
        int status = rawResponse.code;
        Object result = retrofitResponse.body;

        if (rawResponse.successful && result != null) {
            LoginResponse loginResponse = (LoginResponse) result;
            if (loginResponse.success() != null) {
                String token = loginResponse.success().getToken();

                // A null or empty token counts as a failure. It is not stored and is reported with
                // the real HTTP status.
                if (!TextUtils.isEmpty(token)) {
                    if (!TextUtils.isEmpty(token)) {
                        viewModel.settings.setAuthToken(token);
                    }
                    ((ErrorReporter) host.e).onError();
                } else {
                    AsyncError error = new AsyncError(status, "Αδυναμία αυθεντικοποίησης συσκευής", null);
                    viewModel.loadingState.k(error);
                }
                return;
            }
        }

        // Reached on a non-success status, on a null body, or on a body whose success part is
        // null.
        AsyncError error = new AsyncError(status, "Αδυναμία αυθεντικοποίησης συσκευής", null);
        viewModel.loadingState.k(error);
    }
}
