/*
 * On a dialog click, starts a "settings" SyncTask for the SettingsActivity, with a
 * SettingsRestartCallback built on this listener.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.erp.orders.network.SyncTask;

public final class SettingsSyncClickListener implements DialogInterface.OnClickListener {

    public final SettingsActivity settings;

    public SettingsSyncClickListener(SettingsActivity settingsActivity) {
        this.settings = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        SettingsRestartCallback callback = new SettingsRestartCallback(this);
        SettingsActivity settingsActivity = this.settings;
        SyncTask syncTask = new SyncTask(settingsActivity, "settings", false, false, true, callback, null);
        String[] stringArray = new String[]{};
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queueing
        // behind them on the serial default; the task gets an empty argument array.
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stringArray);
    }
}
