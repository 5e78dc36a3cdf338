/*
 * Makes the soft keyboard show when a watched view gains focus, by setting the input mode of a
 * dialog window. Types 0 to 4 use the target as the AlertDialog itself. Other types reach the
 * dialog held by a QuestionsActivity. Losing focus changes nothing.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;


public final class SoftInputFocusListener
    implements View.OnFocusChangeListener {
    /**
     * Sets how the target is read; the five values 0 to 4 all behave the same.
     */
    public final int type;
    public final Object target;

    public SoftInputFocusListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Types 0 to 4 need target to be an AlertDialog, and any other type needs a QuestionsActivity. A
        // mismatch is not caught at construction; it throws ClassCastException on the first focus
        // gain.
        switch (type) {
            // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the system to show the keyboard whenever that
            // window takes input focus, so a field inside the dialog opens with the keyboard up.
            case 0:
                if (hasFocus) {
                    ((AlertDialog) target).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;

            case 1:
                if (hasFocus) {
                    ((AlertDialog) target).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;

            case 2:
                if (hasFocus) {
                    ((AlertDialog) target).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;

            case 3:
                if (hasFocus) {
                    ((AlertDialog) target).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;

            case 4:
                if (hasFocus) {
                    ((AlertDialog) target).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;

            default:
                // The activity's dialog field is read at focus time, so it must already hold a
                // dialog or getWindow throws NullPointerException.
                if (hasFocus) {
                    ((QuestionsActivity) target).dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;
        }
    }
}
