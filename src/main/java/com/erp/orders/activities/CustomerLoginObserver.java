/*
 * Reacts to the logout outcome for a CustomerMainActivity. Mode 0 receives a Boolean, and any
 * other mode receives an AsyncError, which is shown in an error dialog. Both paths close the
 * progress dialog first.
 */
package com.erp.orders.activities;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.erp.orders.controller.SoactionController;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.restsync.model.AsyncError;

public final class CustomerLoginObserver implements Observer<Object> {

    public final int mode;
    public final CustomerMainActivity activity;

    public CustomerLoginObserver(CustomerMainActivity customerMainActivity, int n) {
        this.mode = n;
        this.activity = customerMainActivity;
    }

    @Override
    public final void onChanged(Object object) {
        if(this.mode != 0) {
            AsyncError asyncError = (AsyncError)object;
            CustomerMainActivity customerMainActivity = this.activity;
            DialogUtils.dismissDialog();
            DialogUtils.showErrorDialog(asyncError, customerMainActivity);
            return;
        }
        // The value is unboxed in the check below, so a posted null would throw
        // NullPointerException; FALSE only dismisses the dialog.
        Boolean loggedOut = (Boolean)object;
        CustomerMainActivity customerMainActivity = this.activity;
        DialogUtils.dismissDialog();
        if(loggedOut) {
            Toast.makeText(customerMainActivity, "\u0397 \u03b1\u03c0\u03bf\u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 \u03c4\u03bf\u03c5 \u03c7\u03c1\u03ae\u03c3\u03c4\u03b7 \u03ad\u03b3\u03b9\u03bd\u03b5 \u03b5\u03c0\u03b9\u03c4\u03c5\u03c7\u03ce\u03c2", Toast.LENGTH_LONG).show();
            SoactionController soactionController = new SoactionController(customerMainActivity);
            // CustomerMainTask mode 4 runs only after the future from initCrm completes, while
            // AuthActivity is started at once. Its result comes back to onActivityResult under
            // request code 993.
            soactionController.initCrm().thenRun(new CustomerMainTask(customerMainActivity, 4));
            Intent intent = new Intent(customerMainActivity, AuthActivity.class);
            customerMainActivity.startActivityForResult(intent, 993);
        }
    }
}
