/*
 * Handles the reply to signing a contract. The contract value from the ContractIdResponseDto is
 * passed to onSuccess. A null body goes to ContractErrorHelper under the SIGN_CONTRACT tag, and a
 * transport failure becomes a 500 AsyncError with the retry action.
 */
package app.contracts.callbacks;

import app.backpress.ContractRequestCallback;
import app.backpress.RetryCallbackImpl;

import com.erp.orders.contracts.model.dtos.response.ContractIdResponseDto;
import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.P_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SignContractCallback implements Callback {
    public final ContractErrorHelper helper;
    public final ContractRequestCallback callback;
    public final RetryCallbackImpl retryCallback;

    public SignContractCallback(ContractErrorHelper helper, ContractRequestCallback callback, RetryCallbackImpl retryCallback) {
        this.helper = helper;
        this.callback = callback;
        this.retryCallback = retryCallback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // parse response
        ContractIdResponseDto contractIdResponse = (ContractIdResponseDto) response.body();
        if (contractIdResponse != null) {
            // getContract() is passed on as is, without a null check on the value itself.
            callback.onSuccess(contractIdResponse.getContract());
        } else {
            // This covers any reply without a body: non-2xx replies and empty 2xx replies. Both
            // get an error carrying the reply's own status code.
            ContractErrorHelper.handleErrorResponse(helper, response, callback, retryCallback, "SIGN_CONTRACT");
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // handle failure
        P_2.b("SIGN_CONTRACT", "Failed to sign contract. Error: " + t.getMessage());
        // Transport failures always report 500, because no HTTP status exists for them.
        callback.onError(new AsyncError(500, t.getMessage(), retryCallback));
    }
}
