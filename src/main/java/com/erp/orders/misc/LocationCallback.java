/*
 * Location request callbacks; LocationListenerHolder sends mock fixes to onStart and real ones to
 * onLocationChanged.
 */
package com.erp.orders.misc;

import android.location.Location;

public abstract class LocationCallback {
    public abstract void onStart();

    public abstract void onStop();

    public abstract void onError();

    public abstract void onLocationChanged(Location location);
}
