/*
 * Handles a choice from a dialog item list in one of three modes fixed at construction, reusing
 * its two Object fields for different types in each mode. Modes 0 and 1 belong to SplashActivity.
 * There, context is a ContextThemeWrapper and list holds WebAppLicense entries (mode 0) or
 * WebAppCustomer entries (mode 1); the tapped index picks one entry and opens a confirmation
 * dialog. Any other mode belongs to ActivityWms, where context is the text and list the EditText
 * passed to verifyPlaceText.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.R;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.restsync.model.WebAppCustomer;
import com.erp.orders.restsync.model.WebAppLicense;

import java.util.List;

public final class LicenseCustomerPickerListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final AppCompatActivity activity;
    public final Object context;
    public final Object list;

    public LicenseCustomerPickerListener(AppCompatActivity appCompatActivity, Object object, Object other, int n) {
        this.mode = n;
        this.activity = appCompatActivity;
        this.context = object;
        this.list = other;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        if(this.mode != 0) {
            // In the ActivityWms mode the dialog index n is ignored; only the captured text and
            // field are used.
            if(this.mode != 1) {
                ActivityWms activityWms = (ActivityWms)this.activity;
                String text = (String)this.context;
                EditText editText = (EditText)this.list;
                activityWms.verifyPlaceText(editText, text);
                return;
            }
            SplashActivity splashActivity = (SplashActivity)this.activity;
            ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper)this.context;
            List list = (List)this.list;
            // n must index the same list, in the same order, that produced the dialog's item
            // labels; otherwise the wrong customer is offered.
            WebAppCustomer webAppCustomer = (WebAppCustomer)list.get(n);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
            String title = splashActivity.getString(R.string.sync_msg_title);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(String.format(splashActivity.getString(R.string.load_org_data), webAppCustomer.getName()));
            alertDialogBuilder.setPositiveButton(splashActivity.getString(R.string.accept), (d, w) -> {
                DialogUtils.showProgressDialog(splashActivity, String.format(splashActivity.getString(R.string.loading_customer_progress), webAppCustomer.getName()));
                // Loading starts only on Accept, which opens a progress dialog with the customer
                // name and calls loadCustomer. Cancel has no listener, so it just closes the
                // dialog.
                splashActivity.loginViewModel.loadCustomer(webAppCustomer.getCustomer(), false);
            });
            alertDialogBuilder.setNegativeButton(splashActivity.getString(R.string.cancel), null);
            alertDialogBuilder.create().show();
            return;
        }
        SplashActivity splashActivity = (SplashActivity)this.activity;
        ContextThemeWrapper contextThemeWrapper = (ContextThemeWrapper)this.context;
        List list = (List)this.list;
        WebAppLicense webAppLicense = (WebAppLicense)list.get(n);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
        String title = splashActivity.getString(R.string.sync_msg_title);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(String.format(splashActivity.getString(R.string.load_org_data), webAppLicense.getName()));
        alertDialogBuilder.setPositiveButton(splashActivity.getString(R.string.accept), (d, w) -> {
            DialogUtils.showProgressDialog(splashActivity, String.format(splashActivity.getString(R.string.loading_progress), webAppLicense.getName()));
            // Works like the customer path, except that loadLicense also receives the device's
            // uniqueId and the license name.
            splashActivity.loginViewModel.loadLicense(webAppLicense.getLicense(), splashActivity.uniqueId, webAppLicense.getName(), false);
        });
        alertDialogBuilder.setNegativeButton(splashActivity.getString(R.string.cancel), null);
        alertDialogBuilder.create().show();
    }
}
