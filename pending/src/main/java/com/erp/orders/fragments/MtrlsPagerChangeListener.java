package com.erp.orders.fragments;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import app.printer.MtrlRowBinding;
import messages.BroadcastMessage;
import pager.PageChangeListener;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.viewmodels.ItemViewModel;

import java.util.List;

/**
 * Keeps the title bar, tab highlight and initial-state flag in step with the pager's current
 * screen.
 */
public final class MtrlsPagerChangeListener implements PageChangeListener {
    public final FragmentMtrlsViewPager fragment;
    public final List screenQueries;

    public MtrlsPagerChangeListener(FragmentMtrlsViewPager fragmentMtrlsViewPager, List list) {
        this.fragment = fragmentMtrlsViewPager;
        this.screenQueries = list;
    }

    @Override
    public final void onPageScrolled(float f, int i, int i2) {
        List list = this.screenQueries;
        FragmentMtrlsViewPager fragmentMtrlsViewPager = this.fragment;
        // Only react when the shown screen actually changes
        if (fragmentMtrlsViewPager.itemViewModel.selectedScreen != i) {
            // Each step has its own try, so a bad index or cast in one step does not stop the
            // steps after it. Failures are ignored without a trace.
            try {
                // Stored before the updates, so later scroll callbacks for the same position are
                // skipped even if an update below throws.
                fragmentMtrlsViewPager.itemViewModel.selectedScreen = i;
                // The position can be past the end of the query list. Only screens with item
                // queries change the title.
                if (i < list.size() && ((ScreenQuery) list.get(i)).getItemQueries() > 0) {
                    BroadcastMessage viewBinding = (BroadcastMessage) ((MtrlRowBinding) fragmentMtrlsViewPager.binding.header).titleBar;
                    ((TextView) viewBinding.titleText).setText(((ScreenQuery) list.get(i)).getTitle());
                }
            } catch (Exception unused) {
            }
            try {
                // Reads the page number kept for this screen. A missing entry throws here and
                // leaves the tab colours unchanged.
                int iIntValue = ((Integer) ((androidx.lifecycle.y_2) fragmentMtrlsViewPager.itemViewModel.pageNumbers.get(i)).d()).intValue();
                fragmentMtrlsViewPager.resetTabColors();
                FragmentMtrlsViewPager.highlightTab(fragmentMtrlsViewPager, iIntValue);
            } catch (Exception unused2) {
            }
            try {
                // On a type-2 screen with queries, the flag is true once the initial load is done
                // or search text exists. Every other screen gets true.
                if (i < list.size() && ((ScreenQuery) list.get(i)).getItemQueries() > 0 && ((ScreenQuery) list.get(i)).getType() == 2) {
                    ItemViewModel itemViewModel = fragmentMtrlsViewPager.itemViewModel;
                    if (itemViewModel.initialLoadDone || !TextUtils.isEmpty((CharSequence) itemViewModel.searchText.d())) {
                        fragmentMtrlsViewPager.itemViewModel.initialState.j(Boolean.TRUE);
                    } else {
                        fragmentMtrlsViewPager.itemViewModel.initialState.j(Boolean.FALSE);
                    }
                } else {
                    fragmentMtrlsViewPager.itemViewModel.initialState.j(Boolean.TRUE);
                }
            } catch (Exception unused3) {
            }
            if (fragmentMtrlsViewPager.alwaysShownKeyboard) {
                // Runs after the current callback returns, on the looper of the calling thread.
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
