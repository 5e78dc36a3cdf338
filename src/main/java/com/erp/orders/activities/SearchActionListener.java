/*
 * Reacts to the search menu item expanding and collapsing on CustomerMainActivity. Expanding shows
 * the input toggle, shows the submit item only when licenseType is 2, and sets the search keyboard
 * from the activity's stored inputType. Collapsing hides both items and posts a
 * DelayedActionRunnable to run 300 ms later.
 */
package com.erp.orders.activities;

import android.os.Handler;
import android.text.InputType;
import android.view.MenuItem;

import com.erp.orders.R;

public final class SearchActionListener
        implements MenuItem.OnActionExpandListener {

    public final CustomerMainActivity activity;

    public SearchActionListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onMenuItemActionExpand(MenuItem item) {
        CustomerMainActivity a = activity;
        a.inputToggleItem.setVisible(true);
        a.submitItem.setVisible(a.licenseType == 2);
        // Phone input gets the keyboard icon. Any other stored type falls back to uppercase text
        // input with the dialpad icon.
        if (a.inputType == InputType.TYPE_CLASS_PHONE) {
            a.inputToggleItem.setIcon(R.drawable.ic_keyboard_white_24dp);
            a.searchView.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            a.inputToggleItem.setIcon(R.drawable.ic_dialpad_white_24dp);
            a.searchView.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            );
        }
        // Returning true lets the action view expand.
        return true;
    }

    @Override public boolean onMenuItemActionCollapse(MenuItem item) {
        CustomerMainActivity a = activity;
        a.inputToggleItem.setVisible(false);
        a.submitItem.setVisible(false);
        new Handler().postDelayed(new DelayedActionRunnable(this, 0), 300L);
        // Returning true lets the action view collapse.
        return true;
    }
}
