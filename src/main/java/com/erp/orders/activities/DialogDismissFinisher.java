package com.erp.orders.activities;

import android.content.DialogInterface;

// Finishes the dialog activity once its dialog is dismissed.
public final class DialogDismissFinisher implements DialogInterface.OnDismissListener {

    public final DialogActivity activity;


    // Set the activity that hosts the dialog.
    public DialogDismissFinisher(DialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal, however triggered, finishes the host activity, so it never stays open
        // without its dialog.
        activity.finish();
    }

}
