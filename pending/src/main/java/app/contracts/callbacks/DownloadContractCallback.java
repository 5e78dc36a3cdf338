package app.contracts.callbacks;

import app.backpress.RetryableAction;
import app.viewmodel.ViewModelHolder;

import com.erp.orders.contracts.model.dtos.response.GeneralErrorMessageDto;
import com.erp.orders.restsync.model.AsyncError;
import com.google.gson.JsonParseException;

import io.sentry.android.core.P_2;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivers a downloaded contract as raw bytes to the holder, or an AsyncError carrying the retry
 * action.
 */
public final class DownloadContractCallback implements Callback {
    public final ContractErrorHelper helper;
    public final ViewModelHolder callback;
    public final RetryableAction retryCallback;

    public DownloadContractCallback(ContractErrorHelper helper, ViewModelHolder callback, RetryableAction retryCallback) {
        this.helper = helper;
        this.callback = callback;
        this.retryCallback = retryCallback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Try-with-resources closes both bodies on every path. bytes() and string() consume the
        // stream, so each body can be read only once.
        try (ResponseBody pdfResponse = (ResponseBody) response.body();
             ResponseBody errorResponse = response.errorBody()) {

            // Get the HTTP code.
            int code = response.raw().code();

            if (pdfResponse != null) {
                // if the pdfResponse has received with a legit code
                // return the downloaded content to the owner.
                if (response.raw().isSuccessful()) {
                    // bytes() loads the whole document into memory before handing it over.
                    callback.onSuccess(pdfResponse.bytes());
                } else {
                    // wrap the error message into AsyncError
                    callback.onError(new AsyncError(code, response.raw().message(), retryCallback));
                }

                // If the pdfResponse is null, try to get error message from errorResponse
            } else if (errorResponse != null) {
                // parse error message from errorResponse
                GeneralErrorMessageDto errorDto;
                try {
                    errorDto = helper.gson.fromJson(errorResponse.string(),
                            GeneralErrorMessageDto.class);
                } catch (JsonParseException e) {
                    errorDto = null;
                }

                // fail to owner
                callback.onError(new AsyncError(code,
                        errorDto != null ? errorDto.getMessage() : response.raw().message(),
                        retryCallback));

                // a general-accidental error
            } else {
                // create accidental error to the owner
                callback.onError(new AsyncError(500,
                        "Παρουσιάστηκε γενικό σφάλμα κατά τη λήψη του συμβολαίου. Προσπαθήστε ξανά",
                        retryCallback));
            }
        } catch (IOException e) {
            // triggered if an I/O exception is thrown while reading the response bodies
            P_2.b("DOWNLOAD_CONTRACT", "Failed to download contract. Error: " + e.getMessage());
            // A read failure on either body is reported as 500, not the response's own code.
            callback.onError(new AsyncError(500, e.getMessage(), retryCallback));
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // create a 500 Async error and return it to the owner
        P_2.b("DOWNLOAD_CONTRACT", "Failed to download contract. Error: " + t.getMessage());
        // Network failures have no HTTP status, so 500 stands in with the retry action attached.
        callback.onError(new AsyncError(500, t.getMessage(), retryCallback));
    }
}
