/*
 * Runs one of four actions when a dialog button is clicked, chosen by the mode given at
 * construction. The target object must be of the type that mode expects, or the cast in onClick
 * fails with ClassCastException.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;

import app.backpress.BackPressCallback;

/* Обработчик на бутоните в диалози */

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int mode;

    public DialogButtonClickListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode;
        Object target;

        mode = this.mode;
        target = this.target;
        // Modes 0 to 2 each call one screen's method. Every other value, negative ones included,
        // calls the splash screen's login view model with its uniqueId, two nulls and false.
        switch (mode) {
            case 0:
                ((ActivityWms) target).showMtrPlaceDialog();
                break;

            case 1:
                ((ActivityWmsInventory) ((BackPressCallback) target).getTarget()).restartActivity();
                break;

            case 2:
                ((DialogActivity) target).dialog.dismiss();
                break;

            default:
                SplashActivity activity = (SplashActivity) target;
                activity.loginViewModel.login(activity.uniqueId, null, null, false);

        }
    }
}
