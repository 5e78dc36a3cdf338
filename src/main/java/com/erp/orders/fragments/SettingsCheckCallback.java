package com.erp.orders.fragments;

import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.model.SyncResult;
import com.google.android.material.snackbar.Snackbar;

/**
 * Receives the result of the connection check started from the settings screen. A cancelled check
 * has already been reported by the sync task; a finished one is confirmed on the settings screen.
 */
public final class SettingsCheckCallback implements SyncInterface {
    public final OrdersSettingsFragment settings;

    public SettingsCheckCallback(OrdersSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onAsyncCancel(SyncResult result) {
    }

    @Override
    public void onAsyncSuccess(SyncResult result) {
        if (settings.getActivity() != null) {
            Snackbar.make(settings.requireActivity().findViewById(android.R.id.content), "Η σύνδεση είναι επιτυχής.", Snackbar.LENGTH_LONG).show();
        }
    }
}
