/*
 * Handles the Retrofit result of sending a list of inventory items through InventoryRepository. A
 * transport failure is logged and reported as a 500 error with a fixed message. A non-2xx status
 * or a missing body is reported with the server's code and message. Both error cases carry an
 * InventorySendRetry holding this callback and the same items. Otherwise onSuccess runs.
 */
package app.adapter;


import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import java.util.function.Consumer;

import okhttp3.ResponseBody;
import repository.InventoryRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InventorySendCallback implements Callback {
    public final InventoryRepository api;
    public final Runnable onSuccess;
    public final Consumer<AsyncError> onError;
    public final List items;

    public InventorySendCallback(InventoryRepository api, Runnable onSuccess, Consumer<AsyncError> onError, List items) {
        this.api = api;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.items = items;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        SentryLogcatAdapter.e("SEND_INVENTORY", "Unable to send inventory. Error " + t.getMessage());
        // Origin 0 marks the transport-failure path for InventorySendRetry.
        onError.accept(new AsyncError(500,
                "Αδυναμία αποστολής απογραφής. Προσπαθήστε ξανά",
                new InventorySendRetry(this, this.items, this.onSuccess, this.onError, 0)));

    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the raw response body on every exit, including the early
        // return. When the body is null, Java skips the close.
        try (ResponseBody value = (ResponseBody) response.body()) {
            if (!response.isSuccessful() || response.body() == null) {
                // Origin 1 marks an unsuccessful or empty response.
                onError.accept(new AsyncError(response.code(),
                        response.message(),
                        new InventorySendRetry(this, this.items, this.onSuccess, this.onError, 1)));
                return;
            }

            onSuccess.run();
        }
    }
}
