/*
 * Both methods start an asynchronous call on the shared api service and return at once. The
 * outcome reaches the caller only through the consumers. These are handed to a callback object
 * together with this repository and the call's argument.
 */
package repository;

import app.adapter.InventorySendCallback;
import app.adapter.PlaceBalanceCallback;

import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.model.InventoryRecord;
import com.erp.orders.restsync.ApiClient;
import com.erp.orders.restsync.http.HttpSyncService;
import com.erp.orders.restsync.model.AsyncError;

import java.util.List;
import java.util.function.Consumer;

/**
 * The inventory screen's access to the sync server: a place's stock balance and the counted
 * inventory.
 */
public class InventoryRepository {

    /**
     * Built once per repository and used by both calls.
     */
    public final HttpSyncService api = ApiClient.createService(HttpSyncService.class, null);

    public void loadBalance(int placeId, Consumer<List<MtrplaceBalanceRow>> onSuccess, Consumer<AsyncError> onError) {
        api.getMtrlPlaceBalance(placeId).enqueue(new PlaceBalanceCallback(this, onSuccess, onError, placeId));
    }

    public void sendInventory(List<InventoryRecord> items, Runnable onSuccess, Consumer<AsyncError> onError) {
        api.sendInventory(items).enqueue(new InventorySendCallback(this, onSuccess, onError, items));
    }
}
