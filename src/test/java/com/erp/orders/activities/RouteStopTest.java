/*
 * Checks single stops of a route that is seeded straight into the database, with no server: the
 * delivery screen opening for the stop in view, a finished visit shown on return, containers
 * scanned as loaded from the keyboard or by direct scan calls, another stop's container refused
 * while one stop is open, a stop finished by its delivery scan, and a branch with no phone or
 * city. Each test starts from a fresh database and view-model factory. Most tests build their
 * route with routeOfTheDay, which seeds two stops through RoutesActivityTest.stop and opens the
 * routes screen from the drawer. Results from JobsMainActivity and RoutesContainersScan are passed
 * back by hand: the child screen is finished, its result code and intent are handed to the routes
 * screen through receiveResult, and the main looper is idled.
 */
package com.erp.orders.activities;

import static com.erp.orders.FromTheStart.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.controller.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import database.OrdersDatabase;
import delivery.DeliveryScanType;

/** A stop of the day's route: its delivery screen, its containers scanned as loaded, and the stop finished after its delivery scan or its visit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class RouteStopTest {

    @Before
    public void freshState() throws Exception {
        FromTheStart.freshDatabase();
        FromTheStart.freshViewModelFactory();
    }

    /** Two stops of today (the first with containers C1, C2, the second with C3), opened from the drawer. */
    private static RoutesActivity routeOfTheDay() {
        // The same route status setting RoutesActivityTest uses.
        new SettingsManager().setRouteCustomersStatus("1,3,4");
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // Stop 12/120 is first (aa 1) with two containers and stop 13/130 is second with one, so
        // the load scans below count 2 customers and 3 containers.
        RoutesActivityTest.stop(db, 12, 120, "ΠΑΝΤΟΠΩΛΕΙΟ ΝΙΚΟΥ", 1, "C1", "C2");
        RoutesActivityTest.stop(db, 13, 130, "ΚΑΦΕΝΕΙΟ ΤΑΣΟΥ", 2, "C3");
        // The rows are closed out before the screens open, as in the other route tests.
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231607);
        return FromTheStart.next(main, RoutesActivity.class);
    }

    // Reads a TextView's text by id; it fails with a ClassCastException if the id belongs to a
    // view of another type.
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void deliveryScreenOpensForTheStopInView() {
        // A document series row is seeded before the route opens; this test then expects the jobs
        // screen in mode 7, open and not finishing.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues series = new ContentValues();
        series.put("series", 7001);
        series.put("code", "ΔΑ");
        series.put("name", "Δελτίο αποστολής");
        series.put("aa", 1);
        db.insertRow(series, "orderseries");
        OrdersDatabase.getInstance().close();
        RoutesActivity routes = routeOfTheDay();
        // Moves to the second stop, so the assertions show that the screen opens for the stop in
        // view and not the first one.
        routes.nextButton.performClick();
        routes.visitButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's button posted, so the jobs screen's start is recorded.
        shadowOf(Looper.getMainLooper()).idle();

        JobsMainActivity jobs = FromTheStart.next(routes, JobsMainActivity.class);
        assertFalse(jobs.isFinishing());
        assertEquals(7, jobs.jobsViewModel.mode);
        assertEquals(13, jobs.soactionController.getCustomer().getTrdr().getTrdr());
        assertEquals(130, jobs.soactionController.getCustomer().getTrdbranch().getTrdbranch());
    }

    @Test
    public void finishedVisitShowsWhenItComesBack() {
        // The visits' series: a stop shown starts its visit, or takes up its open one again.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        db.execute("insert into soactionSeries (series, code, name, type, aa, defaultAction) values (10, 'EP', 'Επίσκεψη', '0', 1, 'true')");
        OrdersDatabase.getInstance().close();
        RoutesActivity routes = routeOfTheDay();
        routes.visitButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JobsMainActivity jobs = FromTheStart.next(routes, JobsMainActivity.class);
        // The visit was started on the first stop (customer 12) because the test never pressed
        // next.
        assertEquals(1, count("select count(*) from soaction where trdr = ?", "12"));

        // The visit of the first stop ends; back on the routes screen the stop shows finished.
        jobs.soactionController.finishAction("3").join();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not deliver the finished screen's result by itself, so the result is
        // passed to the routes screen through receiveResult.
        jobs.finish();
        shadowOf(routes).receiveResult(jobs.getIntent(), shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", routes.routeCustomers.get(0).get("ACTSTATUS"));
        // Worked example: one of the two stops is finished, so the title reads 1/2.
        assertEquals("Δρομολόγιο 1/2", routes.getTitle().toString());
        // A finished stop can no longer start a visit.
        assertFalse(routes.visitButton.isEnabled());
    }

    @Test
    public void typedContainerCodeIsScannedAsLoaded() {
        RoutesActivity routes = routeOfTheDay();
        routes.onOptionsItemSelected(new RoboMenuItem(R.id.routesMenuScanLoad));
        RoutesContainersScan scan = FromTheStart.next(routes, RoutesContainersScan.class);
        // 0 of 2 customers and 0 of 3 containers (C1, C2, C3) before any scan.
        assertEquals("0/2", text(scan, R.id.tvTotalCustomers));
        assertEquals("0/3", text(scan, R.id.tvTotalContainers));

        // The scan screen's keyboard entry: the code typed goes through the same check as a camera scan.
        scan.onOptionsItemSelected(new RoboMenuItem(R.id.action_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Accepting an empty code shows the empty_code toast and keeps the dialog open, so the
        // same dialog can take the next entry.
        dialog.findViewById(R.id.accept_btn).performClick();
        assertEquals(scan.getString(R.string.empty_code), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.barcode)).setText("C3");
        dialog.findViewById(R.id.accept_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // C3 is the second stop's only container, so that stop is complete (1/2) after one of the
        // three containers (1/3).
        assertEquals("1/2", text(scan, R.id.tvTotalCustomers));
        assertEquals("1/3", text(scan, R.id.tvTotalContainers));
        // count returns the first column of the first row, which here is the flag itself: 1 for C3
        // and 0 for C1.
        assertEquals(1, count("select isScannedLoaded from routeCustContainers where container = ?", "C3"));
        assertEquals(0, count("select isScannedLoaded from routeCustContainers where container = ?", "C1"));
    }

    @Test
    public void whileAStopIsOpenAnotherStopsContainerIsRefused() {
        RoutesActivity routes = routeOfTheDay();
        // Set after the routes screen has opened but before the scan screen starts.
        new SettingsManager().setMustScanFirstAllOpenCustomerContainers(true);
        routes.onOptionsItemSelected(new RoboMenuItem(R.id.routesMenuScanLoad));
        RoutesContainersScan scan = FromTheStart.next(routes, RoutesContainersScan.class);
        // C1 opens the first stop (one of its two containers): until it is complete, C3 of the other stop is refused.
        scan.onContainerScanned("C1", DeliveryScanType.SCANNED_AS_DELIVERED);
        scan.onContainerScanned("C3", DeliveryScanType.SCANNED_AS_DELIVERED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Υπάρχει ανοιχτός πελάτης και το barcode που σκανάρατε δεν αντιστοιχεί στον πελάτη αυτόν.",
                ShadowToast.getTextOfLatestToast());
        // Only C1 is counted, because C3 was refused.
        assertEquals("1/3", text(scan, R.id.tvTotalContainers));
        // The refused container stays unflagged in the database as well.
        assertEquals(0, count("select isScannedLoaded from routeCustContainers where container = ?", "C3"));
    }

    @Test
    public void whileAStopIsOpenItsNextContainerIsScanned() {
        new SettingsManager().setRouteCustomersStatus("1,3,4");
        new SettingsManager().setMustScanFirstAllOpenCustomerContainers(true);
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // The first stop gets three containers so that it is still incomplete, and still open,
        // after two scans.
        RoutesActivityTest.stop(db, 12, 120, "ΠΑΝΤΟΠΩΛΕΙΟ ΝΙΚΟΥ", 1, "C1", "C2", "C4");
        RoutesActivityTest.stop(db, 13, 130, "ΚΑΦΕΝΕΙΟ ΤΑΣΟΥ", 2, "C3");
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231607);
        RoutesActivity routes = FromTheStart.next(main, RoutesActivity.class);
        routes.onOptionsItemSelected(new RoboMenuItem(R.id.routesMenuScanLoad));
        RoutesContainersScan scan = FromTheStart.next(routes, RoutesContainersScan.class);
        // C1 opens the first stop; C2, its second of three containers, is taken while it stays open.
        scan.onContainerScanned("C1", DeliveryScanType.SCANNED_AS_DELIVERED);
        scan.onContainerScanned("C2", DeliveryScanType.SCANNED_AS_DELIVERED);
        shadowOf(Looper.getMainLooper()).idle();
        // Worked example: C1 and C2 of the first stop's three, plus the second stop's C3, give 2
        // of 4.
        assertEquals("2/4", text(scan, R.id.tvTotalContainers));
    }

    @Test
    public void stopIsFinishedWhenItsDeliveryScanEnds() {
        RoutesActivity routes = routeOfTheDay();
        // Before the scan the first stop can still start a visit; the end of the test checks that
        // it no longer can.
        assertTrue(routes.visitButton.isEnabled());
        routes.onOptionsItemSelected(new RoboMenuItem(R.id.routesMenuScanDelivery));
        RoutesContainersScan scan = FromTheStart.next(routes, RoutesContainersScan.class);
        scan.onContainerScanned("C1", DeliveryScanType.SCANNED_AS_DELIVERED);
        scan.onContainerScanned("C2", DeliveryScanType.SCANNED_AS_DELIVERED);
        // With both of the first stop's containers (C1, C2) scanned, the screen counts one
        // completed customer out of one.
        assertEquals("1/1", text(scan, R.id.tvTotalCustomers));

        // Leaving the scan screen asks first; its answer returns the stop as finished.
        scan.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's answer finish the scan screen, so its result is set before it is read
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        shadowOf(routes).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // The stop is finished by work that does not complete within a single looper idle, so the
        // test idles and sleeps for up to 50 rounds of 100 ms (about 5 s) until finishedCount
        // turns non-zero. It moves on as soon as the count does, and fails later at the assertions
        // if the count never does.
        for (int i = 0; i < 50 && routes.finishedCount == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // The test method declares no checked exceptions, so an interrupt is turned into a
                // test failure.
                throw new AssertionError(e);
            }
        }
        // Runs anything that was posted after finishedCount changed, before the list and title are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("3", routes.routeCustomers.get(0).get("ACTSTATUS"));
        assertEquals("Δρομολόγιο 1/2", routes.getTitle().toString());
        assertFalse(routes.visitButton.isEnabled());
    }

    @Test
    public void stopWhoseBranchHasNoPhoneOrCityIsShown() {
        RoutesActivity routes = routeOfTheDay();
        // The branch loses its phone and city only after the screen has opened, so the next
        // button's display of that stop has to deal with nulls.
        OrdersDatabase.getInstance().awaitInstance().db.execSQL("update trdbranch set phone1 = null, city = null where trdbranch = ?", new Object[]{130});
        OrdersDatabase.getInstance().close();
        routes.nextButton.performClick();
        // The header shows the customer's name, not the branch name, which has " (ΚΕΝΤΡΟ)" added.
        assertEquals("ΚΑΦΕΝΕΙΟ ΤΑΣΟΥ", routes.statusLayout.getText().toString());
        // The note shows the branch address, "ΟΔΟΣ " plus the stop's aa of 2.
        assertEquals("ΟΔΟΣ 2", routes.noteField.getText().toString());
    }
}
