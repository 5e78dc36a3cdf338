/*
 * Handles a button on the permission splash dialogs. Modes 0 and 1 finish the activity with
 * RESULT_CANCELED, and any other mode opens the app's settings screen and leaves the activity
 * running.
 */
package com.erp.orders.activities;

import android.app.Activity;
import android.content.DialogInterface;

import com.erp.orders.misc.WmsGeneralFunctions;

public final class PermissionDialogClick implements DialogInterface.OnClickListener {
    public final SplashPermissionsActivity activity;
    public final int mode;

    public PermissionDialogClick(SplashPermissionsActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                // The result is set before finish so that the activity that started this screen
                // receives the cancellation.
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.finish();
                return;
            case 1:
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.finish();
                return;
            default:
                WmsGeneralFunctions.openAppSettings(this.activity);
                return;
        }
    }
}
