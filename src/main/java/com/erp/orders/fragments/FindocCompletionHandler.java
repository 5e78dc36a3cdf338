/*
 * Runs as a two-argument callback for a findoc list sync and ignores both arguments. It closes the
 * fragment's progress dialog unless the future was cancelled. It then reads the view model's
 * refreshed flag for the fragment's page. A false flag shows a sync error toast and disables that
 * page in ActivityFindocsList, so the fragment's listener must be that activity.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.Toast;

import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.viewmodels.FindocListViewModel;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import listeners.FindocsListener;

public final class FindocCompletionHandler implements BiConsumer {
    public final FindocListFragment fragment;
    public final CompletableFuture future;

    public FindocCompletionHandler(FindocListFragment findocListFragment, CompletableFuture completableFuture) {
        this.fragment = findocListFragment;
        this.future = completableFuture;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        FindocListFragment findocListFragment = this.fragment;
        // FragmentTaskRunnable kind 0 cancels a future and dismisses the dialog itself, so a
        // cancelled future skips this second dismiss.
        if (!this.future.isCancelled()) {
            findocListFragment.dismissDialog();
        }
        FindocListViewModel findocListViewModel = findocListFragment.viewModel;
        int flag = findocListFragment.flag;
        // A page with no entry counts as refreshed because the default is TRUE, so only an
        // explicit FALSE reaches the error path.
        if (!((Boolean) findocListViewModel.refreshedFlags.getOrDefault(flag, Boolean.TRUE)).booleanValue()) {
            Toast.makeText(findocListFragment.requireContext(), findocListFragment.getString(R.string.sync_error), Toast.LENGTH_SHORT).show();
            FindocsListener findocsListener = findocListFragment.listener;
            int page = findocListFragment.flag;
            ActivityFindocsList activityFindocsList = (ActivityFindocsList) findocsListener;
            activityFindocsList.pageEnabled[page] = false;
            // The page is always marked disabled, but the page button is hidden only when that
            // page is the one currently shown.
            if (page == activityFindocsList.currentPage) {
                activityFindocsList.pageButton.setVisibility(View.GONE);
            }
        }
    }
}
