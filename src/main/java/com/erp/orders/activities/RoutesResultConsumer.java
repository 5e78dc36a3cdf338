/*
 * Receives results for RoutesActivity, and the mode picks the type. Mode 0 takes a Boolean session
 * result. It clears the saved CRM and bundle state, restarts the current route customer's details
 * and action controller, and posts the header refresh. Any other mode takes an Integer and opens
 * the bus distribution for it.
 */
package com.erp.orders.activities;

import android.content.Intent;

import com.erp.orders.misc.OrdersHelper;

import java.util.Map;
import java.util.function.Consumer;

public final class RoutesResultConsumer implements Consumer {
    public final int mode;
    public final RoutesActivity activity;

    public RoutesResultConsumer(RoutesActivity routesActivity, int i) {
        this.mode = i;
        this.activity = routesActivity;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                // False opens AuthActivity for a result under request code 993. The rest of the
                // branch still runs.
                if (!bool.booleanValue()) {
                    this.activity.startActivityForResult(new Intent(this.activity, AuthActivity.class), 993);
                }
                OrdersHelper.saveCrm(this.activity, null);
                OrdersHelper.saveBundleState(this.activity, null);
                // The current customer is used only while the route list is loaded and
                // currentIndex is within it. Past the end, only the header refresh below runs.
                if (this.activity.routeCustomers != null && this.activity.currentIndex < this.activity.routeCustomers.size()) {
                    // Posts step 2, which shows or hides the finish button for this customer.
                    this.activity.runOnUiThread(new RoutesDeferredTask(this.activity, 2));
                    this.activity.loadCustomerDetails((String) ((Map) this.activity.routeCustomers.get(this.activity.currentIndex)).get("TRDR"), (String) ((Map) this.activity.routeCustomers.get(this.activity.currentIndex)).get("TRDBRANCH"), this.activity.hasPendingUpdate, true);
                    RoutesActivity routesActivity = this.activity;
                    // TRDR and TRDBRANCH are stored as text and parsed here. A non-numeric value
                    // throws NumberFormatException before startFromRouting is reached.
                    routesActivity.soactionController.initCustomer(Integer.parseInt((String) ((Map) routesActivity.routeCustomers.get(routesActivity.currentIndex)).get("TRDR")), Integer.parseInt((String) ((Map) routesActivity.routeCustomers.get(routesActivity.currentIndex)).get("TRDBRANCH")));
                    routesActivity.soactionController.startFromRouting();
                }
                // Header text (person, device, version) is refreshed in every case, even with no
                // current customer.
                this.activity.runOnUiThread(new RoutesDeferredTask(this.activity, 3));
                return;
            default:
                int intValue = ((Integer) obj).intValue();
                this.activity.openBusDistribution(intValue);
                return;
        }
    }
}
