/*
 * Handles long presses on the balance tabs of FragmentMtrlsViewPager. It turns the pressed view's
 * tag into an event code and posts that code to the selected screen's pageNumbers LiveData. It
 * then clears every tab's highlight and marks only the pressed tab in the accent color.
 */
package com.erp.orders.fragments;

import com.erp.orders.R;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.erp.orders.viewmodels.ItemViewModel;


public final class TabLongClickListener implements View.OnLongClickListener {
    public final FragmentMtrlsViewPager pager;

    public TabLongClickListener(final FragmentMtrlsViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final boolean onLongClick(final View view) {
        int int1 = 1;
        final TextView textView = (TextView) view;
        try {
            // A missing or non-numeric tag keeps the default 1, which maps to event 6; only a tag
            // of 0 yields 7.
            int1 = Integer.parseInt(textView.getTag().toString());
        }
        catch (Exception ignored) {}
        final ItemViewModel viewModel = this.pager.viewModel;
        int event = 6;
        if (int1 == 0) {
            event = 7;
        }
        ((MutableLiveData) viewModel.pageNumbers.get(viewModel.selectedScreen)).setValue(event);
        this.pager.resetTabColors();
        textView.setBackground(ContextCompat.getDrawable(this.pager.getContext(), R.drawable.tab_selected_bg));
        textView.setTextColor(this.pager.getResources().getColor(R.color.accent));
        // Returning true consumes the long press, so the view's click listener does not also fire
        // on release.
        return true;
    }
}
