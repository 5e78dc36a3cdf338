/*
 * Sets the positive button's handler once the dialog is shown, giving SubmitClickListener mode 0
 * access to the dialog, the barcode field and the CustomerMove activity.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.widget.EditText;

public final class ScanDialogShowListener implements DialogInterface.OnShowListener {
    public final CustomerMove customerMove;
    public final AlertDialog dialog;
    public final EditText barcodeInput;

    public ScanDialogShowListener(CustomerMove some, AlertDialog ad, EditText editText) {
        this.customerMove = some;
        this.dialog = ad;
        this.barcodeInput = editText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // getButton works only after the dialog is shown. A listener set directly on the button
        // does not dismiss the dialog by itself.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SubmitClickListener(this, 0));
    }
}
