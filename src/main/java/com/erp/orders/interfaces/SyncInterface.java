/*
 * Reports the end of a sync, whether cancelled or successful, each with its SyncResult.
 */
package com.erp.orders.interfaces;

import com.erp.orders.model.SyncResult;

public interface SyncInterface {

    void onAsyncCancel(SyncResult result);
    void onAsyncSuccess(SyncResult result);
}
