package com.erp.orders.activities;

import android.view.View;
import android.widget.EditText;

/**
 * Only c reacts: it returns focus to the main input. a and b do nothing.
 */
public final class WmsFocusListener implements M0.c_2 {

    public final ActivityWms activity;

    public WmsFocusListener(ActivityWms activityWms) {
        this.activity = activityWms;
    }

    @Override
    public final void a(float value) {
    }

    @Override
    public final void b(View view) {
    }

    @Override
    public final void c(View view) {
        ((EditText) this.activity.mainBinding.mainInput).requestFocus();
    }
}
