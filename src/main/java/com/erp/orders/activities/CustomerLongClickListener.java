/*
 * Long-click handler that opens the subdomain dialog of the customer activity it holds and returns
 * true, which marks the long press as consumed.
 */
package com.erp.orders.activities;

import android.view.View;

public final class CustomerLongClickListener implements View.OnLongClickListener {
    public final CustomerMainActivity activity;

    public CustomerLongClickListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        CustomerMainActivity.showSubdomainDialog(this.activity);
        return true;
    }
}
