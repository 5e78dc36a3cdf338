package com.erp.orders.misc;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PrinterConnectTask owner;

    public DialogShowListener(final PrinterConnectTask printerConnectTask) {
        owner = printerConnectTask;
    }

    /**
     * Runs once the dialog is shown and its buttons exist. Cancel then stops the print task (the
     * dialog stays until the task ends) instead of only closing the dialog.
     */
    @Override
    public void onShow(final DialogInterface dialogInterface) {
        ((AlertDialog) dialogInterface).getButton(-2).setOnClickListener(v -> owner.cancel(true));
    }
}
