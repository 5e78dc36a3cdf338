/*
 * Handles the confirm button of a barcode entry dialog. It reads the typed text, strips
 * separators, and rejects two cases with a toast: empty input, and a barcode the scan handler
 * already knows. A negative position appends a new row, and any other position replaces the row at
 * that index. The dialog is dismissed only after a successful add or update, so a rejected entry
 * leaves it open for correction.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;

public final class BarcodeConfirmClickListener implements View.OnClickListener {
    public final ActivityWms activity;
    public final EditText input;
    /**
     * Row index to replace, or below zero to append a new row; it comes from the constructor's
     * resultCode argument.
     */
    public final int position;
    public final WmsScanCallback holder;
    public final AlertDialog dialog;

    

    @Override
    public void onClick(View v) {
        // The scan handler and the duplicate toasts use the activity held by holder, while the
        // empty-input toast uses this listener's own activity field.
        WmsScanCallback callback = holder;
        ActivityWms wmsActivity = callback.activity;
        String value = WmsGeneralFunctions.stripBarcodeSeparators(input.getText().toString());
        if (!TextUtils.isEmpty(value)) {
            int position = this.position;
            if (position < 0) {
                // The duplicate check runs before any row changes, so a known barcode returns
                // early with the dialog still open.
                String candidate = WmsGeneralFunctions.stripBarcodeSeparators(value);
                if (wmsActivity.scanHandler.barcodeExists(candidate)) {
                    DialogUtils.showToast(0, wmsActivity, "Το συνολικό barcode υπάρχει ήδη καταχωρημένο.");
                    return;
                }
                wmsActivity.scanHandler.addRow(candidate);
            } else {
                final String normalized = WmsGeneralFunctions.stripBarcodeSeparators(value);
                if (wmsActivity.scanHandler.barcodeExists(normalized)) {
                    DialogUtils.showToast(0, wmsActivity, "Το συνολικό barcode υπάρχει ήδη καταχωρημένο.");
                    return;
                }

                wmsActivity.scanHandler.updateRow(position, normalized);
            }
            // Reached only after an add or update, because both duplicate branches return before
            // this point.
            dialog.dismiss();
        } else {
            DialogUtils.showToast(1, this.activity, "Δεν έχετε συμπληρώσει barcode");
        }
    }

    public BarcodeConfirmClickListener(ActivityWms activity, EditText input, int resultCode, WmsScanCallback holder, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.position = resultCode;
        this.holder = holder;
        this.dialog = dialog;
    }
}
