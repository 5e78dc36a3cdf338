/*
 * Runs a deferred action on a fragment, with the kind choosing the action and the class the
 * fragment is cast to. Kind 0 is a sync timeout for FindocListFragment: it closes the progress
 * dialog and shows a timeout toast, unless the list has already loaded. Any other kind toggles the
 * soft keyboard for a FragmentMtrlsViewPager.
 */
package com.erp.orders.fragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.erp.orders.R;

public final class FragmentRunnable implements Runnable {
    public final int kind;
    public final Fragment fragment;

    public FragmentRunnable(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FindocListFragment listFragment = (FindocListFragment) fragment;
                // FragmentObserver kind 0 sets loaded after the first list arrives, so a timeout
                // that fires after the data came changes nothing.
                if (listFragment.loaded) {
                    return;
                }
                listFragment.dismissDialog();
                Toast.makeText(listFragment.requireContext(), R.string.sync_timeout, Toast.LENGTH_SHORT).show();
                return;
            default:
                Fragment fragment = this.fragment;
                ((InputMethodManager) ((FragmentMtrlsViewPager) fragment).requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                return;
        }
    }
}
