/*
 * After a route customer is confirmed in a dialog, marks it scanned and re-applies scan actions to
 * the matching containers of every route customer. It then recomputes each customer's scan status
 * and redraws the list. The tapped index n is ignored; the position captured at construction is
 * used instead.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;

import com.erp.orders.entity.RouteCustomer;

import java.util.List;

public final class RouteCustomerSelectListener implements DialogInterface.OnClickListener {

    public final RoutesContainersScan scan;
    public final int position;
    public final List customers;

    public RouteCustomerSelectListener(RoutesContainersScan routesContainersScan, int n, List list) {
        this.scan = routesContainersScan;
        this.position = n;
        this.customers = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.scan.markCustomerScanned(this.position, ((RouteCustomer) this.scan.routeCustomers.get(this.position)).getCcccbtabletroute());
        for(RouteCustomer routeCustomer : (List<RouteCustomer>) this.scan.routeCustomers) {
            routeCustomer.getContainers().stream().filter(new RouteFilterPredicate(this.customers, 3)).forEach(new ScanActionConsumer(this.scan, routeCustomer, 1));
            RoutesContainersScan routesContainersScan = this.scan;
            // The status becomes 1 when no container matches the mode 4 predicate and 0 otherwise,
            // so a customer with no containers gets 1.
            routeCustomer.setScanStatus(!routeCustomer.getContainers().stream().anyMatch(new RouteFilterPredicate(routesContainersScan, 4)) ? 1 : 0);
        }
        this.scan.showRouteCustomers(this.scan.routeCustomers);
    }
}
