/*
 * Closes an AlertDialog on click: modes 0 and 1 first check that it is showing, and any other mode
 * dismisses it without checking.
 */
package com.erp.orders.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {

    public final int mode;

    public final AlertDialog dialog;

    /**
     * The mode only chooses between the guarded and the unguarded dismiss; nothing else depends on
     * it.
     */
    public DialogDismissListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
            case 1:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
