/*
 * Opens a transload screen from ActivityWmsFindocList with a new empty Transload on each click.
 * Mode 0 picks TRANSLOAD and mode 1 picks MASS_TRANSLOAD.
 */
package com.erp.orders.activities;

import android.view.View;

import com.erp.orders.entity.Transload;
import com.erp.orders.model.TransloadType;

public final class WmsTransloadClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityWmsFindocList list;

    public WmsTransloadClickListener(ActivityWmsFindocList list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public void onClick(View v) {

        switch (mode) {
            case 0:
                ActivityWmsFindocList.openTransload(list, new Transload(), TransloadType.TRANSLOAD);
                break;

            case 1:
                ActivityWmsFindocList.openTransload(list, new Transload(), TransloadType.MASS_TRANSLOAD);
                break;

            // Every mode other than 0 and 1 falls through to SSCC_TRANSLOAD.
            default:
                ActivityWmsFindocList.openTransload(list, new Transload(), TransloadType.SSCC_TRANSLOAD);
                break;
        }
    }
}
