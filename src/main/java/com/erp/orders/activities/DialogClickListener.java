/*
 * Handles a click on a dialog button that edits the SSCC input of one row in CustomerMainActivity.
 * Mode 0 saves the typed value only when WmsGeneralFunctions.isBlankOrBPrefix accepts the field.
 * Any other mode clears the field and then saves it.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.erp.orders.entity.SsccRow;

import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;


public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final CustomerMainActivity activity;
    public final EditText editText;
    public final SsccRow row;
    public final AlertDialog dialog;

    public DialogClickListener(final CustomerMainActivity activity, final EditText editText,
                               final SsccRow row, final AlertDialog dialog, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.editText = editText;
        this.row = row;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // On rejection the dialog stays open and a toast reports an invalid BIN, so the
                // user can correct the entry.
                if (WmsGeneralFunctions.isBlankOrBPrefix(editText)) {
                    activity.saveSsccInput(editText, row);
                    dialog.dismiss();
                } else {
                    DialogUtils.showToast(1, activity, "Μη έγκυρο BIN");
                }
                return;
            }
            default: {
                // Clearing first means saveSsccInput always receives an empty field in this
                // branch.
                editText.setText("");
                activity.saveSsccInput(editText, row);
                dialog.dismiss();
                return;
            }
        }
    }
}
