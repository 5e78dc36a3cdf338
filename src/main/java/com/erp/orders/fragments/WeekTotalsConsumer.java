/*
 * Receives a result, casts it to ReceiptsWeekTotals, and passes it with the period given at
 * construction to a DeferredTask of kind 8. That task then runs through the fragment's activity.
 */
package com.erp.orders.fragments;

import androidx.fragment.app.Fragment;

import com.erp.orders.pojos.ReceiptsWeekTotals;

import java.util.function.Consumer;

import listener.DeferredTask;

/**
 *  Posts the received week totals to the fragment on the UI thread.
 */
public final class WeekTotalsConsumer implements Consumer {
    public final FindocListFragment fragment;
    public final String period;

    public WeekTotalsConsumer(FindocListFragment findocListFragment, String str) {
        this.fragment = findocListFragment;
        this.period = str;
    }

    @Override
    public final void accept(Object obj) {
        Fragment fragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the value arrives, and in that case no task is posted.
        fragment.requireActivity().runOnUiThread(new DeferredTask(fragment, (ReceiptsWeekTotals) obj, this.period, 8));
    }
}
