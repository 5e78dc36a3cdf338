package com.erp.orders.activities;

import androidx.activity.ComponentActivity;

import components.ComponentHolder;
import app.net.MultiDelegate;

// Injects the inventory activity's fields once its context is available.
public final class InventoryContextListener implements c.b_2 {

    public final ActivityWmsInventory inventory;


    // Set the inventory activity.
    public InventoryContextListener(ActivityWmsInventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public void a(ComponentActivity context) {
        // The injected flag limits injection to once per activity instance, however often the
        // callback fires.
        if (!inventory.injected) {

            inventory.injected = true;

            ActivityActionMarker component = (ActivityActionMarker) inventory.a();
            ((ComponentHolder) component).getClass();

            inventory.presenter = new MultiDelegate(20, false);

        } // end if injected

    }

}
