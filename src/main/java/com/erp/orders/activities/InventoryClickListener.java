/*
 * Handles the two buttons of the inventory screen. Mode 0 delivers a back press, and any other
 * mode asks for confirmation before saving, passing the positive answer to a
 * WmsInventoryDialogClickListener with mode 1.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import android.view.View;

import com.erp.orders.misc.DialogUtils;

public final class InventoryClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityWmsInventory activity;

    public InventoryClickListener(ActivityWmsInventory activityWmsInventory, int i) {
        this.mode = i;
        this.activity = activityWmsInventory;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        ActivityWmsInventory activityWmsInventory = this.activity;
        switch (i) {
            case 0:
                // Going through the dispatcher lets any registered back callbacks run before the
                // default back handling.
                activityWmsInventory.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                String string = activityWmsInventory.getString(R.string.save_inventory_confirm);
                DialogUtils.showConfirmDialog(activityWmsInventory, string, new WmsInventoryDialogClickListener(activityWmsInventory, 1), null);
                return;
        }
    }
}
