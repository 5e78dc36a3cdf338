/*
 * Routes one callback result by the mode fixed at construction. Mode 0 takes a Crm and, when it is
 * complete, builds a message naming the customer and, if one is set, its branch, then shows it on
 * the UI thread. Any other mode takes a Boolean and, when it is true, stops the camera task and
 * location updates, queues a CustomerMainRunnable and closes the activity's session.
 */
package com.erp.orders.activities;

import android.text.TextUtils;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Crm;
import com.erp.orders.misc.OrdersHelper;
import app.tasks.Helpers;

import java.util.function.Consumer;

public final class CrmResultConsumer implements Consumer {
    public final int mode;
    public final CustomerMainActivity activity;

    /**
     * The mode fixes which branch accept runs on every call, so the object passed to accept must
     * match that branch's cast or a ClassCastException follows.
     */
    public CrmResultConsumer(CustomerMainActivity customerMainActivity, int i) {
        this.mode = i;
        this.activity = customerMainActivity;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                Crm crm = (Crm) obj;
                if (OrdersHelper.isCrmComplete(crm)) {
                    String message = "\u03a5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03b1\u03bd\u03bf\u03b9\u03c7\u03c4\u03ae \u03b5\u03bd\u03ad\u03c1\u03b3\u03b5\u03b9\u03b1 \u03c3\u03c4\u03bf\u03bd \u03c0\u03b5\u03bb\u03ac\u03c4\u03b7 \n"
                            + crm.getCustomer().getTrdr().getName();
                    // The branch name is appended only when a branch object exists and its id is
                    // positive. A null branch, or an id of 0 or less, leaves a message naming only
                    // the customer.
                    String text = crm.getCustomer().getTrdbranch() != null
                            && crm.getCustomer().getTrdbranch().getTrdbranch() > 0
                            ? Helpers.newBuilderWith(message, "\n\u03a5\u03c0: ").append(crm.getCustomer().getTrdbranch().getName())
                            .toString() : message;
                    // The text goes to ActivityCommandRunnable in mode 3 through runOnUiThread, so
                    // the message is shown on the UI thread.
                    this.activity.runOnUiThread(new ActivityCommandRunnable(this.activity, 3, text));
                }
                return;
            }
            default: {
                Boolean valid = (Boolean) obj;
                // Shutdown runs only for a valid result (the app is open) and, as in onCreate/onResume,
                // only with the permissions granted (without them nothing below was set up).
                if (this.activity.hasRequiredPermissions() && valid) {
                    // The camera task is cancelled only when a telnet camera IP is set.
                    // TextUtils.isEmpty treats a null IP the same as an empty one and skips the
                    // cancel.
                    if (!TextUtils.isEmpty(new SettingsManager().getTelnetCameraIp())) {
                        this.activity.cameraTask.cancel(true);
                    }
                    if (this.activity.locationTracker.requesting) {
                        this.activity.locationTracker.stopUpdates();
                    }
                    // The CustomerMainRunnable in mode 2 is posted to mainHandler with a 10 ms
                    // delay before closeSession is called below.
                    CustomerMainRunnable action = new CustomerMainRunnable(this.activity, 2);
                    CustomerMainActivity.mainHandler.postDelayed(action, 10L);
                    this.activity.closeSession();
                }
                return;
            }
        }
    }
}
