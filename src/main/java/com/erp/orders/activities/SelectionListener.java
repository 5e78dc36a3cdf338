/*
 * Keeps ActivityFindocsList.currentPage in step with the selected tab, which FindocClickListener
 * mode 0 uses to find the page's fragment. It also shows pageButton only on pages whose
 * pageEnabled entry is true. Unselect and reselect events are ignored.
 */
package com.erp.orders.activities;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class SelectionListener implements TabLayout.OnTabSelectedListener {

    public final ActivityFindocsList activity;

    public SelectionListener(ActivityFindocsList activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // tab.getPosition() must be a valid index into pageEnabled. pageButton is visible only on enabled
        // pages.
        activity.currentPage = tab.getPosition();

        boolean visible = activity.pageEnabled[activity.currentPage];

        activity.pageButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
