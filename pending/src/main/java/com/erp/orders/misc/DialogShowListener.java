package com.erp.orders.misc;

import android.content.DialogInterface;

import clicks.ButtonClickHandler;
import dialogs.AlertDialog2;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final PrinterConnectTask owner;

    public DialogShowListener(final PrinterConnectTask printerConnectTask) {
        owner = printerConnectTask;
    }

    /**
     * Runs once the dialog is shown and its buttons exist. The handler receives this listener and,
     * through it, the owning task.
     */
    @Override
    public void onShow(final DialogInterface dialogInterface) {
        ((AlertDialog2) dialogInterface).getButton(-2).setOnClickListener(new ButtonClickHandler(this, 5));
    }
}
