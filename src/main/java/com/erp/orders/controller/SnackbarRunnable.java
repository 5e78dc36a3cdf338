/*
 * Shows a long Snackbar over the activity's root content view saying, in Greek, that no devices
 * are registered. The controller's context must be an Activity or the cast fails.
 */
package com.erp.orders.controller;

import com.google.android.material.snackbar.Snackbar;

import android.app.Activity;

public final class SnackbarRunnable implements Runnable {

    public final LoginController controller;

    public SnackbarRunnable(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {

        Snackbar.make(((Activity) LoginController.getContext(this.controller)).findViewById(android.R.id.content), "Δεν υπάρχουν εγγεγραμμένες συσκευές.", 0).show();

    }
}
