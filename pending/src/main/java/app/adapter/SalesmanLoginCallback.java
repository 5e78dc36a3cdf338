package app.adapter;

import network.HttpRawResponse;

import app.checks.MtrlInsertAction;

import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.restsync.model.SalesmanLoginResponse;

import io.sentry.android.core.P_2;

import java.util.List;

import dorvolin.LoginErrorConsumer2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every failure carries a RetryAction that calls the owner's salesmanLogin2 again with this
 * callback's stored strings and consumers.
 */
public final class SalesmanLoginCallback implements Callback {

    public final DispatchAdapter owner;

    public final MtrlInsertAction onSuccess;
    public final LoginErrorConsumer2 onError;

    // Retry parameters
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    public SalesmanLoginCallback(DispatchAdapter owner, MtrlInsertAction onSuccess, LoginErrorConsumer2 onError,
                                 String firstText, String secondText, String thirdText) {
        this.owner = owner;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        P_2.b("SALESMAN_LOGIN", "Salesman login failed. Error: " + throwable.getMessage());

        String text = firstText;
        String transaction = secondText;
        String document = thirdText;
        MtrlInsertAction onSuccess = this.onSuccess;
        LoginErrorConsumer2 onError = this.onError;
        // kind 1 marks a transport failure. The status is fixed at 500 because there is no HTTP
        // response.
        RetryAction callback = new RetryAction(this, text, transaction, document, onSuccess, onError, 1);
        onError.accept(new AsyncError(500, "Αδυναμία αυθεντικοποίησης πωλητή", callback));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        HttpRawResponse rawResponse = response.rawResponse;
        Object result = response.body;
        MtrlInsertAction onSuccess = this.onSuccess;
        if (rawResponse.successful && result != null) {
            List salesmanLoginResponse = (List) result;
            // Only the first list entry counts, and its status must equal "ok" exactly.
            if (!salesmanLoginResponse.isEmpty()
                    && ((SalesmanLoginResponse) salesmanLoginResponse.get(0)).status().equals("ok")) {
                onSuccess.accept((SalesmanLoginResponse) salesmanLoginResponse.get(0));
                return;
            }
        }
        // Reached on a non-success status, a null body, an empty list, or a first entry that is
        // not "ok". The real status is passed on, so a 200 with a rejected body is reported as
        // 200.
        int statusCode = response.rawResponse.code;
        String text = firstText;
        String transaction = secondText;
        String document = thirdText;
        LoginErrorConsumer2 onError = this.onError;
        // onSuccess was read before the check, so the retry reuses the same success action.
        RetryAction callback = new RetryAction(this, text, transaction, document, onSuccess, onError, 0);
        onError.accept(new AsyncError(statusCode, "Αδυναμία αυθεντικοποίησης πωλητή", callback));
    }
}
