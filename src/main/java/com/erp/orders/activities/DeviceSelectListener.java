package com.erp.orders.activities;

import android.content.Context;
import android.content.DialogInterface;

import com.erp.orders.controller.LicenseRetryListener;

/**
 * Device list of the old device login (LoginController): picking a device resends the login with
 * that device's licence.
 */
public final class DeviceSelectListener implements DialogInterface.OnClickListener {
    public final Object controller;
    public final CharSequence[] devices;
    public final CharSequence[] licenses;
    public final Context context;

    public DeviceSelectListener(Object controller, CharSequence[] devices, CharSequence[] licenses, Context context) {
        this.controller = controller;
        this.devices = devices;
        this.licenses = licenses;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LicenseRetryListener(this, licenses[which].toString()).onClick(dialog, which);
    }
}
