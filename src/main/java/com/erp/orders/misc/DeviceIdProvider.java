package com.erp.orders.misc;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's identity towards the sync server: the licence id sent with every request is the
 * device id (SyncTask saves it as setting "UID" when the server asks).
 */
public class DeviceIdProvider {
    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    /** The device's ANDROID_ID. */
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSerialNumber() {
        return Build.SERIAL;
    }

    public String getLicense() {
        return getDeviceId();
    }

    public String getLicenseId() {
        return getLicense();
    }

    public String license() {
        return getLicense();
    }
}
