package com.erp.orders.activities;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.misc.WmsGeneralFunctions;

// Handles Enter key presses on barcode search EditTexts.
//   mode 0: routes barcode scanner input on ActivityWms' search field to handleBarcodeScan.
//   other modes: submits the barcode typed in CustomerMainActivity's search field.
public final class EnterKeyHandler implements View.OnKeyListener {

    /**
     * Mode 0 needs an ActivityWms. Any other mode needs a CustomerMainActivity.
     */
    public final int mode;
    public final AppCompatActivity activity;


    // Set the activity that will receive the scanned/typed barcode.
    public EnterKeyHandler(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
        case 0:
            ActivityWms activity = (ActivityWms) this.activity;

            // If the event is a key-down event on the "enter" button
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

              String mySearchBarcode = activity.mainBinding.barcodeInput.getText().toString();
                // The field text is passed untrimmed, and an empty field still reaches
                // handleBarcodeScan.
                ActivityWms.handleBarcodeScan(activity, mySearchBarcode);

                // Clear the text field, so the next time a barcode is scanned, we avoid concatenating strings
                activity.mainBinding.barcodeInput.getEditableText().clear();

                return true;    // Consume the event
            } else {

                // Key-up Enter is consumed only while the window lacks focus; with focus it
                // returns false.
                if (keyCode == KeyEvent.KEYCODE_ENTER && !activity.windowFocused) {

                    try {
                        Vibrator vibrate = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

                        if (vibrate != null)
                            vibrate.vibrate(500);
                    } catch (Exception e) {
                        // A vibration failure is only logged, so the field is still cleared.
                        e.printStackTrace();
                    }

                  activity.mainBinding.barcodeInput.getEditableText().clear();
                    return true;
                }

                return false;

            } // end if KEY UP / DOWN

        // Case 0 returns on every path, so it never falls through into this branch.
        default:
            CustomerMainActivity helper = (CustomerMainActivity) this.activity;

            // If the event is a key-down event on the "enter" button
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                long millis = System.currentTimeMillis();

                // Presses within 1000 ms of lastResumeTime are consumed without submitting or
                // clearing, and only accepted presses move that time. Example: after a press
                // accepted at 5000 ms, a press at 5600 ms is dropped and one at 6100 ms is
                // accepted.
                if ((millis - helper.lastResumeTime) < 1000) { } else {
                    helper.lastResumeTime = millis;
                    String barcode = helper.searchEditText.getText().toString();

                    // Skip empty barcodes
                    if (!TextUtils.isEmpty(barcode)) {

                        WmsGeneralFunctions.generateAndPlayTone(2600.0);  // Play a tone
                        helper.presenter.submitBarcode(helper.pageIndex, barcode);

                    } // end if TextUtils is not empty

                    // Cleared even when empty, so the next scan starts from an empty field.
                    helper.searchEditText.getEditableText().clear();
                }

                return true;

            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Key-up Enter also clears the field and is consumed.
                helper.searchEditText.getEditableText().clear();
                return true;
            }

            return false;
        }
    }

}
