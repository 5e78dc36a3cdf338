/*
 * Runnable that acts on target according to mode: 0 refreshes the soft keyboard and focuses the
 * search field of a SearchActionListener's activity, 1 invalidates a CustomerMove's options menu,
 * and any other mode shows the data-downloaded message on a RoutesActivity.
 */
package com.erp.orders.activities;

import com.erp.orders.R;

public final class DelayedActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object target = this.target;
        // target must be of the type the chosen case casts to, or run throws ClassCastException.
        switch(mode) {
            case 0:
                ((SearchActionListener)target).activity.updateSoftKeyboard();
                ((SearchActionListener)target).activity.searchEditText.requestFocus();
                return;
            case 1:
                ((CustomerMove)target).invalidateOptionsMenu();
                return;
            default:
                RoutesActivity.showMessage((RoutesActivity)target, ((RoutesActivity)target).getString(R.string.data_downloaded_success));
        }
    }
}
