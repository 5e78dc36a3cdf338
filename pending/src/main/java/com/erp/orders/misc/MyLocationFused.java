/*
 * Wraps the fused location provider so a caller gets one position fix that meets an accuracy limit
 * read from shared preferences. The constructor builds a high-accuracy request and checks that
 * Play Services is available, possibly showing a dialog on the activity. checkGpsServices asks the
 * settings client whether device settings satisfy that request, records the answer in isGpsOk and
 * either reports to the receiver or starts a resolution dialog. findLocation registers a callback
 * that discards fixes coarser than the limit; the first acceptable fix stops updates and goes to
 * the receiver, or is counted and reported as a mock location. isSearchingLocation blocks
 * overlapping searches until cancelLocationUpdates clears it.
 */
package com.erp.orders.misc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SharedPref;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class MyLocationFused {

    /**
     * Milliseconds: updates are requested every 2 s, but the provider may deliver them as often as
     * every 1 s.
     */
    private static final int UPDATE_INTERVAL = 2000;
    private static final int FATEST_INTERVAL = 1000;
    private final LocationRequest locationRequest;

    public static final int GPS_KLEISTO = 0;
    public static final int GPS_ME_AKYRWSI = 1;
    public static final int GPS_AYSTIRO = 2;
    public static final int GPS_BACKGROUND = 3;
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 8888;
    private final Activity activity;
    private final FusedLocationReceiver locationReceiver;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Accuracy radius limit in metres, read once here; with a limit of 25, a 40 m fix is ignored
     * and a 12 m fix is accepted.
     */
    private final int gpsAccuracy;

    /**
     * True from startRequestingLocationUpdates until cancelLocationUpdates; while true,
     * findLocation returns at once.
     */
    private boolean isSearchingLocation;
    /**
     * Set only when the asynchronous settings check in checkGpsServices completes; false until
     * then.
     */
    private boolean isGpsOk;

    public MyLocationFused(Activity activity, FusedLocationReceiver fusedLocationReceiver) {
        this.activity = activity;
        this.locationReceiver = fusedLocationReceiver;
        this.isSearchingLocation = false;
        this.isGpsOk = false;

        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FATEST_INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        SharedPref sharedPref = new SharedPref();
        gpsAccuracy = sharedPref.getGpsAccuracy();

        // Runs during construction, so a Play Services error dialog may appear on the activity
        // before the caller uses this object.
        checkPlayServices();
    }

    public void findLocation(boolean isWifiNotify) {

        // Prevents a second callback from being registered while a search is still running.
        if (this.isSearchingLocation) return;

        if (isWifiNotify)
            checkIfWifiIsOpen();

        // Kept in the field because cancelLocationUpdates removes the callback through it.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(OrdersApplication.getContext());
        // A new callback for each search; it reports at most one location, because it cancels
        // updates before reporting.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                // An empty batch gives nothing to judge, so the search keeps waiting.
                if (locationResult.getLocations().size() == 0) {
                    return;
                }

                if (locationReceiver != null) {
                    List<Location> locations = locationResult.getLocations();
                    int locationSize = locations.size();
                    // Access the most recent location object from the list
                    // for the received location updates.

                    //Desired accuracy
                    if (locations.get(locationSize - 1).getAccuracy() > gpsAccuracy) {
                        // The newest fix is too coarse; updates keep running until a better one
                        // arrives.
                        return;
                    }

                    // Cancelling before reporting clears isSearchingLocation, so the receiver may
                    // start a new search from inside its callback.
                    cancelLocationUpdates();

                    //Mock locations
                    if (isMockLocationOn(locations.get(locationSize - 1))) {
                        // The persisted mock counter is increased before the receiver hears about
                        // it.
                        logMockLocations();
                        locationReceiver.onGpsMockLocation();
                    } else {
                        // The last element of the batch is the most recent fix.
                        locationReceiver.onLocationChanged(locations.get(locationSize - 1));
                    }


                }
            }
        };

        startRequestingLocationUpdates();
    }


    /**
     * The result arrives later on the task listener. On success the receiver gets onGpsServicesOk;
     * otherwise a resolution dialog or a toast follows.
     */
    public void checkGpsServices() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                // Use the location request set up earlier.
                .addLocationRequest(locationRequest);

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(OrdersApplication.getContext());
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult(ApiException.class) rethrows a failed check as ApiException, which
                    // sends it to the catch block below.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    isGpsOk = true;
                    if (locationReceiver != null) locationReceiver.onGpsServicesOk();

                } catch (ApiException exception) {
                    // The current location settings are not satisfied, but could be fixed
                    // by showing the user a dialog using startResolutionForResult() if needed.
                    isGpsOk = false;
                    // isGpsOk is already false on every branch of this switch.
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            // Location settings are not satisfied, but this can be fixed
                            // by showing the user a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // The user's answer comes back to the activity's onActivityResult
                                // with request code 8888; on this path the receiver is not
                                // notified.
                                resolvable.startResolutionForResult(activity, PLAY_SERVICES_RESOLUTION_REQUEST);

                            } catch (Exception ex) {
                                // If the dialog cannot be launched, only a toast appears and no
                                // receiver callback fires.
                                showMessage(ex.getMessage());
                            }
                            break;
                        default:
                            // Any other status has no in-app resolution, so the user is told to
                            // enable location and the receiver gets onGpsServicesError.
                            showMessage("Παρακαλώ ενεργοποιήστε την τοποθεσία από τις ρυθμίσεις της συσκευής στην επιλογή υψηλή ακρίβεια");
                            if (locationReceiver != null) locationReceiver.onGpsServicesError();

                            break;
                    }
                }
            }
        });
    }


    public boolean getIsGpsOk() {
        return isGpsOk;
    }


    /**
     * The counter is stored in shared preferences, so it keeps growing across app restarts.
     */
    private void logMockLocations() {
        SharedPref sharedPref = new SharedPref();
        int mockLocationCount = sharedPref.getMockLocationCount();
        sharedPref.setMockLocationCount(mockLocationCount + 1);
    }

    @SuppressLint("InlinedApi")
    private static boolean isMockLocationOn(Location location) {
       return location.isFromMockProvider();
    }


    /**
     * No permission check is done here; location permission must already be granted before
     * findLocation is called.
     */
    @SuppressLint("MissingPermission")
    private void startRequestingLocationUpdates() {
        // Set before the request is made, so repeated calls are blocked even before the first fix
        // arrives.
        isSearchingLocation = true;
        FusedLocationProviderClient fusedLocationProviderClient
                = LocationServices.getFusedLocationProviderClient(OrdersApplication.getContext());
        // A null looper makes the client deliver callbacks on the calling thread, which therefore
        // needs a Looper, as the main thread has.
        fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                null
        );
    }


    /**
     * A resolvable error shows the Play Services dialog with the same request code that the
     * settings resolution uses.
     */
    private void checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(OrdersApplication.getContext());
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                showMessage("Η συσκευή δεν υποστηρίζεται!!!");
            }
        }
    }

    /**
     * Any exception from removing updates is ignored, including when no search has started yet and
     * the client field is still null; the flag is cleared either way.
     */
    public void cancelLocationUpdates() {
        try {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        } catch (Exception e){
        }
        isSearchingLocation = false;
    }

    private void showErrorMessage() {
        showMessage("Παρουσιάστηκε κάποιο πρόβλημα στην προσππάθεια εύρεσης της τοποθεσίας.");
    }

    /**
     * This is only a hint to the user; the Wi-Fi state does not change how the search runs.
     * ENABLING counts as on.
     */
    private void checkIfWifiIsOpen() {
        WifiManager wifiManager = (WifiManager) OrdersApplication.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Without a Wi-Fi service, no hint is shown.
        if (wifiManager == null) return;
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED
                && wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
            showMessage("Ενεργοποιήστε το WIFI για γρηγορότερη εύρεση σήματος GPS");
        }
    }

    private void showMessage(String message) {
       // The toast uses the application context, so it does not depend on the activity.
       MyDialog.showToast(OrdersApplication.getContext(), message, Toast.LENGTH_SHORT);
    }


    /**
     * onLocationChanged or onGpsMockLocation fires once per search from findLocation;
     * onGpsServicesOk or onGpsServicesError comes from checkGpsServices.
     */
    public static abstract class FusedLocationReceiver {
        public abstract void onLocationChanged(Location location);
        public abstract void onGpsMockLocation();
        public abstract void onGpsServicesOk();
        public abstract void onGpsServicesError();

    }

}
