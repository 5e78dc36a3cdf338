package com.erp.orders.activities;

import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Only onDrawerClosed reacts: it returns focus to the main input. The other callbacks do nothing.
 */
public final class WmsFocusListener extends DrawerLayout.SimpleDrawerListener {

    public final ActivityWms activity;

    public WmsFocusListener(ActivityWms activityWms) {
        this.activity = activityWms;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float value) {
    }

    @Override
    public final void onDrawerOpened(View view) {
    }

    @Override
    public final void onDrawerClosed(View view) {
        this.activity.mainBinding.barcodeInput.requestFocus();
    }
}
