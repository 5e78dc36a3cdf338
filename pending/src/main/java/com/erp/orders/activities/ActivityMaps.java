package com.erp.orders.activities;

import app.util.RemoteFailure;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.R;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.misc.DialogUtils;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.lang.ref.WeakReference;

import f.g;
import location.LocationSuccessListener;
import s.r_2;
import t3.y2_2;

/**
 * Shows the customer's branch on a map; m is the map-ready callback.
 */
public class ActivityMaps extends AppCompatActivity implements w3.c_2 {
    /**
     * 0 means "no coordinates"; a coordinate counts only when strictly greater than NONE.
     */
    public static final int NONE = 0;
    public r_2 map;
    public y3.b_2 marker;
    public SoactionController controller;
    public MenuItem menuItem;

    /**
     * Adds a marker with the trader name as title and the branch name after "Y: ", then moves the
     * camera to that point.
     */
    public final y3.b_2 addMarker(double lat, double longitude) {
        LatLng latLang = new LatLng(lat, longitude);
        r_2 googleMap = map;

        y3.c_2 markerOptions = new y3.c_2();
        markerOptions.n = 0.5F;
        markerOptions.p = 1.0F;
        markerOptions.r = true;
        markerOptions.s = false;
        markerOptions.t = 0.0F;
        markerOptions.x = 0.5F;
        markerOptions.y = 0.0F;
        markerOptions.A = 1.0F;
        markerOptions.X = 0;
        markerOptions.d = latLang;
        markerOptions.e = controller.getCustomer().getTrdr().getName();
        markerOptions.f = "Y: " + controller.getCustomer().getTrdbranch().getName();
        markerOptions.q = true;
        y3.b_2 mMapMarker;
        try {
            l3.a_2 mapDelegate = (x3.h_2) googleMap.e;
            Parcel data = mapDelegate.s();
            q3.d_2.b(data, markerOptions);
            // The reply carries the marker binder; a null binder makes the returned marker null.
            Parcel reply = mapDelegate.r(data, 11);
            q3.c_2 markerDelegate = q3.b_2.u(reply.readStrongBinder());
            reply.recycle();
            // Z == 1 selects the y3.a_2 wrapper; any other value selects y3.b_2.
            mMapMarker = markerDelegate != null
                    ? markerOptions.Z == 1 ? new y3.a_2(markerDelegate) : new y3.b_2(markerDelegate)
                    : null;
        } catch (RemoteException e) {
            // Rethrown unchecked, so a failed remote call crashes instead of returning without a
            // marker.
            throw new RemoteFailure(12, e);
        }
        // The camera moves even when the marker is null.
        map.k(y2_2.a(latLang));
        return mMapMarker;
    }

    /**
     * onRequest goes to LocationSuccessListener: true from the save menu, false when the map
     * opened without stored coordinates.
     */
    public final void requestLocation(boolean onRequest) {

        T2.f_2 mFusedLocationClient = new p3.a_2(
                this,
                this,
                p3.a_2.k,
                T2.b_2.T,
                T2.e_2.c
        );

        J3.f_2 callBuilder = J3.f_2.d();
        callBuilder.k = L4.a_2.d;
        callBuilder.f = 2414;
        B3.m_2 task = mFusedLocationClient.c(0, callBuilder.c());

        LocationSuccessListener successListener = new LocationSuccessListener(this, onRequest);
        B3.j_2 listenerEntry = new B3.j_2(B3.h_2.a, successListener);
        task.b.q(listenerEntry);
        // Ties the listener to this activity so it is released when the activity stops
        U2.i_2 lifecycleFragment = LifecycleCallback.b(this);
        B3.l_2 stopCallback;
        // Lookup-or-create under the fragment lock, so concurrent calls share one
        // TaskOnStopCallback.
        synchronized (lifecycleFragment) {
            stopCallback = (B3.l_2) lifecycleFragment.c(B3.l_2.class, "TaskOnStopCallback");
            if (stopCallback == null) {
                stopCallback = new B3.l_2(lifecycleFragment);
            }
        }
        synchronized (stopCallback.e) {
            // Held weakly, so this list does not keep the listener alive.
            stopCallback.e.add(new WeakReference(listenerEntry));
        }
        // Called only after the listener is registered.
        task.m();

    }

