/*
 * Ties the navigation drawer to the customer screen's toolbar and reacts to it opening and
 * closing. Opening posts a mode 2 CustomerMainRunnable on the activity's shared uiHandler. Closing
 * asks the activity to update the soft keyboard.
 */
package com.erp.orders.activities;

import android.app.Activity;
import android.view.View;

import com.erp.orders.R;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

// Drawer toggle bound to the customer main activity
public final class CustomerDrawerListener extends ActionBarDrawerToggle {

    public final CustomerMainActivity mainActivity;

    public CustomerDrawerListener(CustomerMainActivity activity, Activity toolbarActivity,
                                  DrawerLayout drawerLayout, Toolbar toolbar) {
        // The two string resources are the accessibility descriptions the toggle announces for the
        // open and close actions.
        super(toolbarActivity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.mainActivity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        CustomerMainRunnable runnable = new CustomerMainRunnable(mainActivity, 2);
        // The runnable is not run inline; it runs on the static uiHandler 10 ms after this open
        // callback returns.
        CustomerMainActivity.uiHandler.postDelayed(runnable, 10L);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        mainActivity.updateSoftKeyboard();
    }
}
