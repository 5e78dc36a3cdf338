/*
 * Reacts to the closing of one of two barcode dialogs in ActivityWms. Mode 0 reports a total
 * barcode dismiss and clears editPending; every other mode reports an mtrl barcode close and
 * clears scanPending.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;

public final class WmsDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final ActivityWms wms;

    public WmsDismissListener(ActivityWms wmsActivity, int mode) {
        this.mode = mode;
        this.wms = wmsActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {

        // Any mode other than 0, not just 1, takes the default branch.
        switch (mode) {
            case 0: {
                // total barcode dialog dismissed
                ActivityWms wms = this.wms;
                ActivityWms.sendSymbolSetup(wms, "total barcode dismiss");
                wms.editPending = false;
                break;
            }

            default: {
                // mtrl barcode dialog closed
                ActivityWms wms2 = this.wms;
                ActivityWms.sendSymbolSetup(wms2, "mtrl barcode close");
                wms2.scanPending = false;

            }
        }
    }
}
