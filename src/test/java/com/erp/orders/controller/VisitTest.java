package com.erp.orders.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.fragments.CustomerListFragment;
import com.erp.orders.fragments.OrdersCartFragment;
import com.erp.orders.misc.CartOrderTest;
import com.erp.orders.misc.CartSaleDataTest;
import com.erp.orders.misc.OrderLineDialog;
import com.erp.orders.misc.OrderLineDialogTest;
import com.erp.orders.activities.QuestionsActivity;
import com.erp.orders.activities.RoutesActivity;
import com.erp.orders.viewmodels.ChronometerViewModel;

import java.time.Duration;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import database.OrdersDatabase;

/**
 * A visit from the main screen: a customer's click, the action type is chosen, the GPS point is taken (its fix is fed to the locator's
 * receiver, as the device would), the visit screen opens, the timer runs, and the end closes the soaction row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class VisitTest {

    /** On the main screen's first customer page: a click on the first customer's name, then "visit" in the action choice. */
    public static void clickFirstCustomerForVisit(CustomerMainActivity main) {
        CustomerListFragment list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CustomerListFragment) list = (CustomerListFragment) f;
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        row.findViewById(R.id.customer_name).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEpiskepsi).performClick();
    }

    /** The main screen's customer page, as the ERP's screen queries define it (type 1). */
    public static void customerPage(OrdersDatabase db) {
        ContentValues page = new ContentValues();
        page.put("itemQueries", 1);
        page.put("type", 1);
        page.put("title", "Πελάτες");
        page.put("selectFields", "trdr.trdr, trdr.name, '' as trdbranch, '' as branchName");
        page.put("fromFields", "trdr");
        db.insertRow(page, "itemQueries");
    }

    /** Each test its own database and view-model factory (both are kept in statics). */
    @Before
    public void freshStatics() throws Exception {
        FromTheStart.freshDatabase();
        FromTheStart.freshViewModelFactory();
    }

    @Test
    public void startVisitWithGpsPointAndTimerThenEndIt() throws Exception {
        new SettingsManager().loadSettings();
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("code", "C7");
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        ContentValues series = new ContentValues();
        series.put("series", 10);
        series.put("code", "EP");
        series.put("name", "Επίσκεψη");
        series.put("type", "0");
        series.put("aa", 1);
        series.put("defaultAction", "true");
        series.put("forceGps", 1);
        db.insertRow(series, "soactionSeries");
        customerPage(db);
        OrdersDatabase.getInstance().close();

        // The main screen lists the customer; a click on its name asks for the action type: a visit.
        CustomerMainActivity main = FromTheStart.mainScreen();
        clickFirstCustomerForVisit(main);
        // Its series asks for a GPS point first.
        assertTrue(main.soactionController.isSoactionStarting());
        Location fix = new Location("gps");
        fix.setLatitude(37.98);
        fix.setLongitude(23.72);
        SoactionController.getLocationReceiver(main.soactionController).onLocationChanged(fix);
        int soaction = main.soactionController.getSoaction();
        assertTrue(soaction > 0);
        JobsMainActivity activity = FromTheStart.next(main, JobsMainActivity.class);
        assertEquals(7, activity.jobsViewModel.soactionController.getCustomer().getTrdr().getTrdr());
        // During the visit the main screen refuses what it does "not during a visit" (here the routes).
        FromTheStart.messagesGone();
        FromTheStart.drawer(main, 2131231607);
        assertTrue(FromTheStart.shows(main, main.getString(R.string.cant_update_during_visit)));

        // The visit screen's timer runs while the visit is open.
        ChronometerViewModel timer = new ViewModelProvider(activity).get(ChronometerViewModel.class);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));   // the device clock moves on
        Thread.sleep(1500);                                     // the timer thread ticks
        assertTrue(timer.elapsedMilis >= 1000);

        // End: the row gets its final date and status; the questionnaires of the end open.
        new SettingsManager().setQuestionnaireShowSelection("soactionEnd");
        activity.soactionController.finishAction("3").join();
        shadowOf(Looper.getMainLooper()).idle();
        db = OrdersDatabase.getInstance().awaitInstance();
        Cursor c = db.rawQuery("select actstatus, finalDate, latitude, longitude, trdr from soaction where soaction = ?", String.valueOf(soaction));
        assertTrue(c.moveToFirst());
        assertEquals("3", c.getString(0));
        assertNotEquals("0", c.getString(1));
        assertEquals("37.98", c.getString(2));
        assertEquals("23.72", c.getString(3));
        assertEquals(7, c.getInt(4));
        c.close();
        OrdersDatabase.getInstance().close();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("end", next.getStringExtra("action"));
        // The visit is over: the main screen opens the routes.
        while (shadowOf(main).getNextStartedActivity() != null) ;
        FromTheStart.drawer(main, 2131231607);
        assertEquals(RoutesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A visit from the action dialog runs the visit screen's start (the customer's order series, payment and shipment,
     * the questionnaire of the start) and saves it; after a crash before any line the relaunch restores the visit as it was.
     */
    @Test
    public void visitFromTheDialogStartsAsNewAndARelaunchRestoresIt() {
        new SettingsManager().loadSettings();
        new SettingsManager().setQuestionnaireShowSelection("soactionStart");
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        db.execute("insert into trdr (trdr, code, name, payment, shipment) values (7, 'C7', 'Πελάτης Α', 3, 2)");
        db.execute("insert into payment (payment, name) values (3, 'Μετρητά')");
        db.execute("insert into shipment (shipment, name) values (2, 'Παράδοση')");
        db.execute("insert into orderSeries (series, code, name, aa) values (7001, 'ΔΑ', 'Δελτίο παραγγελίας', 1)");
        db.execute("insert into soactionSeries (series, code, name, type, aa) values (10, 'EP', 'Επίσκεψη', '0', 1)");
        customerPage(db);
        OrdersDatabase.getInstance().close();

        CustomerMainActivity main = FromTheStart.mainScreen();
        clickFirstCustomerForVisit(main);
        JobsMainActivity visit = FromTheStart.next(main, JobsMainActivity.class);
        SoactionController started = visit.jobsViewModel.soactionController;
        assertEquals(7001, started.getSale().getOrderSeries().getSeries());
        assertEquals(3, started.getSale().getPayment().getPayment());
        assertEquals(2, started.getSale().getShipment().getShipemnt());
        assertEquals(started.getSoaction(), started.getSale().getSoaction());
        Intent questions = shadowOf(visit).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("start", questions.getStringExtra("action"));

        // The app crashes before the visit's first line and is relaunched: the visit comes back.
        int soaction = started.getSoaction();
        OrdersApplication app = (OrdersApplication) main.getApplication();
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        app.crm = null;   // the new process holds no visit in memory
        CustomerMainActivity relaunched = Robolectric.buildActivity(CustomerMainActivity.class,
                new Intent(main, CustomerMainActivity.class).putExtra("crash", true)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JobsMainActivity restored = FromTheStart.next(relaunched, JobsMainActivity.class);
        assertEquals(soaction, restored.jobsViewModel.soactionController.getSoaction());
        assertEquals(3, restored.jobsViewModel.soactionController.getSale().getPayment().getPayment());
        // Its sale has its series again, the cart's buttons show, and a line is saved as the visit's order; the start is not run again.
        for (Intent next; (next = shadowOf(restored).getNextStartedActivity()) != null; )
            assertNotEquals(QuestionsActivity.class.getName(), next.getComponent().getClassName());
        CartSaleDataTest.visit(restored).showCartPage();
        OrderLineDialogTest.idle();
        OrdersCartFragment cart = CartSaleDataTest.cart(restored);
        assertEquals(7001, restored.jobsViewModel.soactionController.getSale().getOrderSeries().getSeries());
        assertEquals("Δελτίο παραγγελίας", cart.binding.seriesSpinner.getSelectedItem());
        assertTrue(cart.binding.btnSubmit.isShown() && cart.binding.btnSubmit.isEnabled());
        assertTrue(new OrderLineDialog(restored, CartOrderTest.line(4, 6.20, 10)).validateAndSave());
        restored.jobsViewModel.refreshItems();
        cart.binding.btnSubmit.performClick();
        OrderLineDialogTest.idle();
        assertEquals(1, FromTheStart.count("select count(*) from findoc where soaction = ? and trdr = 7", String.valueOf(soaction)));
        assertEquals(1, FromTheStart.count("select count(*) from soaction"));
    }
}
