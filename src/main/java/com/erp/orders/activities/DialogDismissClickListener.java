/*
 * Closes the given AlertDialog when a view is clicked. The mode chosen at construction only
 * decides whether the dialog is first checked for being shown.
 */
package com.erp.orders.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/* Клас за затваряне на диалог при клик */
public final class DialogDismissClickListener implements View.OnClickListener {

    public DialogDismissClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    public final int mode;

    public final AlertDialog dialog;


    @Override
    public final void onClick(View view) {
        int mode;
        AlertDialog dial;
        mode = this.mode;
        dial = this.dialog;
        // Modes 0 and 1 dismiss only a dialog that is showing; any other mode calls dismiss
        // unconditionally.
        switch (mode) {
            case 0:
            case 1: {
                if (dial.isShowing()) {
                    dial.dismiss();
                }

                return;
            }
            default:
                dial.dismiss();
        }
    }
}
