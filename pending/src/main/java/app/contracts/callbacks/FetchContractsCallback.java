/*
 * Handles the reply listing a customer's contracts. A non-null list body goes straight to the
 * ViewModelHolder. A null body is parsed by ContractErrorHelper under the FETCH_CONTRACTS tag, and
 * a transport failure becomes a 500 AsyncError.
 */
package app.contracts.callbacks;

import app.backpress.RetryableAction;
import app.viewmodel.ViewModelHolder;

import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.P_2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FetchContractsCallback
        implements Callback {
    public final ContractErrorHelper helper;
    public final ViewModelHolder callback;
    public final RetryableAction retryCallback;
    /**
     * The customer identifier is read only in the failure log text, which ties a failed fetch to a
     * customer.
     */
    public final int trdr;

    public FetchContractsCallback(ContractErrorHelper helper, ViewModelHolder callback, RetryableAction retryCallback, final int trdr) {
        this.helper = helper;
        this.callback = callback;
        this.retryCallback = retryCallback;
        this.trdr = trdr;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The list is passed on unchecked, so an empty list still counts as success.
        List contractDtoList = (List) response.body();
        if (contractDtoList != null) {
            callback.onSuccess(contractDtoList);
        } else {
            ContractErrorHelper.handleErrorResponse(helper, response, callback, retryCallback, "FETCH_CONTRACTS");
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // The trdr value and the throwable's message are passed to P_2.b before the error is
        // reported.
        P_2.b("FETCH_CONTRACTS", "Failed to fetch contracts of customer with trdr " + trdr + ". Error: " + t.getMessage());
        callback.onError(new AsyncError(500, t.getMessage(), retryCallback));
    }
}
