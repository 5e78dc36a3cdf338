/*
 * Reacts to a selected tab by passing its position either to a BalanceAnalysisFragment, which
 * fills its table for that tab, or to a ViewPager, which shows that page, according to kind.
 */
package com.erp.orders.fragments;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Listener for tab selection.
 * Kind 0  = populates the BalanceAnalysisFragment table for the tab
 * Other   = moves the ViewPager to the tab
 */
public final class TabPageListener implements TabLayout.OnTabSelectedListener {

    public final int kind;
    /**
     * Cast to BalanceAnalysisFragment for kind 0 and to ViewPager for any other kind.
     */
    public final Object target;

    public TabPageListener(Object payloadClass, int kind) {
        this.kind = kind;
        this.target = payloadClass;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tabVar) {
        switch (kind) {
            case 0:
                BalanceAnalysisFragment balanceFragment = (BalanceAnalysisFragment) target;
                int pos = tabVar.getPosition();
                balanceFragment.populateTable(pos);
                return;
            case 1:
            default:
                ViewPager viewPager = (ViewPager) target;
                int pos2 = tabVar.getPosition();
                // The tab position is used directly as the page index, so tab 2 shows page 2.
                viewPager.setCurrentItem(pos2);
        }
    }

    /**
     * Unselecting a tab does nothing for any kind.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Reselecting a tab does nothing either, so the table or page is not refreshed.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
