/*
 * Reacts to a click on the map screen's dialog buttons, with the action fixed by the mode given at
 * construction. Mode 0 builds an update request from the customer's branch id and the marker's
 * latitude and longitude, then runs the sync task off the UI thread.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.erp.orders.controller.post.UpdateTrdbranchLocController;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.network.SyncTask;

/**
 * The map screen's dialog buttons: mode 0 sends the marker's position as the branch's coordinates
 * (sync question "updateTrdbranchLoc", MapsSyncCallback tells the result), mode 1 closes the screen.
 */
public final class MapsDialogClickListener implements DialogInterface.OnClickListener {
    public final ActivityMaps activity;
    public final int mode;

    public MapsDialogClickListener(ActivityMaps activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any mode other than 0, not only 1, closes the screen.
        if (mode != 0) {
            activity.finish();
            return;
        }
        // Without a marker there is no position to send, so the user is told and nothing is sent.
        if (activity.marker == null) {
            DialogUtils.showMessage(activity, "", "Δεν βρέθηκε η θέση του πελάτη.");
            return;
        }
        UpdateTrdbranchLocController controller = new UpdateTrdbranchLocController(
                activity.controller.getCustomer().getTrdbranch().getTrdbranch(),
                activity.marker.getPosition().latitude, activity.marker.getPosition().longitude);
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting on the default serial executor.
        new SyncTask(activity, "updateTrdbranchLoc", false, false, false,
                new MapsSyncCallback(activity, new DialogUtils(activity)), controller)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
