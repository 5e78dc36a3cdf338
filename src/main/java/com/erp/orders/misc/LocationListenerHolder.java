package com.erp.orders.misc;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationListener;

/**
 * Wraps a GpsLocator so it can be passed around as one fixed reference: the listener registered
 * for its location updates. A fix less accurate than the locator's gpsAccuracy is skipped;
 * otherwise the updates stop and a mock fix goes to onStart (the fake-location warning), a real
 * one to onLocationChanged.
 */
public final class LocationListenerHolder implements LocationListener {
    public final GpsLocator listener;

    public LocationListenerHolder(GpsLocator gpsLocator) {
        this.listener = gpsLocator;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        if (location.getAccuracy() > listener.gpsAccuracy) return;
        listener.stopUpdates();
        if (location.isFromMockProvider()) {
            listener.callback.onStart();
        } else {
            listener.callback.onLocationChanged(location);
        }
    }
}
