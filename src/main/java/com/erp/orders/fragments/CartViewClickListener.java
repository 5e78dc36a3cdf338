/*
 * Handles three unrelated clicks chosen by kind, casting the target fragment to the type each
 * branch needs. The branches close the balance analysis fragment, switch the page tab of the items
 * pager, and show or hide the summary's send-online-after section.
 */
package com.erp.orders.fragments;

import com.erp.orders.R;
import androidx.fragment.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.erp.orders.viewmodels.ItemViewModel;

import androidx.core.content.ContextCompat;

/**
 * View-click listener for various UI click actions.
 * Kind 0  = remove BalanceAnalysisFragment
 * Kind 1  = update tab selection and change screen page
 * Other   = show or hide the summary details
 */
public final class CartViewClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Must be a BalanceAnalysisFragment for kind 0, a FragmentMtrlsViewPager for kind 1 and an
     * OrdersSummaryFragment otherwise; a wrong type fails the cast on click.
     */
    public final Fragment target;

    public CartViewClickListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BalanceAnalysisFragment balanceFragment = (BalanceAnalysisFragment) target;
                // Removal goes through the hosting activity's fragment manager; commit() schedules
                // the transaction rather than running it at once.
                FragmentManager supportFragmentManager = balanceFragment.getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.remove(balanceFragment);
                transaction.commit();
                return;
            }
            case 1: {
                TextView tabView = (TextView) view;
                FragmentMtrlsViewPager pagerFragment = (FragmentMtrlsViewPager) target;
                // The tab's tag holds its page number: tag "3" gives 3, while a missing or
                // non-numeric tag leaves the default 1.
                int currentIndex = 1;
                try {
                    currentIndex = Integer.parseInt(tabView.getTag().toString());
                } catch (Exception ex) {
                    // ignore
                }
                ItemViewModel itemVm = pagerFragment.viewModel;
                ((androidx.lifecycle.MutableLiveData) itemVm.pageNumbers.get(itemVm.selectedScreen)).setValue(currentIndex);
                // Every tab's colours are reset first, so only the clicked tab keeps the selected
                // background and text colour.
                pagerFragment.resetTabColors();
                Drawable selectedBg = ContextCompat.getDrawable(pagerFragment.getContext(), R.drawable.tab_selected_bg);
                tabView.setBackground(selectedBg);
                int selectedColor = pagerFragment.getResources().getColor(R.color.secondary_text);
                tabView.setTextColor(selectedColor);
                return;
            }
            default: {
                OrdersSummaryFragment summaryFragment = (OrdersSummaryFragment) target;
                CheckBox checkBox = (CheckBox) summaryFragment.summaryBinding.cbOnLine;
                // lSendOnlineAfter is shown while the online box is checked and removed from the
                // layout otherwise.
                if (checkBox.isChecked()) {
                    LinearLayout detailsLayout = (LinearLayout) summaryFragment.summaryBinding.lSendOnlineAfter;
                    detailsLayout.setVisibility(View.VISIBLE);
                } else {
                    LinearLayout detailsLayout = (LinearLayout) summaryFragment.summaryBinding.lSendOnlineAfter;
                    detailsLayout.setVisibility(View.GONE);
                }
                return;
            }
        }
    }
}
