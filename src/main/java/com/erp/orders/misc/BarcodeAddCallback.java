/*
 * Keeps the item, barcode, quantity, screen and open dialog of one barcode-add request so that the
 * sync result can be reported against them. Status 1000 is the only accepted outcome. Any other
 * status, like a cancelled request, gets toast kind 1 with the result's message, while acceptance
 * gets kind 0 with a message naming the barcode and the item.
 */
package com.erp.orders.misc;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.entity.Mtrl;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.model.SyncResult;

/**
 * Result of the addmtrlbarcode request: on acceptance the barcode dialog closes, otherwise the
 * server's message is shown and the dialog stays open.
 */
public final class BarcodeAddCallback implements SyncInterface {
    public final Mtrl mtrl;
    public final String barcode;
    public final double quantity;
    public final Activity activity;
    public final AlertDialog dialog;

    public BarcodeAddCallback(Mtrl mtrl, String barcode, double quantity, Activity activity, AlertDialog dialog) {
        this.mtrl = mtrl;
        this.barcode = barcode;
        this.quantity = quantity;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAsyncCancel(SyncResult result) {
        // A cancelled request shows the result's message the same way as a rejection and does not
        // close the dialog.
        DialogUtils.showToast(1, activity, result.getMessage());
    }

    @Override
    public void onAsyncSuccess(SyncResult result) {
        // A request that completes still counts as failed unless its status is exactly 1000.
        if (result.getStatus() == 1000) {
            DialogUtils.showToast(0, activity, "Το barcode " + barcode + " προστέθηκε στο είδος " + mtrl.getName());
            // The dismiss happens only here, so after any failure the dialog and its input stay
            // open for another try.
            dialog.dismiss();
        } else {
            DialogUtils.showToast(1, activity, result.getMessage());
        }
    }
}
