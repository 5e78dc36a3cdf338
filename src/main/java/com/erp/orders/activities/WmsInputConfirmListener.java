/*
 * Confirms a place-code input dialog in ActivityWms by passing the captured index, key and
 * EditText to checkPlaceCode; which button was pressed is ignored.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;
import android.widget.EditText;

public final class WmsInputConfirmListener implements DialogInterface.OnClickListener {

    public final ActivityWms activity;
    public final int index;
    public final String key;
    public final EditText input;

    public WmsInputConfirmListener(ActivityWms activityWms, int index, String key, EditText editText) {
        this.activity = activityWms;
        this.index = index;
        this.key = key;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.activity.checkPlaceCode(this.index, this.key, this.input);
    }
}
