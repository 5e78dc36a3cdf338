/*
 * Robolectric tests of a visit's customer card and map screen, with two shadows standing in for
 * Play services. MapRenderer answers getMapAsync with a GoogleMap built on proxies from renderer,
 * which keep the last MarkerOptions position in the static shown and return it wherever a LatLng
 * is asked for. FusedLocation answers getLastLocation with the GPS fix held by Robolectric's
 * LocationManager shadow. visit seeds customer 102 and opens a visit from the main screen, and
 * drawer picks drawer items. The first test checks the card's balance and its dialer, mail and
 * navigation intents; the second simulates a fix, saves it on the map screen and reads the payload
 * the stub sync server received.
 */
package com.erp.orders.fragments;

import static com.erp.orders.activities.FindocsListTest.waitFor;
import static com.erp.orders.activities.CustomerBrowseTest.customer;
import static com.erp.orders.activities.CustomerBrowseTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.activities.ActivityMaps;
import com.erp.orders.activities.CustomerBrowseTest;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.VisitTest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;

import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/**
 * A visit's customer card (balances, call, email, navigation) and map screen (the branch's position taken and sent).
 * Stand-ins: the map renderer (Play services' maps module is not on the JVM) and the fused location client, which
 * reads the fix Robolectric's LocationManager shadow holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class,
        CustomerCardTest.MapRenderer.class, CustomerCardTest.FusedLocation.class})
public class CustomerCardTest {
    // Static so that every proxy reads the last marker position, including proxies created for
    // later calls.
    static LatLng shown;

    /** A renderer part: does nothing and answers with defaults, except the marker's position. */
    static Object renderer(Class<?> type) {
        // Each proxy implements only the requested interface. Methods that return an interface get
        // a new proxy recursively, so call chains on the map keep working.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A one-argument call taking MarkerOptions, such as adding a marker, records that
            // marker's position.
            if (args != null && args.length == 1 && args[0] instanceof MarkerOptions) shown = ((MarkerOptions) args[0]).getPosition();
            Class<?> r = method.getReturnType();
            if (r == LatLng.class) return shown;
            if (r.isInterface()) return renderer(r);
            // Primitive returns get their zero default from a one-element array (int gives 0,
            // boolean gives false); void and object return types get null.
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        });
    }

    @Implements(SupportMapFragment.class)
    public static class MapRenderer {
        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) throws Exception {
            // Every static interface-typed field of CameraUpdateFactory is filled with a proxy, so
            // camera updates made by the screen reach a proxy instead of null.
            for (Field f : CameraUpdateFactory.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType().isInterface()) {
                    f.setAccessible(true);
                    f.set(null, renderer(f.getType()));
                }
            }
            // The callback runs inside getMapAsync itself, so the map is ready before the screen's
            // call returns.
            callback.onMapReady(new GoogleMap((IGoogleMapDelegate) renderer(IGoogleMapDelegate.class)));
        }
    }

    @Implements(LocationServices.class)
    public static class FusedLocation {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            // The proxy captures this activity's LocationManager. getLastLocation returns a
            // completed Task holding the GPS provider's last known location; every other method
            // returns null.
            LocationManager manager = activity.getSystemService(LocationManager.class);
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> method.getName().equals("getLastLocation")
                            ? Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)) : null);
        }
    }

    /** A visit of the main screen's first customer (102, branch 202). */
    private static JobsMainActivity visit(double lat, double lon) {
        // Seeds one customer at the given coordinates, plus a customer page, and closes the
        // database before the main screen opens.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        customer(db, 102, "ΚΑΒΑ ΦΙΛΟΙ", 202, lat, lon, "");
        // There is no where clause, so these balance and contact fields are set on every trdr row;
        // the card's assertions read them.
        db.db.execSQL("update trdr set lbal = 150.5, phone1 = '210-123 4567', email = 'filoi@pelatis.example', afm = '099123456'");
        CustomerBrowseTest.page(db, 1, "Πελάτες", "");
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        VisitTest.clickFirstCustomerForVisit(main);
        return FromTheStart.next(main, JobsMainActivity.class);
    }

    /** Picks an item of the visit's drawer by its id. */
    public static void drawer(JobsMainActivity visit, int item) {
        ((FragmentJobsMain) find(visit.getSupportFragmentManager(), FragmentJobsMain.class)).onNavigationItemSelected(new RoboMenuItem(item));
    }

    @Test
    public void cardShowsBalancesAndItsButtonsOpenDialerMailAndNavigation() {
        // The branch sits at 37.981, 23.733, the coordinates the navigation intent below must
        // carry.
        JobsMainActivity visit = visit(37.981, 23.733);
        CustomerInfoFragment card = (CustomerInfoFragment) find(visit.getSupportFragmentManager(), CustomerInfoFragment.class);
        assertEquals("099123456", card.afmField.getText().toString());
        // The regex accepts either decimal separator, so 150.5 passes whether the locale formats
        // it as "150,50 €" or "150.50 €".
        assertTrue(card.creditBalance.getText().toString(), card.creditBalance.getText().toString().matches(".*150[,.]50 €"));

        card.getView().findViewById(R.id.call_phone1).performClick();
        Intent dial = shadowOf(visit).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // "210-123 4567" becomes "tel:+302101234567": the separators are dropped and +30 is put in
        // front.
        assertEquals("tel:+302101234567", dial.getDataString());
        // The card's third button writes to the customer (an email chooser).
        card.getView().findViewById(R.id.mapButton).performClick();
        // The started activity is a chooser; the SEND intent sits inside its EXTRA_INTENT.
        Intent mail = shadowOf(visit).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("filoi@pelatis.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The visit's drawer: navigation to the branch by its coordinates, in the app the settings name.
        new SettingsManager().setNavigate("sygic");
        drawer(visit, R.id.nav_customer_on_map);
        Intent navigation = shadowOf(visit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The data string puts the longitude (23.733) before the latitude (37.981), the reverse of
        // the order visit takes them in.
        assertEquals("com.sygic.aura://coordinate|23.733|37.981|drive", navigation.getDataString());
    }

    @Test
    public void branchPositionCapturedAndSent() throws Exception {
        SyncServer server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
        JobsMainActivity visit = visit(0, 0);   // a branch without a position yet
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.9812);
        fix.setLongitude(23.7331);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation sets the shadow's last known GPS location, which is what
        // FusedLocation's getLastLocation hands back.
        shadowOf(visit.getSystemService(LocationManager.class)).simulateLocation(fix);
        drawer(visit, R.id.nav_maps);
        ActivityMaps maps = FromTheStart.next(visit, ActivityMaps.class);
        // The marker's position is read back through the renderer proxy, which returns the value
        // recorded in shown.
        assertEquals(37.9812, maps.marker.getPosition().latitude, 1e-9);

        // Save takes the device's position again; the update is confirmed and sent.
        shadowOf(maps).clickMenuItem(R.id.menu_save);
        // After the save, menu_show opens the confirmation dialog, and its positive button starts
        // the upload.
        shadowOf(maps).clickMenuItem(R.id.menu_show);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {   // the app tells the server's answer
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && message.getText().toString().equals("Η ενημέρωση ολοκληρώθηκε.");
        });
        // The first updateTrdbranchLoc request carries branch 202. The coordinates arrive as
        // strings with the fix's four decimals.
        JsonObject loc = server.received("updateTrdbranchLoc").get(0).getAsJsonObject("payload").getAsJsonObject("trdbranchLoc");
        assertEquals(202, loc.get("trdbranch").getAsInt());
        assertEquals("37.9812", loc.get("latitude").getAsString());
        assertEquals("23.7331", loc.get("longitude").getAsString());
        server.stop();
    }
}
