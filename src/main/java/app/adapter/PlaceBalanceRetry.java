/*
 * Retry action that PlaceBalanceCallback attaches to an AsyncError. retry() loads the balance for
 * the same place id again through the owning callback's InventoryRepository, with the original
 * result and error consumers.
 */
package app.adapter;

import com.erp.orders.restsync.model.AsyncError;


import java.util.function.Consumer;

public final class PlaceBalanceRetry implements AsyncError.RetryCallback {
    /**
     * 1 when built after a transport failure, 0 after an unsuccessful or empty response.
     */
    public final int origin;
    public final PlaceBalanceCallback owner;
    public final int placeId;
    public final Consumer context;
    public final Consumer<AsyncError> onError;

    public PlaceBalanceRetry(PlaceBalanceCallback owner, int placeId, Consumer context, Consumer<AsyncError> onError, int origin) {
        this.origin = origin;
        this.owner = owner;
        this.placeId = placeId;
        this.context = context;
        this.onError = onError;
    }

    @Override
    public void retry() {
        // Every origin repeats the same request
        switch (this.origin) {
            case 0:
                this.owner.api.loadBalance(this.placeId, this.context, this.onError);
                return;
            default:
                this.owner.api.loadBalance(this.placeId, this.context, this.onError);
                return;
        }
    }
}
