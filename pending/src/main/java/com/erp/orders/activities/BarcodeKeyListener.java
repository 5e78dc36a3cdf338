package com.erp.orders.activities;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.erp.orders.misc.AppUtils;
import com.erp.orders.misc.DialogHelper;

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
        // Non-Enter keys return false so ordinary typing still reaches the field.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }

        if (barcodeInput.getEditableText().length() > 0) {

            // Trimming before normalizing stops surrounding whitespace from making an
            // already-scanned barcode look new to the duplicate check.
            String barcode = AppUtils.normalizeBarcode(barcodeInput.getText().toString().trim());

            if (wmsActivity.scanHandler.isDuplicate(barcode)) {
                // Barcode already registered.
                AppUtils.playTone(700);
                DialogHelper.showMessage(0, wmsActivity, "Το συνολικό barcode υπάρχει ήδη καταχωρημένο.");
            } else {
                AppUtils.playTone(2600);
                wmsActivity.scanHandler.registerScan(barcode);
            }

            // Because the field is cleared on the first Enter event, the key-up of the same press
            // finds it empty and is only consumed.
            barcodeInput.getEditableText().clear();
        }

        return true;
    }

}
