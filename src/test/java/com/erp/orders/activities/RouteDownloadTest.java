/*
 * Runs the routes screen against a local sync server that each test starts with today's route,
 * downloads that route through the screen's menu, and checks the stops, counters and stored rows,
 * a second download and a stop's bus distribution opening the jobs screen. The setup order
 * matters: the server is started with the route data, its base URL is written to the
 * orders.baseUrl property and the static ApiClientFactory client is cleared, and only then are the
 * database and view-model factory reset. downloadedRoute seeds the customers the route refers to,
 * opens the screen from the drawer and calls download. download empties the in-memory stop list
 * and then waits until the screen's reload fills it again.
 */
package com.erp.orders.activities;

import static com.erp.orders.FromTheStart.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.network.ApiClientFactory;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.controller.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/** The day's route downloaded from the sync server stand-in on the routes screen, and a bus distribution of a downloaded stop opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class RouteDownloadTest {
    private SyncServer server;

    /** The stand-in's sample data plus today's route ("routecust"): two stops of the sample customers, the first with a bus distribution. */
    @Before
    public void startServer() throws Exception {
        // Formatted with Locale.ROOT so the digits and separators do not depend on the device
        // locale; the same timestamp is the downloaddate of both stops.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        // Worked numbers for the assertions below: containerList "C1|P1|Α1,C2" splits on the comma
        // into two containers, the first with parent P1, and with the second stop's "C3" that
        // gives three container rows. findocsToDeliver "11,12" is counted as 2 documents, and the
        // bus distribution amount 30.5 is what the row and the receipt screen show later.
        server = SyncServer.start(0, FromTheStart.syncData("{\"routecust\": ["
                + "{\"trdr\": 101, \"trdbranch\": 201, \"aa\": 1, \"downloaddate\": \"" + today + "\", \"totalPrice\": \"12.50\","
                + " \"containerList\": \"C1|P1|Α1,C2\", \"findocsToDeliver\": \"11,12\","
                + " \"busDistribution\": [{\"amount\": 30.5, \"busunit\": 2, \"bankaccount\": 0, \"displayText\": \"Μετρητά\"}]},"
                + "{\"trdr\": 102, \"trdbranch\": 202, \"aa\": 2, \"downloaddate\": \"" + today + "\", \"totalPrice\": \"8\", \"containerList\": \"C3\"}]}"));
        // Written before any request is made, so the app's calls reach the server started above
        // and not a configured host.
        System.setProperty("orders.baseUrl", server.baseUrl());
        ApiClientFactory.client = null;
        FromTheStart.freshDatabase();
        FromTheStart.freshViewModelFactory();
    }

    @After
    public void stopServer() {
        WmsPickOrderTest.stop(server);
    }

    // Writes a customer as a trdr row and one trdbranch row with the same name, since the
    // downloaded route carries only the trdr and trdbranch ids. The second argument of insertRow
    // is the target table.
    private static void customer(OrdersDatabase db, int trdr, int trdbranch, String name) {
        ContentValues c = new ContentValues();
        c.put("trdr", trdr);
        c.put("name", name);
        db.insertRow(c, "trdr");
        ContentValues b = new ContentValues();
        b.put("trdr", trdr);
        b.put("trdbranch", trdbranch);
        b.put("name", name);
        b.put("address", "Εγνατίας 12");
        b.put("city", "Θεσσαλονίκη");
        b.put("latitude", "0");     // no coordinates, as the app writes it
        b.put("longitude", "0");
        db.insertRow(b, "trdbranch");
    }

    /** The routes screen opened from the drawer with no route yet; its menu's download fetches the day's route. */
    private static RoutesActivity downloadedRoute() throws InterruptedException {
        // The same route status setting the other route tests use.
        new SettingsManager().setRouteCustomersStatus("1,3,4");
        // The rows are committed and the instance closed before the screens open, so the screens
        // read them through their own database access.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        customer(db, 101, 201, "Παντοπωλείο Η Ελπίδα");
        customer(db, 102, 202, "Κάβα Οι Φίλοι");
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        // The drawer item id the other route tests use to reach RoutesActivity; next fails if
        // another screen starts.
        FromTheStart.drawer(main, 2131231607);
        RoutesActivity routes = FromTheStart.next(main, RoutesActivity.class);
        // The licence the sync sends is the device id.
        Settings.Secure.putString(routes.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // Confirms the route starts empty, so the stops asserted later can only come from the
        // download.
        assertEquals(routes.getString(R.string.routes_no_customers), routes.progressText.getText().toString());
        download(routes);
        return routes;
    }

    /** The menu's download, waited for until the screen has reloaded the stops. */
    private static void download(RoutesActivity routes) throws InterruptedException {
        // Without this clear, a second download would end the wait at once, because the list still
        // holds the first download's stops.
        routes.routeCustomers.clear();
        routes.onOptionsItemSelected(new RoboMenuItem(R.id.routesMenuDownload));
        // Returns once the reload has put at least one stop into routeCustomers.
        FindocsListTest.waitFor(() -> !routes.routeCustomers.isEmpty());
    }

    @Test
    public void downloadedRouteShowsItsStops() throws Exception {
        RoutesActivity routes = downloadedRoute();

        // Worked example: two stops are downloaded, the first is in view, and its two containers
        // (C1, C2) and two documents (11, 12) fill the counters. The container table holds C1, C2
        // and C3, with C1's parent stored as P1.
        assertEquals(2, routes.routeCustomers.size());
        assertEquals("Παντοπωλείο Η Ελπίδα", routes.statusLayout.getText().toString());
        assertEquals("Βρίσκεστε στον 1o πελάτη από 2", routes.progressText.getText().toString());
        assertEquals("2", routes.containerNumText.getText().toString());
        assertEquals("2", routes.findocNumText.getText().toString());
        assertEquals(3, count("select count(*) from routeCustContainers"));
        assertEquals(1, count("select count(*) from routeCustContainers where container = 'C1' and parentContainer = 'P1'"));
    }

    /** The download replaces the day's stops as the other downloads replace their tables. */
    @Test
    public void routeDownloadedTwiceKeepsItsStopsOnce() throws Exception {
        RoutesActivity routes = downloadedRoute();
        download(routes);
        // Two stops after two downloads, not four: the second download does not append to the
        // first one's rows.
        assertEquals(2, count("select count(*) from ccccbtabletroute"));
        assertEquals(2, routes.routeCustomers.size());
    }

    @Test
    public void busDistributionOfTheStopOpensItsReceipt() throws Exception {
        RoutesActivity routes = downloadedRoute();
        // The list is only filled once the route has loaded, so the content layout has to be
        // visible before the row can be looked up.
        assertEquals(View.VISIBLE, routes.contentLayout.getVisibility());
        // A RecyclerView makes no view holders until it is measured and laid out, and without this
        // findViewHolderForAdapterPosition would return null.
        routes.recyclerView.measure(0, 0);
        routes.recyclerView.layout(0, 0, 1000, 1000);
        View row = routes.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the distribution's displayText followed by the amount: 30.5 is shown with
        // two decimals and a euro sign.
        assertEquals("Μετρητά: 30.50 €", ((TextView) row.findViewById(R.id.freeSelectView)).getText().toString());
        row.performClick();
        // Runs the work the click posted to the main looper, so that the start of the next
        // activity is recorded before next looks for it.
        shadowOf(Looper.getMainLooper()).idle();

        JobsMainActivity jobs = FromTheStart.next(routes, JobsMainActivity.class);
        assertFalse(jobs.isFinishing());
        // Customer 101 is the route's first stop, the one whose row was clicked.
        assertEquals(101, jobs.soactionController.getCustomer().getTrdr().getTrdr());
        // The receipt screen alone, its amount the distribution's.
        assertEquals(4, jobs.jobsViewModel.mode);
        // The booked amount field holds the raw 30.5 and not the row's two-decimal text.
        assertEquals("30.5", ((EditText) jobs.findViewById(R.id.edit_booked_amount)).getText().toString());
    }
}
