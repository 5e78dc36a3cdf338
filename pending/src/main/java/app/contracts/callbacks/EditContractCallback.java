/*
 * Handles the edit-contract reply. A non-null ApiResponseWrapper body passes its data to the
 * ViewModelHolder's onSuccess. A null body goes to ContractErrorHelper under the EDIT_CONTRACT
 * tag. A network failure becomes an AsyncError with code 500 that carries the retry action.
 */
package app.contracts.callbacks;

import app.backpress.RetryableAction;
import app.viewmodel.ViewModelHolder;

import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.contracts.model.dtos.response.ApiResponseWrapper;
import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.P_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EditContractCallback implements Callback {
    public final ContractErrorHelper helper;
    public final ViewModelHolder callback;
    public final RetryableAction retryCallback;

    public EditContractCallback(ContractErrorHelper helper, final ViewModelHolder callback, final RetryableAction retryCallback) {
        this.helper = helper;
        this.callback = callback;
        this.retryCallback = retryCallback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ApiResponseWrapper<ContractWithFieldsDto> apiResponseWrapper = (ApiResponseWrapper<ContractWithFieldsDto>) response.body();
        if (apiResponseWrapper != null) {
            // The wrapper is unpacked, so the holder receives the ContractWithFieldsDto data
            // rather than the envelope.
            callback.onSuccess(apiResponseWrapper.getData());
        } else {
            // This covers non-2xx replies and also 2xx replies with an empty body. In the second
            // case errorBody is null, so the helper reports its fixed generic message with the 2xx
            // code.
            ContractErrorHelper.handleErrorResponse(helper, response, callback, retryCallback, "EDIT_CONTRACT");
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        P_2.b("EDIT_CONTRACT", "Failed to edit contract. Error: " + t.getMessage());
        // No HTTP status exists for a transport failure, so 500 is used. retryCallback lets the
        // holder resend the edit.
        callback.onError(new AsyncError(500, t.getMessage(), retryCallback));
    }
}
