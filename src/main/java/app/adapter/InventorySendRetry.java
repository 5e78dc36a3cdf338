/*
 * Retry action that InventorySendCallback attaches to an AsyncError. retry() sends the same item
 * list again through the owning callback's InventoryRepository, with the original success and
 * error handlers.
 */
package app.adapter;

import com.erp.orders.restsync.model.AsyncError;


import java.util.List;

import java.util.function.Consumer;

public final class InventorySendRetry implements AsyncError.RetryCallback {
    /**
     * 0 when built after a transport failure, 1 after an unsuccessful or empty response.
     */
    public final int origin;
    public final InventorySendCallback owner;
    public final List items;
    public final Runnable onSuccess;
    public final Consumer<AsyncError> onError;

    public InventorySendRetry(InventorySendCallback owner, List items, Runnable onSuccess, Consumer<AsyncError> onError, int origin) {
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
