/*
 * Reruns the login sync for a chosen device license when its dialog item is clicked. The listener
 * reads the LoginController held by the given DeviceSelectListener. It builds the same "login"
 * SyncTask that tryToLogin starts, with the controller's stored username and password plus a
 * licenseToUpdate pair.
 */
package com.erp.orders.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.erp.orders.activities.DeviceSelectListener;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;

import com.erp.orders.interfaces.SyncInterface;

import java.util.concurrent.Executor;

public final class LicenseRetryListener implements DialogInterface.OnClickListener {
    public final DeviceSelectListener dialog;
    public final String license;

    public LicenseRetryListener(DeviceSelectListener dialog, String license) {
        this.dialog = dialog;
        this.license = license;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        // The clicked index is not used; the license sent is the one fixed at construction.
        LoginController controller = (LoginController) dialog.controller;
        AsyncTask task = new SyncTask(
                (Activity) LoginController.getContext(controller),
                "login",
                false,
                false,
                true,
                new SyncInterface() {
                    @Override
                    public void onAsyncSuccess(SyncResult result) {

                    }

                    @Override
                    public void onAsyncCancel(SyncResult result) { }
                },
                controller
        );
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // Parameters go as flat key-value pairs; noData is evaluated at click time and sent as
        // "true" or "false".
        task.executeOnExecutor(
                executor,
                new String[]{
                        "username",        LoginController.getUsername(controller),
                        "password",        LoginController.getPassword(controller),
                        "licenseToUpdate", license,
                        "noData",          String.valueOf(LoginController.isDbEmptyOf(controller))
                }
        );
    }
}
