/*
 * Retrofit callback for the contract types request. A non-null list body goes to callback.a. A
 * null body, or a transport failure, becomes an AsyncError carrying retryCallback and goes to
 * callback.b.
 */
package app.contracts.callbacks;

import app.backpress.RetryFillContract;

import com.bumptech.glide.manager.q_2;
import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.P_2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContractTypesCallback implements Callback {
    public final q_2 callback;
    public final RetryFillContract retryCallback;

    public ContractTypesCallback(q_2 callback, final RetryFillContract retryCallback) {
        this.callback = callback;
        this.retryCallback = retryCallback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Retrofit leaves body null for non-2xx replies, so this branch uses the raw status code
        // and reason phrase and never parses the error body.
        List activeTypesResponse = (List) response.body();
        if (activeTypesResponse != null) {
            callback.a(activeTypesResponse);
        } else {
            callback.b(new AsyncError(response.raw().code(), response.raw().message(), retryCallback));
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        P_2.b("FETCH_CONTRACT_TYPES", "Failed to fetch active contract types. Error: " + t.getMessage());
        // A transport failure has no HTTP status, so 500 is used with the throwable's message.
        callback.b(new AsyncError(500, t.getMessage(), retryCallback));
    }
}
