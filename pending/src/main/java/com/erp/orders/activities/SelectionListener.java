package com.erp.orders.activities;

import android.view.View;

public final class SelectionListener implements i4.d_2 {

    public final ActivityFindocsList activity;

    public SelectionListener(ActivityFindocsList activity) {
        this.activity = activity;
    }

    @Override
    public void a(i4.g tab) {

        // tab.d must be a valid index into pageEnabled. pageButton is visible only on enabled
        // pages.
        activity.currentPage = tab.d;

        boolean visible = activity.pageEnabled[activity.currentPage];

        activity.pageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
