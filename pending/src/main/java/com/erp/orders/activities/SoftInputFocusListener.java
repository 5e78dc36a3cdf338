package com.erp.orders.activities;

import android.view.View;
import android.view.WindowManager;

import f.j_2;

/**
 * Forces the keyboard visible when a view gains focus; losing focus changes nothing.
 */
public final class SoftInputFocusListener
    implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public SoftInputFocusListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Types 0 to 4 need target to be a j_2, and any other type needs a QuestionsActivity. A
        // mismatch is not caught at construction; it throws ClassCastException on the first focus
        // gain.
        switch (type) {
            case 0:
                if (hasFocus) {
                    ((j_2) target).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;

            case 1:
                if (hasFocus) {
                    ((j_2) target).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;

            case 2:
                if (hasFocus) {
                    ((j_2) target).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;

            case 3:
                if (hasFocus) {
                    ((j_2) target).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;

            case 4:
                if (hasFocus) {
                    ((j_2) target).getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;

            default:
                if (hasFocus) {
                    ((QuestionsActivity) target).dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;
        }
    }
}
