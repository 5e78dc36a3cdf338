/*
 * Handles the reply to emailing a contract. The ContractEmailedResponseDto message is passed to
 * onSuccess as a String. A null body is parsed by ContractErrorHelper under the SEND_CONTRACT tag,
 * and a transport failure yields an AsyncError with code 500.
 */
package app.contracts.callbacks;

import app.backpress.ContractRequestCallback;
import app.backpress.RetryCallbackImpl;

import com.erp.orders.contracts.model.dtos.response.ContractEmailedResponseDto;
import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.P_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendContractCallback implements Callback {
    public final ContractErrorHelper helper;
    public final ContractRequestCallback callback;
    /**
     * The retry object is attached to every AsyncError built here and in the helper, so the
     * receiver can repeat the send.
     */
    public final RetryCallbackImpl retryCallback;

    public SendContractCallback(ContractErrorHelper helper, ContractRequestCallback callback, RetryCallbackImpl retryCallback) {
        this.helper = helper;
        this.callback = callback;
        this.retryCallback = retryCallback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // parse the message from response
        ContractEmailedResponseDto emailedResponseDto = (ContractEmailedResponseDto) response.body();
        if (emailedResponseDto != null) {
            // Only the message text is passed on, not the whole DTO.
            String message = emailedResponseDto.getMessage();
            callback.onSuccess(message);
        } else {
            // For non-2xx replies Retrofit leaves body null, so the error body is parsed for a
            // message. A 2xx reply with an empty body also lands here and gets the helper's fixed
            // message.
            ContractErrorHelper.handleErrorResponse(helper, response, callback, retryCallback, "SEND_CONTRACT");
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        P_2.b("SEND_CONTRACT", "Failed to send contract. Error: " + t.getMessage());
        // A transport failure has no HTTP status, so 500 is used with the throwable's message.
        callback.onError(new AsyncError(500, t.getMessage(), retryCallback));
    }
}
