package com.erp.orders.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.OrdersApplication;
import com.erp.orders.activities.DialogActivity;
import com.erp.orders.controller.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import database.OrdersDatabase;

/** A script stored in jsscript runs on its event through Rhino, and its warning shows in DialogActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class MyJavascriptEngineTest {

    @Before
    public void loadSettings() {
        new SettingsManager().loadSettings();
    }

    @Test
    public void scriptOnEventShowsItsMessageInDialogActivity() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues row = new ContentValues();
        row.put("jsScript", 1);
        row.put("script", "function ON_TRDR(p) { var n = 6 * 7; x.warning('Έλεγχος πελάτη: ' + n); }");
        db.insertRow(row, "jsScript");
        OrdersDatabase.getInstance().close();
        MyJavascriptEngine.getInstance().forceReload();

        boolean stopped = OrdersHelper.evaluateScriptInThread("ON_TRDR");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(false, stopped);
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Έλεγχος πελάτη: 42", started.getStringExtra("message"));

        Robolectric.buildActivity(DialogActivity.class, started).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void scriptErrorStopsTheAction() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues row = new ContentValues();
        row.put("jsScript", 1);
        row.put("script", "function CustomerCreditCheck(p) { x.error('Υπέρβαση πιστωτικού ορίου'); }");
        db.insertRow(row, "jsScript");
        OrdersDatabase.getInstance().close();
        MyJavascriptEngine.getInstance().forceReload();

        // error() throws MY_JS_EXCEPTION, which tells the caller to stop.
        assertTrue(OrdersHelper.evaluateScriptInThread("CustomerCreditCheck"));
    }
}
