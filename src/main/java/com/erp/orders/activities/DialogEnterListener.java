package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.erp.orders.misc.WmsGeneralFunctions;


// Closes the WMS dialog when Enter is pressed inside its EditText.
public final class DialogEnterListener implements View.OnKeyListener {

    public final ActivityWms wmsActivity;
    public final EditText input;
    public final AlertDialog dialog;
    public final int actionCode;
    public final String tag;

    // Set the activity, its EditText and its Dialog.
    public DialogEnterListener(ActivityWms wmsActivity, EditText input, AlertDialog dialog, int actionCode, String tag) {
        this.wmsActivity = wmsActivity;
        this.input = input;
        this.dialog = dialog;
        this.actionCode = actionCode;
        this.tag = tag;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // If the event is a key-down event on the "enter" button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // With empty input there is no tone and the dialog stays open, but the Enter is still
            // consumed and the field cleared.
            if (!TextUtils.isEmpty(input.getText().toString())) {
                WmsGeneralFunctions.generateAndPlayTone(2600.0);  // Play a tone
                // The field is cleared only after checkPlaceCode runs, so that call still sees the
                // typed code.
                dialog.dismiss();
                wmsActivity.checkPlaceCode(actionCode, tag, input);
            }
            input.getEditableText().clear();

            return true;

        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Key-up Enter is consumed and clears the field, so the Enter never passes to other
            // handlers.
            input.getEditableText().clear();
            return true;
        }

        return false;
    }

}
