/*
 * Runs when one of several dialogs on CustomerMainActivity is dismissed, counting them down
 * through the activity's shared sscc_count field. When the last one closes, it copies a bin serial
 * number onto every line of the findoc from the activity's texts map, keyed by the line's current
 * container. It then brings ActivityWms forward and passes on the newFindoc flag.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.entity.WmsLine;

public final class FindocDismissListener implements DialogInterface.OnDismissListener {

    public final CustomerMainActivity activity;
    public final WmsFindoc findoc;
    public final boolean newFindoc;

    public FindocDismissListener(
            CustomerMainActivity activity,
            WmsFindoc findoc,
            boolean newFindoc) {
        this.activity = activity;
        this.findoc = findoc;
        this.newFindoc = newFindoc;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        CustomerMainActivity a = activity;
        // Pre-decrement: with sscc_count at 3, only the third dismissal reaches 0 and proceeds,
        // and the earlier two do nothing.
        if (--a.sscc_count == 0) {
            for (WmsLine line : findoc.getWmsLines()) {
                line.setBinSerialNumber((String) a.texts.get(line.getCurrentContainer()));
            }
            Bundle bundle = new Bundle(1);
            bundle.putBoolean("newFindoc", newFindoc);
            // SINGLE_TOP with REORDER_TO_FRONT brings an existing ActivityWms forward instead of
            // stacking a new instance.
            a.startActivityWithFlags(
                    a, ActivityWms.class, bundle,
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            );
        }
    }
}
