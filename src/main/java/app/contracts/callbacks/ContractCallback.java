/*
 * Result sink for contract requests: an untyped success payload or an AsyncError.
 */
package app.contracts.callbacks;

import com.erp.orders.restsync.model.AsyncError;

public interface ContractCallback {
    void onSuccess(Object response);
    void onError(AsyncError asyncError);
}