    @Override
    public final void m(r_2 googleMap) {
        this.map = googleMap;
        // Map and UI settings are applied through the map delegates
        j2.j_2 uiSettings = googleMap.j();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            l3.a_2 delegate = (x3.e_2) uiSettings.e;
            Parcel data = delegate.s();
            // Writes 1 as the setting's argument; every call in this method writes the same value.
            data.writeInt(1);
            delegate.u(data, 8);
        } catch (RemoteException e) {
            throw new RemoteFailure(12, e);
        }
        uiSettings = this.map.j();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            l3.a_2 delegate = (x3.e_2) uiSettings.e;
            Parcel data = delegate.s();
            data.writeInt(1);
            delegate.u(data, 2);
        } catch (RemoteException e) {
            throw new RemoteFailure(12, e);
        }
        uiSettings = this.map.j();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            l3.a_2 delegate = (x3.e_2) uiSettings.e;
            Parcel data = delegate.s();
            data.writeInt(1);
            delegate.u(data, 1);
        } catch (RemoteException e) {
            throw new RemoteFailure(12, e);
        }
        uiSettings = this.map.j();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            l3.a_2 delegate = (x3.e_2) uiSettings.e;
            Parcel data = delegate.s();
            data.writeInt(1);
            delegate.u(data, 18);
        } catch (RemoteException e) {
            throw new RemoteFailure(12, e);
        }
        uiSettings = this.map.j();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            l3.a_2 delegate = (x3.e_2) uiSettings.e;
            Parcel data = delegate.s();
            data.writeInt(1);
            delegate.u(data, 3);
        } catch (RemoteException e) {
            throw new RemoteFailure(12, e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            l3.a_2 delegate = (x3.h_2) this.map.e;
            Parcel data = delegate.s();
            data.writeInt(1);
            delegate.u(data, 41);
        } catch (RemoteException e) {
            throw new RemoteFailure(12, e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            l3.a_2 delegate = (x3.h_2) this.map.e;
            Parcel data = delegate.s();
            data.writeInt(1);
            delegate.u(data, 22);
        } catch (RemoteException e) {
            throw new RemoteFailure(12, e);
        }

        // Registers this activity through a listener stub before choosing between a marker and a
        // location request.
        l3.a_2 mapDelegate = (x3.h_2) this.map.e;
        double lat;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            w3.h_2 listenerStub = new w3.h_2(this);
            Parcel data = mapDelegate.s();
            q3.d_2.c(data, listenerStub);
            mapDelegate.u(data, 31);
            // lat starts at 0.0, so it has a value even when the parse below fails.
            lat = 0.0;
        } catch (RemoteException e) {
            throw new RemoteFailure(12, e);
        }
        double longitude;
        try {
            if (controller.isTrdbranch()) {
                lat = Double.parseDouble(controller.getCustomer().getTrdbranch().getLatitude());
                longitude = Double.parseDouble(controller.getCustomer().getTrdbranch().getLongitude());
            } else {
                lat = 0.0;
                longitude = 0.0;
            }
        } catch (Exception e) {
            longitude = 0.0;
        }
        // Both values must be strictly positive. For example, lat 37.9 with longitude -8.6 counts
        // as missing and triggers requestLocation.
        if (lat > 0.0 && longitude > 0.0) {
            this.marker = addMarker(lat, longitude);
            DialogUtils dialog = new DialogUtils(this);
            // Tells the user to long-press the marker and drag it to change the location.
            dialog.showMessage(1, "Για να αλλάξετε την τοποθεσία του πελάτη κρατήστε πατημένο το κόκκινο εικονίδιο και μετακινήστε το στο σημείο που θέλετε");
        } else {
            this.requestLocation(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_maps);
        this.setSupportActionBar(this.findViewById(R.id.toolbar));
        this.controller = new SoactionController(this);
        // The map loads only for customers with a branch. Otherwise a dialog explains this, and
        // its button is handled by MapsDialogClickListener mode 1.
        if (this.controller.isTrdbranch()) {
            SupportMapFragment fragment = (SupportMapFragment) this.getSupportFragmentManager().B(R.id.map);
            // getMapAsync must be called on the main thread.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("getMapAsync must be called on the main thread.");
            }
            w3.g fragmentLifecycle = fragment.d;
            f3.b_2 lifecycleDelegate = fragmentLifecycle.a;
            // If the fragment's delegate exists, the callback goes straight to it, and the return
            // skips queuing.
            if (lifecycleDelegate != null) {
                w3.j_2 fragmentDelegate = (w3.j_2) lifecycleDelegate;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    l3.a_2 delegate = fragmentDelegate.b;
                    w3.e_2 callbackStub = new w3.e_2(this, 1);
                    Parcel data = delegate.s();
                    q3.d_2.c(data, callbackStub);
                    delegate.u(data, 12);
                    return;
                } catch (RemoteException e) {
                    throw new RemoteFailure(12, e);
                }
            }
            // No map delegate yet: the callback runs once the map is created
            fragmentLifecycle.h.add(this);
        } else {
            F1.a_2 builder = new F1.a_2(this);
            g params = (g) builder.e;
            params.f = "Η προβολή του χάρτη μπορεί να γίνει μόνο σε πελάτες με ενεργό υποκατάστημα.";
            params.m = false;
            builder.m(R.string.Epikheirisi, new MapsDialogClickListener(this, 1));
            builder.p();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_menu, menu);
        // Without a branch, or after a failed parse, both stay 0, so save is shown and show is
        // hidden.
        double lat = NONE;
        double longitude = NONE;
        if (this.controller.isTrdbranch()) {
            try {
                lat = Double.parseDouble(this.controller.getCustomer().getTrdbranch().getLatitude());
                longitude = Double.parseDouble(this.controller.getCustomer().getTrdbranch().getLongitude());
            } catch (Exception ignored) {}
        }
        // Save and show are exact complements: save is visible whenever there are no valid stored
        // coordinates.
        menu.findItem(R.id.menu_save)
                .setVisible(!this.controller.isTrdbranch() || !(lat > NONE) || !(longitude > NONE));
        menu.findItem(R.id.menu_show)
                .setVisible(this.controller.isTrdbranch() && lat > NONE && longitude > NONE);
        // Kept so onOptionsItemSelected can show this item after a save.
        this.menuItem = menu.findItem(R.id.menu_show);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without calling super, so the menu is always displayed.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            // Requests the current location, then hides save and reveals show.
            this.requestLocation(true);
            item.setVisible(false);
            this.menuItem.setVisible(true);
        } else if (itemId == R.id.menu_show) {
            // Asks for confirmation first: confirm goes to MapsDialogClickListener mode 0, and
            // cancel has no listener.
            F1.a_2 builder = new F1.a_2(this);
            g params = (g) builder.e;
            params.f = "Θέλετε να γίνει ενημέρωση των συντεταγμένων του πελάτη;";
            params.m = false;
            builder.m(R.string.Enimerosi, new MapsDialogClickListener(this, 0));
            builder.k(R.string.Akyro, null);
            builder.p();
        }
        // super runs for every item, whether or not it was handled here.
        return super.onOptionsItemSelected(item);
    }

}
