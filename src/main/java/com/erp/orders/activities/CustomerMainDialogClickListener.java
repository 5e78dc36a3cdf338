/*
 * Handles a button of a dialog shown by CustomerMainActivity, choosing the work from the action
 * code set at construction. Action 0 closes the app, action 1 saves CRM and bundle state and
 * starts the map task, and any other code rebuilds the presenter and refreshes the fragments.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.OrdersHelper;

public final class CustomerMainDialogClickListener
    implements DialogInterface.OnClickListener {
    public final int action;
    public final CustomerMainActivity activity;

    public CustomerMainDialogClickListener(CustomerMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of a dialog that shares one listener does
        // the same thing.
        switch (action) {
            default:
                activity.initPresenter();
                activity.refreshFragments();
                break;

            case 1:
                OrdersHelper.saveCrm(activity, null);
                OrdersHelper.saveBundleState(activity, null);
                OrdersHelper.runMapTaskAsync(activity, null);
                break;

            case 0:
                // Marks the app as not open before the task is removed from recents and
                // System.exit(0) ends the process.
                SettingsManager helper = new SettingsManager();
                helper.setAppIsOpen(false);
                activity.finishAndRemoveTask();
                activity.finish();
                System.exit(0);
                break;
        }
    }
}
