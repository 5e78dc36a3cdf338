package app.contracts.callbacks;

import com.erp.orders.contracts.model.dtos.response.ApiResponseWrapper;
import com.erp.orders.contracts.model.dtos.response.ContractIdResponseDto;
import com.erp.orders.contracts.model.dtos.response.SaveContractErrorDto;
import com.erp.orders.restsync.model.AsyncError;
import com.google.gson.JsonSyntaxException;

import io.sentry.android.core.P_2;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parses the save result, branching on the HTTP status first. Error bodies use
 * SaveContractErrorDto, unlike the other contract calls.
 */
public final class SaveContractCallback implements Callback {
    public final ContractErrorHelper helper;
    public final ContractCallback callback;
    public final AsyncError.RetryCallback retryCallback;

    public SaveContractCallback(ContractErrorHelper helper, final ContractCallback callback, final AsyncError.RetryCallback retryCallback) {
        this.helper = helper;
        this.callback = callback;
        this.retryCallback = retryCallback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Get the HTTP code.
        int code = response.raw().code();

        // if the response has received with a legit code
        // parse contract id and return it to the owner.
        if (response.raw().isSuccessful()) {
            // parse the wrapped contract id response
            ApiResponseWrapper<ContractIdResponseDto> apiResponseWrapper = (ApiResponseWrapper<ContractIdResponseDto>) response.body();

            // A 2xx with no body, such as 204, lands in the else branch with the status line
            // message.
            if (apiResponseWrapper != null) {
                // The success value is the new contract id taken from the wrapper's data.
                String contractId = apiResponseWrapper.getData().getContract();
                callback.onSuccess(contractId);
            } else {
                // wrap the error message into AsyncError
                callback.onError(new AsyncError(response.raw().code(), response.raw().message(), retryCallback));
            }

        // If the response has received without a legit HTTP code (e.g 500 or 302), then see the
        // error body for an error message.
        } else {
            // Closes the error body after string() consumes it.
            try(ResponseBody errorResponse = response.errorBody()) {
                if (errorResponse != null) {
                    // Parse the SaveContractErrorDto from the error body
                    SaveContractErrorDto descriptionResponse = helper.gson.fromJson(errorResponse.string(), SaveContractErrorDto.class);
                    if (descriptionResponse == null) {
                        throw new IOException("Unable to parse error");
                    }
                    // The whole DTO's toString() becomes the error message, so changing its format
                    // changes what callers receive.
                    callback.onError(new AsyncError(code, descriptionResponse.toString(), retryCallback));
                } else {
                    // Thrown so a missing error body takes the same fallback path as unreadable or
                    // malformed JSON.
                    throw new IOException("Unable to parse error");
                }
            } catch (JsonSyntaxException | IOException serviceGeneratedException) {
                // If parsing fails, create a service-generated error to the owner
                callback.onError(new AsyncError(code,
                        "Γενικό σφάλμα αποθήκευσης, προσπαθήστε αργότερα",
                        retryCallback));

            }
        }


    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // If the request has failed, then return a 500 server-generated error to the owner.
        P_2.b("SAVE_CONTRACT", "Failed to save contract. Error: " + t.getMessage());
        // Transport failures have no HTTP status, so 500 is reported with the retry action.
        callback.onError(new AsyncError(500, t.getMessage(), retryCallback));
    }
}
