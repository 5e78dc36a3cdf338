/*
 * Handles Enter on the WMS barcode field. The trimmed text, with separators stripped, is either
 * rejected as a duplicate with a low tone and a toast, or added as a new row after a high tone.
 * The field is then cleared.
 */
package com.erp.orders.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;

// Routes Enter-key events from the WMS barcode field into ActivityWms.scanHandler.
public final class BarcodeKeyListener implements View.OnKeyListener {

    public final ActivityWms wmsActivity;
    public final EditText barcodeInput;


    // Set the activity and its EditText widget.
    public BarcodeKeyListener(ActivityWms wmsActivity, EditText barcodeInput) {
        this.wmsActivity = wmsActivity;
        this.barcodeInput = barcodeInput;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            // Other keys return false, so ordinary typing still reaches the EditText.
            return false;
        }

        if (barcodeInput.getText().toString().trim().length() > 0) {

            String barcode = WmsGeneralFunctions.stripBarcodeSeparators(barcodeInput.getText().toString().trim());

            if (wmsActivity.scanHandler.barcodeExists(barcode)) {
                // Barcode already registered.
                WmsGeneralFunctions.generateAndPlayTone(700.0);
                DialogUtils.showToast(0, wmsActivity, "Το συνολικό barcode υπάρχει ήδη καταχωρημένο.");
            } else {
                WmsGeneralFunctions.generateAndPlayTone(2600.0);
                wmsActivity.scanHandler.addRow(barcode);
            }

            barcodeInput.getEditableText().clear();
        }

        // Enter is consumed on key-down and key-up alike; the key-up finds the field already
        // cleared and only returns true.
        return true;
    }

}
