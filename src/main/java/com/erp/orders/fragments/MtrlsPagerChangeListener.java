/*
 * Keeps the materials pager's toolbar title, tab highlight, view-model initial-state flag and
 * keyboard in step with the page being shown. On each scroll callback it compares the page index
 * with the view model's selected screen. Only when they differ does it store the new index and run
 * each update in its own try block, so a failure in one update does not stop the next. The
 * page-selected and scroll-state callbacks do nothing.
 */
package com.erp.orders.fragments;

import android.os.Handler;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.viewmodels.ItemViewModel;

import java.util.List;

public final class MtrlsPagerChangeListener implements ViewPager.OnPageChangeListener {
    public final FragmentMtrlsViewPager fragment;
    /**
     * Screen queries indexed by page position; a page index at or past the list size skips the
     * title and type checks and falls through to the default initial state.
     */
    public final List screenQueries;

    public MtrlsPagerChangeListener(FragmentMtrlsViewPager fragmentMtrlsViewPager, List list) {
        this.fragment = fragmentMtrlsViewPager;
        this.screenQueries = list;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        List list = this.screenQueries;
        FragmentMtrlsViewPager fragmentMtrlsViewPager = this.fragment;
        // Only react when the shown screen actually changes
        if (fragmentMtrlsViewPager.viewModel.selectedScreen != i) {
            try {
                fragmentMtrlsViewPager.viewModel.selectedScreen = i;
                // The title changes only for a page inside the list whose screen has item queries;
                // otherwise the previous title stays.
                if (i < list.size() && ((ScreenQuery) list.get(i)).getItemQueries() > 0) {
                    fragmentMtrlsViewPager.binding.viewPager.toolbarTitleClick.toolbarTitle.setText(((ScreenQuery) list.get(i)).getTitle());
                }
            } catch (Exception unused) {
            }
            try {
                // The tab to highlight comes from the page number held in this screen's LiveData;
                // a missing entry or null value throws before the colours are reset, so the tabs
                // stay as they were.
                int iIntValue = ((Integer) ((androidx.lifecycle.LiveData) fragmentMtrlsViewPager.viewModel.pageNumbers.get(i)).getValue()).intValue();
                fragmentMtrlsViewPager.resetTabColors();
                FragmentMtrlsViewPager.highlightTab(fragmentMtrlsViewPager, iIntValue);
            } catch (Exception unused2) {
            }
            try {
                if (i < list.size() && ((ScreenQuery) list.get(i)).getItemQueries() > 0 && ((ScreenQuery) list.get(i)).getType() == 2) {
                    ItemViewModel itemViewModel = fragmentMtrlsViewPager.viewModel;
                    // For a screen of type 2 with item queries, the flag is true once the first
                    // load is done or search text exists, and false only before any load with an
                    // empty search; every other page sets it true.
                    if (itemViewModel.initialLoadDone || !TextUtils.isEmpty((CharSequence) itemViewModel.searchText.getValue())) {
                        fragmentMtrlsViewPager.viewModel.initialState.setValue(Boolean.TRUE);
                    } else {
                        fragmentMtrlsViewPager.viewModel.initialState.setValue(Boolean.FALSE);
                    }
                } else {
                    fragmentMtrlsViewPager.viewModel.initialState.setValue(Boolean.TRUE);
                }
            } catch (Exception unused3) {
            }
            if (fragmentMtrlsViewPager.alwaysShownKeyboard) {
                // With the keyboard always shown, a fragment task is posted 10 ms later on a
                // Handler bound to the current thread's looper.
                new Handler().postDelayed(new FragmentRunnable(fragmentMtrlsViewPager, 1), 10L);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
    }
}
