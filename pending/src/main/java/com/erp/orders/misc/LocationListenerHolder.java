package com.erp.orders.misc;

/**
 * Wraps a GpsLocator so it can be passed around as one fixed reference.
 */
public final class LocationListenerHolder {
    public final GpsLocator listener;

    public LocationListenerHolder(GpsLocator gpsLocator) {
        this.listener = gpsLocator;
    }
}
