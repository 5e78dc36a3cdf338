/*
 * Opens ActivityWms's edit-code dialog on a long press, with position -1 and no barcode, unlike
 * row long presses, which pass the row's position and code. Returning true consumes the event, so
 * no click follows.
 */
package com.erp.orders.activities;

import android.view.View;

public final class WmsLongClickListener implements View.OnLongClickListener {
    public final ActivityWms activity;
    public final WmsScanCallback scanCallback;

    public WmsLongClickListener(ActivityWms activityWms, WmsScanCallback wmsScanCallback) {
        this.activity = activityWms;
        this.scanCallback = wmsScanCallback;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.activity.showEditCodeDialog(this.scanCallback, -1, null);
        return true;
    }
}
