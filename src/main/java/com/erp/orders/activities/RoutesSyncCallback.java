package com.erp.orders.activities;

import com.erp.orders.R;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.model.SyncResult;

/**
 * Result of the route download started from the routes screen (RoutesActivity.loadRouteTrades).
 * Both outcomes are handed to the UI thread: success reloads the day's route, a cancel reports why.
 */
public final class RoutesSyncCallback implements SyncInterface {
    public final RoutesActivity activity;

    public RoutesSyncCallback(RoutesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAsyncSuccess(SyncResult result) {
        activity.runOnUiThread(new ActivityActionRunnable(this, 0));
    }

    @Override
    public void onAsyncCancel(SyncResult result) {
        activity.runOnUiThread(new ActivityCommandRunnable(this, 0, result));
    }

    public static void runSuccessAction(RoutesSyncCallback callback) {
        RoutesActivity.handleResult(callback.activity, callback.activity.getString(R.string.data_downloaded_success));
    }

    public static void runCancelAction(RoutesSyncCallback callback, SyncResult result) {
        // Status 1004 is a cancel by the user: nothing to report.
        if (result.getStatus() != 1004) {
            RoutesActivity.showMessage(callback.activity, result.getMessage());
        }
    }
}
