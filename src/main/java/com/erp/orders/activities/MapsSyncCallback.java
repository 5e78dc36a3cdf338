/*
 * Reports the outcome of a coordinate update to the user on ActivityMaps with a message dialog.
 */
package com.erp.orders.activities;

import com.erp.orders.misc.DialogUtils;
import com.erp.orders.model.SyncResult;

import com.erp.orders.interfaces.SyncInterface;

class MapsSyncCallback implements SyncInterface {
    final ActivityMaps activity;
    final DialogUtils dialog;

    public MapsSyncCallback(ActivityMaps activity, DialogUtils dialogUtils) {
        this.activity = activity;
        this.dialog = dialogUtils;
    }

    @Override
    public void onAsyncCancel(SyncResult syncResult) {
        DialogUtils.showMessage(activity, "", "Παρουσιάστηκε κάποιο πρόβλημα στην ενημέρωση των συντεταγμένων.");
    }

    @Override
    public void onAsyncSuccess(SyncResult result) {
        // Only status 1000 counts as success; any other status shows the same failure message as a
        // cancelled sync.
        String message = result.getStatus() == 1000
                ? "Η ενημέρωση ολοκληρώθηκε."
                : "Παρουσιάστηκε κάποιο πρόβλημα στην ενημέρωση των συντεταγμένων.";
        DialogUtils.showMessage(activity, "", message);
    }

}
