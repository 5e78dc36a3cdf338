package com.erp.orders.misc;

import com.erp.orders.controller.VisitTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.RealTabHost;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.activities.DialogActivity;
import com.erp.orders.activities.JobsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import database.OrdersDatabase;

/**
 * From the start: a script stored in jsscript runs on its event through Rhino; its warning shows in DialogActivity,
 * its error stops the action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class MyJavascriptEngineTest {

    /** A script stored in jsscript; from the start: the customer picked on the main screen, its visit screen. */
    private static JobsMainActivity visitWithScript(String script) {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("code", "C7");
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        VisitTest.customerPage(db);   // the main screen's customer page
        ContentValues series = new ContentValues();   // a synced app has its order series
        series.put("series", 7001);
        series.put("code", "ΔΑ");
        series.put("name", "Δελτίο παραγγελίας");
        series.put("aa", 1);
        db.insertRow(series, "orderSeries");
        ContentValues row = new ContentValues();
        row.put("jsScript", 1);
        row.put("script", script);
        db.insertRow(row, "jsScript");
        OrdersDatabase.getInstance().close();
        // The engine lives as long as the process (a start loads the stored script); the tests share it.
        MyJavascriptEngine.getInstance().forceReload();

        CustomerMainActivity main = FromTheStart.mainScreen();
        VisitTest.clickFirstCustomerForVisit(main);
        return FromTheStart.next(main, JobsMainActivity.class);
    }

    @Test
    public void scriptOnEventShowsItsMessageInDialogActivity() {
        // The visit screen fires ON_TRDR.
        visitWithScript("function ON_TRDR(p) { var n = 6 * 7; x.warning('Έλεγχος πελάτη: ' + n); }");

        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !DialogActivity.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("Έλεγχος πελάτη: 42", started.getStringExtra("message"));

        DialogActivity shown = Robolectric.buildActivity(DialogActivity.class, started).setup().get();
        assertTrue(shown.dialog.isShowing());
    }

    @Test
    public void scriptErrorStopsTheAction() {
        JobsMainActivity visit = visitWithScript("function ON_FINDOC_POST(p) { x.error('Υπέρβαση πιστωτικού ορίου'); }");

        // Before a document is posted: error() throws MY_JS_EXCEPTION, which stops the posting; its text shows.
        assertTrue(visit.jobsViewModel.blockIfCreditExceeded());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Υπέρβαση πιστωτικού ορίου", ShadowToast.getTextOfLatestToast());
    }

    /** The message of the next DialogActivity the app started. */
    private static String nextDialogMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !DialogActivity.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started.getStringExtra("message");
    }

    @Test
    public void scriptWithAnErrorIsReportedAsAWarning() {
        // A fault in the script's own code (not x.error()) does not stop the action: Rhino's message shows.
        visitWithScript("function ON_TRDR(p) { var n = noSuchValue + 1; }");

        String message = nextDialogMessage();
        assertTrue(message, message.startsWith("ReferenceError") && message.contains("noSuchValue"));
    }

    @Test
    public void scriptSqlChangesTheDatabaseAndReadsItBack() {
        visitWithScript("function ON_TRDR(p) { x.runSql(\"update trdr set name = 'Πελάτης Β' where trdr = 7\");"
                + " var rows = x.getSqlDataset('select name from trdr where trdr = 7');"
                + " x.warning('Νέο όνομα: ' + rows.get(0).get('name')); }");

        assertEquals("Νέο όνομα: Πελάτης Β", nextDialogMessage());
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        try (android.database.Cursor c = db.rawQuery("select name from trdr where trdr = 7")) {
            c.moveToFirst();
            assertEquals("Πελάτης Β", c.getString(0));
        } finally {
            OrdersDatabase.getInstance().close();
        }
    }
}
