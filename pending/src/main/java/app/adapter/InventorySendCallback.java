package app.adapter;

import http.ContractDownloadResponse;

import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.P_2;
import io.sentry.android.ndk.b_2;

import java.util.List;

import callbacks.AsyncErrorConsumer;

import sync.SyncService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for sending a list of inventory items. The same list is reused unchanged by any retry.
 */
public final class InventorySendCallback implements Callback {
    public final SyncService api;
    public final b_2 onSuccess;
    public final AsyncErrorConsumer onError;
    public final List items;

    public InventorySendCallback(SyncService api, b_2 onSuccess, AsyncErrorConsumer onError, List items) {
        this.api = api;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.items = items;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        P_2.b("SEND_INVENTORY", "Unable to send inventory. Error " + t.getMessage());
        // A transport failure is reported as 500 with a fixed message. Note that origin 0 marks
        // this path in this class.
        onError.accept(new AsyncError(500,
                "Αδυναμία αποστολής απογραφής. Προσπαθήστε ξανά",
                new InventorySendRetry(this, this.items, this.onSuccess, this.onError, 0)));

    }

    @Override
    public void onResponse(Call call, Response response) {
        // try-with-resources closes the body on both the error return and the success path. A null
        // body is simply not closed.
        try (ContractDownloadResponse value = (ContractDownloadResponse) response.body) {
            if (!response.rawResponse.successful || response.body == null) {
                onError.accept(new AsyncError(response.rawResponse.code,
                        response.rawResponse.message,
                        new InventorySendRetry(this, this.items, this.onSuccess, this.onError, 1)));
                return;
            }

            // The body is never read. Success only signals completion.
            onSuccess.run();
        }
    }
}
