package com.erp.orders.activities;

import android.os.Handler;

// Page change listener
public final class CustomerPagerListener implements o1.e_2 {

    public final CustomerMainActivity activity;

    public CustomerPagerListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(float positionOffset, int position, int positionOffsetPixels) {
        Handler uiHandler = CustomerMainActivity.uiHandler;
        activity.updateSoftKeyboard();
    }

    @Override
    public final void b(int state) {
    }

    @Override
    public final void c(int position) {
        Handler uiHandler = CustomerMainActivity.uiHandler;
        CustomerMainActivity activity = this.activity;
        activity.scheduleDelayedRefresh();
        // The old page index is copied into state before pageIndex takes the new position;
        // swapping these two lines would store the new page in both.
        activity.state = activity.pageIndex;
        activity.pageIndex = position;
        // The title depends on both the start time and the new position.
        activity.toolbar.setTitle(activity.presenter.k(activity.startTimeMillis, position));
        activity.updateFabVisibility();
    }
}
