/*
 * Dialog button handler for the transload screen. Kind 0 submits the activity's current transload,
 * and any other kind sets RESULT_CANCELED and finishes the activity. The clicked button id is not
 * used.
 */
package com.erp.orders.activities;

import android.app.Activity;
import android.content.DialogInterface;

public final class TransloadDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ActivityWmsTransload activity;

    

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i = kind;
        ActivityWmsTransload activity = this.activity;
        switch (i) {
            case 0:
                activity.submitTransload(activity.transload);
                return;
            default:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
        }
    }

    public TransloadDialogClickListener(ActivityWmsTransload activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
