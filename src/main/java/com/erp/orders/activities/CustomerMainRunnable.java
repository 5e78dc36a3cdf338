/*
 * Runs one of three actions on a CustomerMainActivity, chosen by mode and read straight from the
 * activity's public fields, so those fields must be set before run is called. Mode 0 clears a
 * non-empty search and collapses the search item. Mode 1 either jumps the view pager to a stored
 * customers position or titles the toolbar from the presenter's first screen query. Any other
 * value hides the input toggle item and the soft keyboard.
 */
package com.erp.orders.activities;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.erp.orders.controller.SettingsManager;

/**
 * Runnable που εκτελεί στην CustomerMainActivity, ανάλογα με το mode, μία από τις ενέργειες:
 * καθάρισμα της αναζήτησης, επιλογή σελίδας ή τίτλου, ή απόκρυψη του πληκτρολογίου.
 */
public final class CustomerMainRunnable implements Runnable {

    /**
     * Target activity whose views and presenter are read and changed in run.
     */
    public final CustomerMainActivity activity;
    /**
     * Selects the branch in run: 0, 1, or anything else as the default.
     */
    public final int mode;

    public CustomerMainRunnable(CustomerMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Only acts when there is a query; an empty query skips the reset but still allows
                // the collapse below.
                if (activity.searchView != null && !String.valueOf(activity.searchView.getQuery()).equals("")) {
                    // Replaces the query with a single space, and the true flag submits it.
                    activity.searchView.setQuery(" ", true);
                    activity.searchView.clearFocus();
                }

                if (activity.searchMenuItem != null && activity.searchMenuItem.isActionViewExpanded()) {
                    activity.searchMenuItem.collapseActionView();
                }
                break;
            case 1:
                if (activity.presenter != null) {
                    SettingsManager settings = new SettingsManager();
                    int use_pos = settings.getCustomersPos();
                    // A stored position above 0 wins; 0 or a negative value falls back to the
                    // title of screen query 0.
                    if (use_pos > 0) {
                        activity.viewPager.setCurrentItem(use_pos);
                    } else {
                        // Loads the screen queries lazily, only when they are missing or empty.
                        if (activity.presenter.screenQueries == null || activity.presenter.screenQueries.size() == 0) {
                            activity.presenter.loadScreenQueries();
                        }

                        if (activity.presenter.screenQueries.size() > 0) {
                            activity.toolbar.setTitle(activity.presenter.getScreenTitle(activity.startTimeMillis, 0));
                        }
                    }
                }
                break;
            default:
                if (activity.inputToggleItem != null) {
                    activity.inputToggleItem.setVisible(false);
                }
                // Hiding needs the window token of a view in the focused window; here it is the
                // search edit text, with flags 0.
                InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
                break;
        }
    }

}
