package com.erp.orders.activities;

import androidx.viewpager.widget.ViewPager;

// Page change listener
public final class CustomerPagerListener implements ViewPager.OnPageChangeListener {

    public final CustomerMainActivity activity;

    public CustomerPagerListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.updateSoftKeyboard();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        CustomerMainActivity activity = this.activity;
        activity.scheduleDelayedRefresh();
        // The old index is copied into previousPageIndex before pageIndex takes the new position;
        // swapping these two lines would store the new page in both.
        activity.previousPageIndex = activity.pageIndex;
        activity.pageIndex = position;
        // The title depends on both the start time and the new position.
        activity.toolbar.setTitle(activity.presenter.getScreenTitle(activity.startTimeMillis, position));
        activity.updateFabVisibility();
    }
}
