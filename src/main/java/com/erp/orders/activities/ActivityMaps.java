/*
 * Displays a map centred on the current customer's branch and lets the user move or replace its
 * coordinates. onCreate asks for the map only when the controller reports a branch; otherwise a
 * non-cancelable dialog with MapsDialogClickListener mode 1 is shown. Once the map is ready,
 * stored coordinates get a draggable marker, and missing ones lead to a last-known-location lookup
 * handled by LocationSuccessListener. The options menu shows either a save item, which requests
 * the current location, or a show item, which asks for confirmation and hands off to
 * MapsDialogClickListener mode 0.
 */
package com.erp.orders.activities;

import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.R;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.misc.DialogUtils;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import location.LocationSuccessListener;

/**
 * Shows the customer's branch on a map; onMapReady is the map-ready callback.
 */
public class ActivityMaps extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Used as a 0.0 threshold: a coordinate counts as set only when it is greater than this.
     */
    public static final int NONE = 0;
    /**
     * Null until onMapReady runs; addMarker depends on it.
     */
    public GoogleMap map;
    public Marker marker;
    public SoactionController controller;
    /**
     * Keeps the menu_show item so that selecting menu_save can make it visible.
     */
    public MenuItem menuItem;

    /**
     * Takes the customer's name for the title and the branch name for the snippet from the
     * controller, then moves the camera to the point without animation.
     */
    public final Marker addMarker(double lat, double longitude) {
        LatLng latLang = new LatLng(lat, longitude);
        // A draggable marker, so the position can be moved by a long press.
        Marker mMapMarker = map.addMarker(new MarkerOptions()
                .position(latLang)
                .title(controller.getCustomer().getTrdr().getName())
                .snippet("Y: " + controller.getCustomer().getTrdbranch().getName())
                .draggable(true));
        map.moveCamera(CameraUpdateFactory.newLatLng(latLang));
        return mMapMarker;
    }

    /**
     * onRequest is true when called from the save menu item and false when onMapReady found no
     * usable coordinates; it is passed on to LocationSuccessListener.
     */
    @SuppressLint("MissingPermission")
    public final void requestLocation(boolean onRequest) {
        // The listener is tied to this activity, so it is released when the activity stops.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new LocationSuccessListener(this, onRequest));
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // Map and UI settings
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setMapToolbarEnabled(true);
        uiSettings.setMyLocationButtonEnabled(true);
        this.map.setBuildingsEnabled(true);
        this.map.setMyLocationEnabled(true);

        // lat starts at 0.0, so a parse failure on latitude leaves it at zero; if latitude parses
        // but longitude fails, the catch sets longitude to 0.0 and the check below still fails.
        double lat = 0.0;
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
        // Both values must be strictly positive, so zero, negative or unparsable coordinates all
        // count as missing; for example "37.9" and "-0.1" fall through to requestLocation(false).
        if (lat > 0.0 && longitude > 0.0) {
            this.marker = addMarker(lat, longitude);
            // The Greek message tells the user to long-press the red marker and drag it to change
            // the customer's location.
            DialogUtils.showMessage(this, "", "Για να αλλάξετε την τοποθεσία του πελάτη κρατήστε πατημένο το κόκκινο εικονίδιο και μετακινήστε το στο σημείο που θέλετε");
        } else {
            this.requestLocation(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_maps);
        this.setSupportActionBar(this.findViewById(R.id.toolbar));
        // Created here because the menu callbacks that follow onCreate read it.
        this.controller = new SoactionController(this);
        if (this.controller.isTrdbranch()) {
            // The layout must contain a SupportMapFragment with the id map; getMapAsync later
            // calls onMapReady on this activity.
            SupportMapFragment fragment = (SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map);
            fragment.getMapAsync(this);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Η προβολή του χάρτη μπορεί να γίνει μόνο σε πελάτες με ενεργό υποκατάστημα.");
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.Epikheirisi, new MapsDialogClickListener(this, 1));
            builder.show();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_menu, menu);
        // Parsed as in onMapReady, but exceptions are ignored, so any value that was not parsed
        // stays 0.
        double lat = NONE;
        double longitude = NONE;
        if (this.controller.isTrdbranch()) {
            try {
                lat = Double.parseDouble(this.controller.getCustomer().getTrdbranch().getLatitude());
                longitude = Double.parseDouble(this.controller.getCustomer().getTrdbranch().getLongitude());
            } catch (Exception ignored) {}
        }
        // The two visibility conditions are exact opposites, so exactly one of menu_save and
        // menu_show is visible; with 37.9 and 23.7 on a branch, only menu_show appears.
        menu.findItem(R.id.menu_save)
                .setVisible(!this.controller.isTrdbranch() || !(lat > NONE) || !(longitude > NONE));
        menu.findItem(R.id.menu_show)
                .setVisible(this.controller.isTrdbranch() && lat > NONE && longitude > NONE);
        this.menuItem = menu.findItem(R.id.menu_show);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true without changes keeps the visibility set in onCreateOptionsMenu and
        // onOptionsItemSelected.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_save) {
            // After asking for the current location, the save item is hidden and the show item
            // revealed, so the user can then confirm the update.
            this.requestLocation(true);
            item.setVisible(false);
            this.menuItem.setVisible(true);
        } else if (itemId == R.id.menu_show) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Θέλετε να γίνει ενημέρωση των συντεταγμένων του πελάτη;");
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.Enimerosi, new MapsDialogClickListener(this, 0));
            // A null listener on the negative button just closes the dialog.
            builder.setNegativeButton(R.string.Akyro, null);
            builder.show();
        }
        // The superclass result is returned for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

}
