/*
 * Handles login results for an AuthActivity. Mode 0 receives a loaded table name, and any other
 * mode receives an AsyncError, which is shown in an error dialog. Both paths close the open
 * progress dialog first.
 */
package com.erp.orders.activities;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.erp.orders.R;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.restsync.model.AsyncError;

public final class AuthResultObserver implements Observer<Object> {

    public final int mode;
    public final AuthActivity activity;

    public AuthResultObserver(AuthActivity authActivity, int n) {
        this.mode = n;
        this.activity = authActivity;
    }

    @Override
    public final void onChanged(Object object) {
        if(this.mode != 0) {
            AsyncError asyncError = (AsyncError)object;
            AuthActivity authActivity = this.activity;
            DialogUtils.dismissDialog();
            DialogUtils.showErrorDialog(asyncError, authActivity);
            return;
        }
        String tableName = (String)object;
        AuthActivity authActivity = this.activity;
        DialogUtils.dismissDialog();
        // A null or empty name only dismisses the dialog, so a cleared value triggers no second
        // finish.
        if(!TextUtils.isEmpty(tableName)) {
            Toast.makeText(authActivity, String.format(authActivity.getString(R.string.table_loaded), tableName), Toast.LENGTH_LONG).show();
            SoactionController soactionController = new SoactionController(authActivity);
            // AuthResultObserver does not wait for initCrm; AuthRunnable mode 1 runs once the
            // future returned by initCrm completes, while the lines below go on at once.
            soactionController.initCrm().thenRun(new AuthRunnable(authActivity, 1));
            // RESULT_OK is set before finish so the caller receives it.
            authActivity.setResult(Activity.RESULT_OK);
            authActivity.finish();
            authActivity.viewModel.salesmanState.postValue(null);
        }
    }
}
