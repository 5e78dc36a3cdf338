/*
 * Builds the item pager once a map of sale items arrives. It dismisses the shared progress dialog
 * and creates a ScreenPagerAdapter from the order series' zero-quantity setting, the list given at
 * construction and the received map. The adapter is then attached to the fragment's pager and page
 * indicator.
 */
package com.erp.orders.fragments;

import androidx.lifecycle.Observer;

import com.erp.orders.viewmodels.JobsViewModel;

import java.util.List;
import java.util.Map;

import app.orders.ui.ScreenPagerAdapter;
import com.erp.orders.misc.DialogUtils;

public final class PagerSetupObserver implements Observer {
    public final FragmentMtrlsViewPager pager;
    public final JobsViewModel model;
    public final List items;

    public PagerSetupObserver(final FragmentMtrlsViewPager fragmentMtrlsViewPager, final JobsViewModel jobsViewModel, final List list) {
        this.pager = fragmentMtrlsViewPager;
        this.model = jobsViewModel;
        this.items = list;
    }

    @Override
    public final void onChanged(final Object o) {
        final Map saleItems = (Map) o;
        DialogUtils.dismissDialog();
        final FragmentMtrlsViewPager pager = this.pager;
        pager.adapter = new ScreenPagerAdapter(pager.getChildFragmentManager(), this.model.soactionController.getSale().getOrderSeries().getZeroQty(), this.items, saleItems);
        this.pager.binding.viewPager.pager.setAdapter(this.pager.adapter);
        // A limit of count minus one keeps every page alive once created, so moving between pages
        // does not rebuild them.
        this.pager.binding.viewPager.pager.setOffscreenPageLimit(this.pager.adapter.getCount() - 1);
        this.pager.binding.viewPager.indicator.setViewPager(this.pager.binding.viewPager.pager);
    }
}
