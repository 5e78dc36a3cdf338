/*
 * Seeds a two-stop route straight into the database, checks that the routes screen lists it, then
 * opens the delivery scan from the toolbar's menu and scans the first stop's containers, including
 * a code that matches no container. Finally it reads the stored scan type back from the database.
 * The stop helper is shared with RouteStopTest, which builds its routes the same way.
 */
package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.erp.orders.FromTheStart;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import database.OrdersDatabase;
import delivery.DeliveryScanType;

/** The route of the day: its stops on the routes screen, and a stop's container scanned as delivered (from the action bar's menu). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class RoutesActivityTest {

    /**
     * Writes one route stop as a trdr customer, a trdbranch named after it with " (ΚΕΝΤΡΟ)" added,
     * a ccccbtabletroute row stamped with the current time, and one routeCustContainers row for
     * each code given. The branch gets the address "ΟΔΟΣ " plus aa and a fixed phone, city and
     * coordinates, and containerNum is the number of codes: with C1 and C2 it is 2, with two
     * container rows.
     */
    static void stop(OrdersDatabase db, int trdr, int trdbranch, String name, int aa, String... containers) {
        ContentValues c = new ContentValues();
        c.put("trdr", trdr);
        c.put("name", name);
        c.put("pbal", 0);
        db.insertRow(c, "trdr");
        ContentValues b = new ContentValues();
        b.put("trdr", trdr);
        b.put("trdbranch", trdbranch);
        b.put("name", name + " (ΚΕΝΤΡΟ)");
        b.put("phone1", "2101234567");
        b.put("address", "ΟΔΟΣ " + aa);
        b.put("city", "ΑΘΗΝΑ");
        b.put("latitude", "37.98");
        b.put("longitude", "23.72");
        db.insertRow(b, "trdbranch");
        ContentValues r = new ContentValues();
        r.put("trdr", trdr);
        r.put("trdbranch", trdbranch);
        r.put("ccccbaa", aa);
        r.put("downloaddate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        r.put("totalPrice", "12.50");
        r.put("containerNum", containers.length);
        // The value insertRow returns is stored in each container row's ccccbtabletroute column,
        // which links the containers to this stop.
        long route = db.insertRow(r, "ccccbtabletroute");
        for (String container : containers) {
            ContentValues v = new ContentValues();
            v.put("ccccbtabletroute", route);
            v.put("container", container);
            db.insertRow(v, "routeCustContainers");
        }
    }

    @Test
    public void routeDayListsItsStopsAndMarksADelivery() {
        SettingsManager settings = new SettingsManager();
        settings.setRouteCustomersStatus("1,3,4");
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        stop(db, 12, 120, "ΠΑΝΤΟΠΩΛΕΙΟ ΝΙΚΟΥ", 1, "C1", "C2");
        stop(db, 13, 130, "ΚΑΦΕΝΕΙΟ ΤΑΣΟΥ", 2, "C3");
        OrdersDatabase.getInstance().close();

        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231607);
        RoutesActivity routes = FromTheStart.next(main, RoutesActivity.class);
        // Both seeded stops are listed, and the first (aa 1) is in view.
        assertEquals(2, routes.routeCustomers.size());
        assertEquals("ΠΑΝΤΟΠΩΛΕΙΟ ΝΙΚΟΥ", routes.statusLayout.getText().toString());

        // The first stop's containers, scanned as delivered: the scan is picked from the action bar's menu.
        Toolbar bar = routes.findViewById(R.id.toolbar);
        // The scan is started through the toolbar menu, unlike the other tests, which call
        // onOptionsItemSelected directly.
        bar.getMenu().performIdentifierAction(R.id.routesMenuScanDelivery, 0);
        RoutesContainersScan scan = FromTheStart.next(routes, RoutesContainersScan.class);
        // The delivery scan counts only the stop in view: C1 and C2, without the second stop's C3.
        assertEquals("0/2", ((android.widget.TextView) scan.findViewById(R.id.tvTotalContainers)).getText().toString());
        scan.onContainerScanned("C1", DeliveryScanType.SCANNED_AS_DELIVERED);
        assertEquals("1/2", ((android.widget.TextView) scan.findViewById(R.id.tvTotalContainers)).getText().toString());
        // C9 matches no container row, so the not-found toast is shown.
        scan.onContainerScanned("C9", DeliveryScanType.SCANNED_AS_DELIVERED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Το barcode δεν βρέθηκε.", ShadowToast.getTextOfLatestToast());

        routes.nextButton.performClick();
        assertEquals("ΚΑΦΕΝΕΙΟ ΤΑΣΟΥ", routes.statusLayout.getText().toString());
        // After next, the second of two stops is in view.
        assertEquals("Βρίσκεστε στον 2o πελάτη από 2", routes.progressText.getText().toString());

        db = OrdersDatabase.getInstance().awaitInstance();
        // The scan type is stored as the enum's value, so the int read back is compared with
        // SCANNED_AS_DELIVERED.value.
        try (Cursor c = db.rawQuery("select scanDeliveryType from routeCustContainers where container = 'C1'")) {
            c.moveToFirst();
            assertEquals(DeliveryScanType.SCANNED_AS_DELIVERED.value, c.getInt(0));
        } finally {
            OrdersDatabase.getInstance().close();
        }
    }
}
