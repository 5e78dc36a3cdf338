/*
 * Confirm-button handler for an OrderLineDialog: it closes the clicked dialog first, then
 * dismisses and refreshes with "add" only when validateAndSave() returns true, so a failed
 * validation leaves the line unsaved.
 */
package com.erp.orders.misc;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final OrderLineDialog owner;

    public DialogConfirmListener(OrderLineDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OrderLineDialog owner = this.owner;
        owner.getClass();
        dialog.dismiss();
        if (owner.validateAndSave()) {
            owner.dismissAndRefresh("add");
        }
    }
}
