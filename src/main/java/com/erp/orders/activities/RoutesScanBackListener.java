/*
 * Confirms leaving the route container scan; both modes set exitConfirmed and then call
 * onBackPressed, and the clicked button index is ignored.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;

public final class RoutesScanBackListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final RoutesContainersScan scan;

    public RoutesScanBackListener(RoutesContainersScan routesContainersScan, int n) {
        this.mode = n;
        this.scan = routesContainersScan;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        if(this.mode != 0) {
            RoutesContainersScan routesContainersScan = this.scan;
            // The flag is set before onBackPressed so that call already sees the exit as
            // confirmed.
            routesContainersScan.exitConfirmed = true;
            routesContainersScan.onBackPressed();
            return;
        }
        RoutesContainersScan routesContainersScan = this.scan;
        routesContainersScan.exitConfirmed = true;
        routesContainersScan.onBackPressed();
    }
}
