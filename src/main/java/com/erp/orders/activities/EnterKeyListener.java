/*
 * Handles Enter in a scan dialog's text field. Mode 0 passes a place code to ActivityWms, and any
 * other mode saves an SSCC input in CustomerMainActivity. Accepted input plays a tone, dismisses
 * the dialog and hands the field on. The two modes differ in which Enter events they consume.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.entity.SsccRow;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;

public final class EnterKeyListener implements View.OnKeyListener {
    public final AppCompatActivity activity;
    public final AlertDialog dialog;
    public final int mode;
    public final EditText text;
    public final Object item;

    public EnterKeyListener(AppCompatActivity appCompatActivity, EditText editText, AlertDialog alertDialog2, Object obj, int i) {
        this.mode = i;
        this.activity = appCompatActivity;
        this.text = editText;
        this.dialog = alertDialog2;
        this.item = obj;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (this.mode) {
            case 0:
                // Only an Enter key-down acts. An empty field is cleared with no tone and no
                // dismissal.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!TextUtils.isEmpty(this.text.getText().toString())) {
                        WmsGeneralFunctions.generateAndPlayTone(2600.0d);
                        this.dialog.dismiss();
                        ((ActivityWms) this.activity).verifyPlaceText(this.text, (String) this.item);
                    }
                    // verifyPlaceText receives the EditText itself, and the field is cleared right
                    // after that call returns.
                    this.text.getEditableText().clear();
                    return true;
                }
                // Any other Enter event, such as key-up, is consumed and clears the field. Keys
                // other than Enter return false and reach the field.
                if (keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                this.text.getEditableText().clear();
                return true;
            default:
                CustomerMainActivity customerMainActivity = (CustomerMainActivity) this.activity;
                Object obj = this.item;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Accepted input plays tone 2600.0, dismisses the dialog, saves and clears the
                    // field. Rejected input plays tone 700.0, shows an error toast and keeps both
                    // the dialog and the typed text.
                    if (WmsGeneralFunctions.isBlankOrBPrefix(this.text)) {
                        WmsGeneralFunctions.generateAndPlayTone(2600.0d);
                        this.dialog.dismiss();
                        customerMainActivity.saveSsccInput(this.text, (SsccRow) obj);
                        this.text.getEditableText().clear();
                    } else {
                        WmsGeneralFunctions.generateAndPlayTone(700.0d);
                        DialogUtils.showToast(1, customerMainActivity, "Μη έγκυρο BIN");
                        this.text.clearFocus();
                        // clearFocus followed by requestFocus puts focus back on the field for the
                        // next entry.
                        this.text.requestFocus();
                    }
                    return true;
                }
                // Unlike mode 0, key-up Enter is not consumed here and returns false.
                return false;
        }
    }
}
