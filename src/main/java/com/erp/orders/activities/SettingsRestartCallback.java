/*
 * Receives the result of a settings sync. A cancel is ignored, while a success forces the
 * JavaScript engine to reload, reopens SettingsActivity with FLAG_ACTIVITY_CLEAR_TOP and then
 * finishes the current instance.
 */
package com.erp.orders.activities;

import android.content.Intent;
import android.os.Bundle;

import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.misc.MyJavascriptEngine;
import com.erp.orders.model.SyncResult;

class SettingsRestartCallback implements SyncInterface {
    final SettingsSyncClickListener listener;

    @Override
    public void onAsyncCancel(SyncResult syncResult) {

    }

    @Override
    public void onAsyncSuccess(SyncResult syncResult) {
        MyJavascriptEngine.getInstance().forceReload();

        Bundle extras = new Bundle();
        // SettingsActivity.onCreate looks for this exact value before it rebuilds the sale state
        // and shows its toast.
        extras.putString("syncMessage", "ok");
        Intent intent = new Intent(listener.settings, SettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(extras);
        listener.settings.startActivity(intent);
        listener.settings.finish();
    }

    public SettingsRestartCallback(SettingsSyncClickListener listener) {
        this.listener = listener;
    }
}
