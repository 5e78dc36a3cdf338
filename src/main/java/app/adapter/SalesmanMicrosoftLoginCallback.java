/*
 * Completes a salesman Microsoft login by accepting the first list element when its status()
 * equals "ok", as SalesmanLoginCallback does, but no failure here carries a retry. A network
 * failure is logged and reported as 500. An unsuccessful response, an empty list or a non-ok first
 * entry reports the response's HTTP code.
 */
package app.adapter;


import app.checks.MtrlInsertAction;

import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.restsync.model.SalesmanLoginResponse;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import dorvolin.ActionErrorConsumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SalesmanMicrosoftLoginCallback implements Callback {

    public final MtrlInsertAction onSuccess;
    public final ActionErrorConsumer onError;

    public SalesmanMicrosoftLoginCallback(MtrlInsertAction onSuccess, ActionErrorConsumer onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        SentryLogcatAdapter.e("USER_LOGIN", "Salesman microsoft login failed. Error: " + throwable.getMessage());
        // The message for a network failure differs from the one used below for response failures,
        // so onError receives two different texts for the same login.
        AsyncError error = new AsyncError(500, "Αδυναμία αυθεντικοποίησης χρήστη", null);
        onError.accept(error);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object result = response.body();
        if (response.isSuccessful() && result != null) {
            List list = (List) result;
            if (!list.isEmpty() && ((SalesmanLoginResponse) list.get(0)).status().equals("ok")) {
                SalesmanLoginResponse authResponse = (SalesmanLoginResponse) list.get(0);
                onSuccess.accept(authResponse);
                return;
            }
        }
        AsyncError error = new AsyncError(response.code(), "Αδυναμία αυθεντικοποίησης πωλητή", null);
        onError.accept(error);
    }
}
