/*
 * Lifecycle observer for RoutesActivity, switched by kind. Kind 0 expects a Boolean logout result:
 * it dismisses the progress dialog and, on true, shows a success toast, starts CRM initialization
 * with a follow-up task, and opens AuthActivity with request code 993. Any other kind expects an
 * AsyncError and shows it in an error dialog after dismissing the progress dialog.
 */
package com.erp.orders.activities;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.erp.orders.controller.SoactionController;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.restsync.model.AsyncError;

public final class RoutesResultObserver implements Observer {
    public final int kind;
    public final RoutesActivity activity;

    

    @Override
    public void onChanged(Object o) {
        int i = kind;
        RoutesActivity activity = this.activity;
        switch (i) {
            case 0:
                Boolean success = (Boolean) o;
                DialogUtils.dismissDialog();
                // A false result only dismisses the dialog, with no message shown.
                if (success) {
                    Toast.makeText(activity, "Η αποσύνδεση του χρήστη έγινε επιτυχώς", Toast.LENGTH_LONG).show();
                    final SoactionController soactionController = new SoactionController(activity);
                    // The RoutesDeferredTask with kind 1 runs after initCrm completes, and the
                    // AuthActivity start on the next line does not wait for it.
                    soactionController.initCrm().thenRun(new RoutesDeferredTask(activity, 1));
                    activity.startActivityForResult(new Intent(activity, AuthActivity.class), 993);
                }
                return;
            default:
                AsyncError error = (AsyncError) o;
                DialogUtils.dismissDialog();
                DialogUtils.showErrorDialog(error, activity);
                return;
        }
    }

    public RoutesResultObserver(RoutesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
