package com.erp.orders.misc;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SettingsManager;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import apis.ApiClient;
import apis.ApiSettings;
import apis.ClientOptions;
import apis.ClientOptionsHolder;
import availability.ServicesAvailability;
import availability.ServicesState;
import availability.ServicesVersion;
import calls.CallBuilder;
import common.ObjectsUtil;
import app.core.RootDetector;
import app.net.MultiDelegate;
import exec.MainExecutor;
import fused.LocationClient;
import geo.LocationApi;
import geo.PriorityCheck;
import geo.SettingsRequest;
import registration.ApiCallManager;
import registration.CallbackHolder;
import registration.CallbackKey;
import api.calls.ListenerRegistration;
import api.calls.PendingCall;
import api.calls.RegistrationCall;
import app.backpress.ContractRequestCallback;
import runners.ApiRunnable;
import tasks.CompletionSource;
import tasks.ExecutorHolder;
import tasks.PendingTask;
import tasks.SuccessListenerEntry;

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
    public LocationClient client;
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
        locationRequest = new LocationRequest();
        if (locationRequest.f == locationRequest.e / 6L)
            locationRequest.f = 333L;
        if (locationRequest.s == locationRequest.e)
            locationRequest.s = 2000L;
        locationRequest.e = 2000L;
        locationRequest.f = 1000L;
        // The value checked here is the one stored in d on the next line; keep both in step if it
        // changes.
        PriorityCheck.validate(100);
        locationRequest.d = 100;

        // Read once, so later changes to the setting do not reach this instance.
        gpsAccuracy = new SettingsManager().getGpsAccuracy();

        ServicesAvailability availability = ServicesAvailability.instance;
        int resultCode  = availability.checkAvailable(OrdersApplication.reusableContext, ServicesVersion.versionCode);
        // A non-zero code leads either to a toast or to the error dialog. The constructor finishes
        // either way, since every field is already set before this check.
        if (resultCode != 0) {
            AtomicBoolean checkedOnce = ServicesState.checkedOnce;
            // Only these result codes get the error dialog
            if (resultCode != 1 && resultCode != 2 && resultCode != 3 && resultCode != 9) {
                DialogUtils.showToast(Toast.LENGTH_SHORT, OrdersApplication.reusableContext, "Η συσκευή δεν υποστηρίζεται!!!");
                return;
            }
            availability.createErrorDialog(activity, resultCode, 8888, null).show();
        }
    }

    /**
     * Any failure is swallowed, including the NullPointerException when startUpdates never ran and
     * client is still null. requesting is cleared regardless, so startUpdates can register again.
     */
    public final void stopUpdates() {
        // Stop the location updates
        try {
            client.removeUpdates(listener);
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

        Context context = OrdersApplication.reusableContext;
        int apiLevel = LocationApi.apiLevel;
        ApiSettings settingsOptions = ApiSettings.defaults;
        io.sentry.internal.debugmeta.c_2 api = LocationClient.api;
        ClientOptions options = ClientOptionsHolder.noOptions;

        // Get a settings client using a settings options object.
        final ApiClient client = new LocationClient(context, null, api, options, settingsOptions);

        // Build the settings request object.
        SettingsRequest request = new SettingsRequest(LocationRequestList, false /* Don't need location. */, false /* No extras needed. */);

        CallBuilder builder = CallBuilder.create();
        builder.runner = new ApiRunnable(request, 3);
        builder.methodKey = 2426;

        // Send the settings request and listen for its result.
        PendingTask task = client.execute(0, builder.build());
        RootDetector resultListener = new RootDetector(this);
        MainExecutor executor = ExecutorHolder.main;
        SuccessListenerEntry entry = new SuccessListenerEntry(executor, resultListener);
        task.listeners.add(entry);
        task.flushListeners();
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
            WifiManager wifi = (WifiManager) OrdersApplication.reusableContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLED && wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
                DialogUtils.showToast(Toast.LENGTH_SHORT, OrdersApplication.reusableContext, "Ενεργοποιήστε το WIFI για γρηγορότερη εύρεση σήματος GPS");
            }
        }

        Context context = OrdersApplication.reusableContext;
        int apiLevel = LocationApi.apiLevel;
        io.sentry.internal.debugmeta.c_2 api = LocationClient.api;
        ClientOptions options = ClientOptionsHolder.noOptions;
        ApiSettings settingsOptions = ApiSettings.defaults;

        // Get the LocationClient object
        client = new LocationClient(context, null, api, options, settingsOptions);

        // The field must be assigned before the registration below, which reads it back and
        // rejects null. stopUpdates removes this same object.
        listener = new LocationListenerHolder(this);
        // Request the updates from LocationClient
        requesting = true;
        // Enabled the listener
        LocationClient client = new LocationClient(OrdersApplication.reusableContext, null, api, options, settingsOptions);
        LocationListenerHolder listener = this.listener;
        // Must be called on a thread that has a Looper, such as the main thread; otherwise
        // myLooper() returns null and the check throws.
        Looper localLooper = Looper.myLooper();
        ObjectsUtil.checkNotNull(localLooper, "invalid null looper");
        String simpleName = LocationListenerHolder.class.getSimpleName();
        ObjectsUtil.checkNotNull(listener, "Listener must not be null");
        CallbackHolder listenerHolder = new CallbackHolder(localLooper, listener, simpleName);
        com.bumptech.glide.manager.q_2 registractionMethod = new com.bumptech.glide.manager.q_2(client, listenerHolder);
        io.sentry.s_2 authHolder = new io.sentry.s_2(registractionMethod, 22, locationRequest);
        ContractRequestCallback requestCallback = new ContractRequestCallback();
        requestCallback.retried = true;
        requestCallback.text = authHolder;
        requestCallback.payload = registractionMethod;
        requestCallback.viewModel = listenerHolder;
        requestCallback.requestId = 2436;

        // Both were assigned just above. The checks guard the order of those assignments if the
        // block is rearranged.
        ObjectsUtil.checkState(requestCallback.payload != null, "Must set unregister function");
        ObjectsUtil.checkState(requestCallback.viewModel != null, "Must set holder");
        CallbackKey listenerKey = (CallbackKey) ((CallbackHolder) requestCallback.viewModel).key;
        ObjectsUtil.checkNotNull(listenerKey, "Key must not be null");
        com.bumptech.glide.manager.q_2 unregisterMethod = new com.bumptech.glide.manager.q_2(requestCallback, (CallbackHolder) requestCallback.viewModel, requestCallback.retried, requestCallback.requestId);
        MultiDelegate delegate = new MultiDelegate(requestCallback, listenerKey);

        ObjectsUtil.checkNotNull((CallbackKey) ((CallbackHolder) requestCallback.viewModel).key, "Listener has already been released.");

        ApiCallManager taskCall = client.callManager;
        CompletionSource tcs = new CompletionSource();
        int requestId = requestCallback.requestId;

        // The task is prepared with the call manager before the call is posted to its handler.
        taskCall.prepareTask(tcs, requestId, client);
        RegistrationCall call = new RegistrationCall(new ListenerRegistration(unregisterMethod, delegate), tcs);
        // The call records the manager's counter value at the moment it is built.
        PendingCall pendingCall = new PendingCall(call, taskCall.counter.get(), client);
        Handler handler = taskCall.handler;
        handler.sendMessage(handler.obtainMessage(8, pendingCall));
    }

}
