package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;


/**
 * Shows the soft keyboard when a view gains focus. Kind 0 expects an AlertDialog as target and any
 * other kind expects an ActivityWmsTransload. A mismatched target fails with ClassCastException.
 */
public final class FocusSoftInputListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int i = kind;
        Object target = this.target;
        switch (i) {
            case 0:
                Dialog dialog = (AlertDialog) target;
                // Losing focus leaves the soft input mode as it was.
                if (hasFocus) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                return;
            default:
                ActivityWmsTransload activity = (ActivityWmsTransload) target;
                if (hasFocus) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                return;
        }
    }

    public FocusSoftInputListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
