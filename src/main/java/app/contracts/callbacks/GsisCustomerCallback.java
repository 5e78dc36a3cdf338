/*
 * Handles the reply of a lookup by tax id. The XML body is read into a GsisCustomer with Simple
 * XML's Persister and checked before use. A valid customer is posted to the view model's
 * customerState. Every error is posted as an AsyncError to loadingState: a non-2xx reply, an empty
 * body, a semantic rejection, an exception or a transport failure.
 */
package app.contracts.callbacks;

import android.text.TextUtils;

import app.tasks.Helpers;

import com.erp.orders.contracts.ui.ViewModelFillContract;
import com.erp.orders.entity.GsisCustomer;
import com.erp.orders.restsync.model.AsyncError;

import android.util.Log;

import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GsisCustomerCallback implements Callback {
    public final ViewModelFillContract viewModel;
    /**
     * The tax id is used only in error messages and in the failure log text.
     */
    public final String taxId;
    public final AsyncError.RetryCallback retryCallback;

    public GsisCustomerCallback(ViewModelFillContract viewModel, final String taxId, final AsyncError.RetryCallback retryCallback) {
        this.viewModel = viewModel;
        this.taxId = taxId;
        this.retryCallback = retryCallback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Local alias of viewModel used throughout onResponse.
        ViewModelFillContract viewModelContract = viewModel;

        // Non-2xx replies are rejected before the body is read, and the reply's real status code
        // is kept.
        if (!response.raw().isSuccessful()) {
            AsyncError error = new AsyncError(
                response.raw().code(),
                Helpers.concatThreeParts("Αδυναμία ανάκτησης στοιχείων χρήστη με βάση το ΑΦΜ ", taxId, " "),
                retryCallback
            );
            // The early return keeps customerState untouched when the reply is not 2xx.
            viewModelContract.loadingState.postValue(error);
            return;
        }

        // The body is taken as a raw ResponseBody so its XML can be parsed here;
        // try-with-resources closes it on every path.
        try (ResponseBody responseBody = (ResponseBody) response.body()) {
            int code = response.raw().code();

            if (responseBody != null) {
                // deserialize the gsis response object
                GsisCustomer gsisCustomer = new Persister().read(GsisCustomer.class, responseBody.string());

                // check status and semantic, to determine if the retrieved customer is valid
                String semanticError = null;
                // Checks run in order and the first match wins: the record's own error
                // description, then a blank afm, then a deactivation_flag other than 1 or a blank
                // jobtypetrd. TextUtils.isEmpty treats null and empty strings alike. For example,
                // a flag of 0 with jobtypetrd filled gives the not-active message.
                if (!TextUtils.isEmpty(gsisCustomer.getError_descr())){
                    semanticError = gsisCustomer.getError_descr();
                } else if (TextUtils.isEmpty(gsisCustomer.getAfm())){
                    semanticError = "O Α.Φ.Μ. που δώσατε δεν βρέθηκε.";
                } else if (gsisCustomer.getDeactivation_flag() != 1 || TextUtils.isEmpty(gsisCustomer.getJobtypetrd())){
                    semanticError = "O Α.Φ.Μ. που δώσατε δεν είναι ενεργός.";
                }

                // if there is semantic error, inform fragment fill contract
                // otherwise, post the retrieved customer
                if (semanticError != null) {
                    AsyncError error = new AsyncError(code, semanticError, retryCallback);
                    // Semantic errors carry the reply's 2xx code, unlike the 500 used for
                    // exceptions below.
                    viewModelContract.loadingState.postValue(error);
                } else {
                    // notify the fragment with data
                    viewModelContract.customerState.postValue(gsisCustomer);
                }
            } else {
                // An empty body on a 2xx reply is also reported as an error, with that reply's
                // code.
                AsyncError error = new AsyncError(
                        code,
                        "Αδυναμία ανάκτησης στοιχείων χρήστη με βάση το ΑΦΜ " + taxId + " ",
                        retryCallback
                );
                viewModelContract.loadingState.postValue(error);
            }
        } catch (Exception e) {
            // Any exception from reading the body or from Persister parsing ends here and is
            // reported as 500 with the generic tax id message.
            AsyncError error = new AsyncError(
                    500,
                    Helpers.concatThreeParts("Αδυναμία ανάκτησης στοιχείων χρήστη με βάση το ΑΦΜ ", taxId, " "),
                    retryCallback
            );
            viewModelContract.loadingState.postValue(error);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // The failure is logged with the tax id and the throwable's message. The posted error
        // reuses the generic message with code 500.
        Log.e("GSIS_FIND_BY_TAX_ID", "Fetching details from gsis for tax id " + taxId + " failed: " + t.getMessage());

        // create a failure Async-Error
        AsyncError error = new AsyncError(
                500,
                Helpers.concatThreeParts("Αδυναμία ανάκτησης στοιχείων χρήστη με βάση το ΑΦΜ ", taxId, " "),
                retryCallback
        );

        viewModel.loadingState.postValue(error);
    }
}
