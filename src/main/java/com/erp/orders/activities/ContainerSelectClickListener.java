/*
 * Dialog button handler shared by two screens and chosen by kind. Kind 0 casts the activity to
 * ActivityWms and opens the container place dialog for the stored index. Any other kind casts it
 * to RoutesContainersScan, takes the route customer at that index and marks it scanned with the
 * customer's route value. The clicked button id is not used, and an activity of the wrong type
 * fails with ClassCastException on click.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.entity.RouteCustomer;

public final class ContainerSelectClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppCompatActivity activity;
    public final int index;

    

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int i = kind;
        int index = this.index;
        AppCompatActivity activity = this.activity;
        switch (i) {
            case 0:
                ActivityWms wmsPlaceContainerActivity = (ActivityWms) activity;
                wmsPlaceContainerActivity.showContainerPlaceDialog(index);
                return;
            default:
                RoutesContainersScan routesContainerScanActivity = (RoutesContainersScan) activity;
                RouteCustomer customer = (RouteCustomer) routesContainerScanActivity.routeCustomers.get(index);
                routesContainerScanActivity.markCustomerScanned(index, customer.getCcccbtabletroute());
                return;
        }
    }

    public ContainerSelectClickListener(AppCompatActivity activity, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.index = index;
    }
}
