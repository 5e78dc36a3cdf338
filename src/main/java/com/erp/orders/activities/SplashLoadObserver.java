/*
 * Handles the splash screen's login results, with one value type per mode fixed at construction: 0
 * a customer list, 1 a license list, 2 an activation Boolean, 3 a sync count, and any other mode
 * an AsyncError. Every path first closes the progress dialog, and a null value does nothing
 * further. The list modes load a sole entry directly, or offer a picker whose
 * LicenseCustomerPickerListener loads the chosen one. After a non-null value, each mode posts null
 * back to its own view model field.
 */
package com.erp.orders.activities;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.snackbar.Snackbar;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.erp.orders.R;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.restsync.model.WebAppCustomer;
import com.erp.orders.restsync.model.WebAppLicense;

import java.util.List;

public final class SplashLoadObserver implements Observer<Object> {

    public final int mode;
    public final SplashActivity activity;

    public SplashLoadObserver(SplashActivity splashActivity, int n) {
        this.mode = n;
        this.activity = splashActivity;
    }

    @Override
    public final void onChanged(Object object) {
        if(this.mode != 0) {
            if(this.mode != 1) {
                if(this.mode != 2) {
                    if(this.mode != 3) {
                        // Fallback mode: the error is shown in an error dialog.
                        AsyncError asyncError = (AsyncError)object;
                        SplashActivity splashActivity = this.activity;
                        DialogUtils.dismissDialog();
                        DialogUtils.showErrorDialog(asyncError, splashActivity);
                        return;
                    }
                    Integer count = (Integer)object;
                    SplashActivity splashActivity = this.activity;
                    DialogUtils.dismissDialog();
                    // Shows the count as a toast, then asks on the main thread whether to proceed
                    // with sync. Yes goes to DialogButtonClickListener mode 3, and No just closes
                    // the dialog.
                    if(count != null) {
                        String message = String.valueOf(count);
                        Toast.makeText(splashActivity, message, Toast.LENGTH_LONG).show();
                        splashActivity.loginViewModel.syncCount.postValue(null);
                        String countText = String.valueOf(count);
                        if(TextUtils.isEmpty(countText)) {
                            Snackbar.make(splashActivity.findViewById(16908290), splashActivity.getString(R.string.device_sync_failed), 0).show();
                        } else {
                            String title = splashActivity.getString(R.string.proceed_to_sync_title);
                            String body = splashActivity.getString(R.string.proceed_to_sync, countText);
                            DialogButtonClickListener clickListener = new DialogButtonClickListener(splashActivity, 3);
                            DialogUtils.mainHandler.post(() -> new AlertDialog.Builder(splashActivity).setTitle(title).setMessage(body)
                                    .setPositiveButton(R.string.btnYes, clickListener).setNegativeButton(R.string.btnNo, null).show());
                        }
                        // syncCount is cleared both before and after building the prompt.
                        splashActivity.loginViewModel.syncCount.postValue(null);
                    }
                    return;
                }
                Boolean activated = (Boolean)object;
                SplashActivity splashActivity = this.activity;
                DialogUtils.dismissDialog();
                if(activated != null) {
                    // The success toast needs both a true value and a non-empty device name; FALSE
                    // skips the toast but still finishes below.
                    if(activated.booleanValue() && !TextUtils.isEmpty(splashActivity.settingsController.getDeviceName())) {
                        Toast.makeText(splashActivity, String.format(splashActivity.getString(R.string.dialog_activate_success), splashActivity.settingsController.getDeviceName()), Toast.LENGTH_LONG).show();
                    }
                    // If any of the six flags is set, the result carries a sync extra. startSend
                    // is used only when hasDaysWithoutSendSync is set and hasDaysWithoutSync is
                    // not, and startDownload otherwise. For example, hasJSError alone gives
                    // startDownload, and hasDaysWithoutSendSync alone gives startSend.
                    if(splashActivity.hasDownloadError || splashActivity.hasJSError || splashActivity.hasDaysWithoutSync || splashActivity.hasDaysWithoutSendSync || splashActivity.hasDataToClear || splashActivity.newYearNoSync) {
                        Intent intent = new Intent();
                        if(splashActivity.hasDaysWithoutSendSync && !splashActivity.hasDaysWithoutSync) {
                            intent.putExtra("startSend", true);
                        } else {
                            intent.putExtra("startDownload", true);
                        }
                        splashActivity.setResult(Activity.RESULT_OK, intent);
                        splashActivity.finish();
                    } else {
                        // With no flag set, RESULT_OK carries no intent.
                        splashActivity.setResult(Activity.RESULT_OK, null);
                        splashActivity.finish();
                    }
                    splashActivity.loginViewModel.activationResult.postValue(null);
                }
                return;
            }
            List licenses = (List)object;
            SplashActivity splashActivity = this.activity;
            DialogUtils.dismissDialog();
            if(licenses != null) {
                // An empty list shows the license_not_authorized message, while exactly one
                // license skips the picker and loads at once with the device's uniqueId.
                if(licenses.isEmpty()) {
                    Snackbar.make(splashActivity.findViewById(16908290), splashActivity.getString(R.string.license_not_authorized), 0).show();
                } else if(licenses.size() == 1) {
                    WebAppLicense webAppLicense = (WebAppLicense)licenses.get(0);
                    DialogUtils.showProgressDialog(splashActivity, String.format(splashActivity.getString(R.string.loading_progress), webAppLicense.getName()));
                    splashActivity.loginViewModel.loadLicense(webAppLicense.getLicense(), splashActivity.uniqueId, webAppLicense.getName(), false);
                } else {
                    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(splashActivity, R.style.CustomTheme);
                    // Licenses are mapped by ExtractorFunction mode 5 into labels in list order,
                    // so dialog item i stands for licenses.get(i), as the picker listener expects.
                    String[] stringArray = (String[])licenses.stream().map(new ExtractorFunction(5)).toArray(new StringArrayFactory(1));
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
                    String title = splashActivity.getString(R.string.title_select_org);
                    alertDialogBuilder.setTitle(title);
                    // Back presses and outside taps cannot dismiss it, so the user must pick an
                    // entry.
                    alertDialogBuilder.setCancelable(false);
                    // The license list uses picker mode 0, while the customer list below uses mode
                    // 1.
                    LicenseCustomerPickerListener pickerListener = new LicenseCustomerPickerListener(splashActivity, contextThemeWrapper, licenses, 0);
                    alertDialogBuilder.setItems(stringArray, pickerListener);
                    alertDialogBuilder.create().show();
                }
                // Once the field is cleared, a redelivered null is skipped by the null check
                // above.
                splashActivity.loginViewModel.licenses.postValue(null);
            }
            return;
        }
        List customers = (List)object;
        SplashActivity splashActivity = this.activity;
        DialogUtils.dismissDialog();
        if(customers != null) {
            // Follows the license flow: an empty list shows customer_not_authorized, one customer
            // loads at once, and several open a picker.
            if(customers.isEmpty()) {
                Snackbar.make(splashActivity.findViewById(16908290), splashActivity.getString(R.string.customer_not_authorized), 0).show();
            } else if(customers.size() == 1) {
                WebAppCustomer webAppCustomer = (WebAppCustomer)customers.get(0);
                DialogUtils.showProgressDialog(splashActivity, String.format(splashActivity.getString(R.string.loading_customer_progress), webAppCustomer.getName()));
                splashActivity.loginViewModel.loadCustomer(webAppCustomer.getCustomer(), false);
            } else {
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(splashActivity, R.style.CustomTheme);
                // ExtractorFunction mode 6 labels customers in list order, so item i matches
                // customers.get(i).
                String[] stringArray = (String[])customers.stream().map(new ExtractorFunction(6)).toArray(new StringArrayFactory(2));
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contextThemeWrapper);
                String title = splashActivity.getString(R.string.title_select_customer);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setCancelable(false);
                LicenseCustomerPickerListener pickerListener = new LicenseCustomerPickerListener(splashActivity, contextThemeWrapper, customers, 1);
                alertDialogBuilder.setItems(stringArray, pickerListener);
                alertDialogBuilder.create().show();
            }
            splashActivity.loginViewModel.customers.postValue(null);
        }
    }
}
