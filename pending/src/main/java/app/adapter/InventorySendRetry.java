package app.adapter;

import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.ndk.b_2;

import java.util.List;

import callbacks.AsyncErrorConsumer;

/**
 * Retry action for a failed inventory send. Here origin 0 comes from onFailure and 1 from a failed
 * HTTP response.
 */
public final class InventorySendRetry implements AsyncError.RetryCallback {
    public final int origin;
    public final InventorySendCallback owner;
    public final List items;
    public final b_2 onSuccess;
    public final AsyncErrorConsumer onError;

    public InventorySendRetry(InventorySendCallback owner, List items, b_2 onSuccess, AsyncErrorConsumer onError, int origin) {
        this.origin = origin;
        this.owner = owner;
        this.items = items;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void retry() {
        // Every origin repeats the same request
        switch (this.origin) {
            case 0:
                this.owner.api.sendInventory(this.items, this.onSuccess, this.onError);
                return;
            default:
                this.owner.api.sendInventory(this.items, this.onSuccess, this.onError);
                return;
        }
    }
}
