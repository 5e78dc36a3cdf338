/*
 * Converts an unsuccessful Retrofit response into an AsyncError sent to a ContractCallback. It
 * reads the error body as JSON into GeneralErrorMessageDto, using the Gson instance each helper
 * holds. The edit, fetch, send and sign callbacks call the static handleErrorResponse when their
 * body is null, passing this helper, the response, their own callback, a retry callback and a tag.
 */
package app.contracts.callbacks;

import com.erp.orders.contracts.model.dtos.response.GeneralErrorMessageDto;
import com.erp.orders.restsync.model.AsyncError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.sentry.android.core.P_2;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class ContractErrorHelper {
    public final Gson gson;

    public ContractErrorHelper() {
        this.gson = new Gson();
    }

    public static void handleErrorResponse(ContractErrorHelper helper,
                                           Response response,
                                           ContractCallback callback,
                                           AsyncError.RetryCallback retryCallback,
                                           String tag) {
        // The status code is read first, so both the parsed error and the fallback error carry it.
        int code = response.raw().code();

        // try-with-resources closes the error body on every path, including when an IOException is
        // thrown inside it.
        try (ResponseBody errorResponse = response.errorBody()) {
            // Parse the custom error response
            if (errorResponse != null) {
                GeneralErrorMessageDto errorDto = helper.gson.fromJson(errorResponse.string(), GeneralErrorMessageDto.class);
                // Gson returns null for an empty body, so that case also goes to the fallback
                // through an IOException.
                if (errorDto == null) {
                    throw new IOException("Unable to parse error message");
                }
                callback.onError(new AsyncError(code, errorDto.getMessage(), retryCallback));
            } else {
                throw new IOException("Unable to parse error message");
            }
        } catch (IOException | JsonParseException e) {
            // If parsing fails, create a generic error
            P_2.b(tag, "Error: " + e.getMessage());
            // A missing body, a failed read or bad JSON all end here. The status code is kept, the
            // message is replaced by fixed text, and the tag and exception text are passed to
            // P_2.b.
            callback.onError(new AsyncError(code, "Παρουσιάστηκε γενικό σφάλμα. Προσπαθήστε ξανά", retryCallback));
        }
    }
}
