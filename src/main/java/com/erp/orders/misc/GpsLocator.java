package com.erp.orders.misc;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SettingsManager;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;

import java.util.ArrayList;

import app.core.RootDetector;

/**
 * Wraps one location-updates session for an activity. While requesting is true, startUpdates does
 * nothing until stopUpdates clears it.
 */
public final class GpsLocator {
    public final Activity activity;
    public final LocationCallback callback;
    public boolean requesting;
    public boolean resolving;
    // Client used for the running location updates
    public FusedLocationProviderClient client;
    public final LocationRequest locationRequest;
    public LocationListenerHolder listener;
    public final int gpsAccuracy;

    // Constructor
    public GpsLocator(Activity activity, LocationCallback locationCallback) {
        this.activity = activity;
        callback = locationCallback;
        requesting = false;
        resolving = false;

        // Set the priority, interval etc.
        locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 2000L)
                .setMinUpdateIntervalMillis(1000L).build();

        // Read once, so later changes to the setting do not reach this instance.
        gpsAccuracy = new SettingsManager().getGpsAccuracy();

        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int resultCode  = availability.isGooglePlayServicesAvailable(OrdersApplication.appContext);
        // A non-zero code leads either to a toast or to the error dialog. The constructor finishes
        // either way, since every field is already set before this check.
        if (resultCode != 0) {
            // Only these result codes get the error dialog
            if (resultCode != 1 && resultCode != 2 && resultCode != 3 && resultCode != 9) {
                DialogUtils.showToast(Toast.LENGTH_SHORT, OrdersApplication.appContext, "Η συσκευή δεν υποστηρίζεται!!!");
                return;
            }
            availability.getErrorDialog(activity, resultCode, 8888).show();
        }
    }

    /**
     * Any failure is swallowed, including the NullPointerException when startUpdates never ran and
     * client is still null. requesting is cleared regardless, so startUpdates can register again.
     */
    public final void stopUpdates() {
        // Stop the location updates
        try {
            client.removeLocationUpdates(listener);
        } catch (Exception ignored) {
        }
        requesting = false;
    }

    /**
     * Sends locationRequest to the settings API. The outcome goes to a RootDetector built on this
     * locator.
     */
    public final void checkLocationSettings() {
        // Create the list of LocationRequest objects.
        ArrayList<LocationRequest> LocationRequestList = new ArrayList<>();

        if (locationRequest != null) {
            LocationRequestList.add(locationRequest);
        }

        // Send the settings request and listen for its result.
        LocationServices.getSettingsClient(OrdersApplication.appContext)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(LocationRequestList).build())
                .addOnCompleteListener(activity, new RootDetector(this));
    }

    /**
     * Returns at once if updates are already requested, so repeated calls do not stack
     * registrations. requesting is set before the registration is sent and is cleared only by
     * stopUpdates.
     */
    public final void startUpdates(boolean wifiRecommended) {
        if (requesting) return;
        // Check for Wi-Fi
        if (wifiRecommended) {
            WifiManager wifi = (WifiManager) OrdersApplication.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLED && wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
                DialogUtils.showToast(Toast.LENGTH_SHORT, OrdersApplication.appContext, "Ενεργοποιήστε το WIFI για γρηγορότερη εύρεση σήματος GPS");
            }
        }

        // Get the FusedLocationProviderClient object
        client = LocationServices.getFusedLocationProviderClient(OrdersApplication.appContext);

        // The field must be assigned before the registration below. stopUpdates removes this
        // same object.
        listener = new LocationListenerHolder(this);
        // Request the updates
        requesting = true;
        // Must be called on a thread that has a Looper, such as the main thread.
        client.requestLocationUpdates(locationRequest, listener, Looper.myLooper());
    }

}
