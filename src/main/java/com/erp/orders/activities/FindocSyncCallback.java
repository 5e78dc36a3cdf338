/*
 * Sync callback for ActivityWmsFindocList. On cancel or failure it shows a fixed connection-error
 * toast. On success it reloads transloads for type 2102, otherwise pick documents, and refreshes
 * the adapter. Unlike the activity's inner listener, it never uses the sync result's message or
 * loadWmsFindocs.
 */
package com.erp.orders.activities;

import com.erp.orders.misc.DialogUtils;
import com.erp.orders.model.SyncResult;

import app.db.WmsQueries;
import com.erp.orders.interfaces.SyncInterface;

class FindocSyncCallback implements SyncInterface
{
    final ActivityWmsFindocList activity;
    final int listType;

    public FindocSyncCallback(ActivityWmsFindocList activity, int listType) {
        this.activity = activity;
        this.listType = listType;
    }

    // Σε περίπτωση σφάλματος ή ακύρωσης
    @Override
    public void onAsyncCancel(SyncResult result) {
        DialogUtils.showToast(1, this.activity, "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.");
    }

    // Σε περίπτωση επιτυχούς συγχρονισμού
    @Override
    public void onAsyncSuccess(SyncResult result)
    {
        // Φορτώνω ξανά τη λίστα.
        if (this.listType == 2102) {
            this.activity.adapter.transloads = WmsQueries.loadTransloads(0);
            this.activity.adapter.refresh();
        }
        else {
            this.activity.adapter.findocs = WmsQueries.loadPickFindocs();
            this.activity.adapter.refresh();
        }
    }
}
