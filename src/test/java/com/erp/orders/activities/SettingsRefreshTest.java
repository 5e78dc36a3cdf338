package com.erp.orders.activities;

import static com.erp.orders.FromTheStart.shows;
import static com.erp.orders.activities.FindocsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.OrdersSettingsFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/** From the start: the settings screen's refresh from the sync server (the screen restarts with them) and its connection check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class SettingsRefreshTest {
    private SyncServer server;

    @Before
    public void startServer() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The server's settings: the licence object of stubs/data/sync-data.json, with credit control on.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/data/sync-data.json"))).getAsJsonObject();
        data.getAsJsonObject("tables").getAsJsonArray("settings").get(0).getAsJsonObject()
                .getAsJsonObject("license").addProperty("creditControl", 1);
        Path file = Files.createTempFile("sync-data", ".json");
        Files.writeString(file, data.toString());
        server = CustomerBrowseTest.server(file);
        FromTheStart.freshDatabase();
    }

    @After
    public void stopServer() {
        WmsPickOrderTest.stop(server);
    }

    private static SettingsActivity settingsScreen() {
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231613);
        return FromTheStart.next(main, SettingsActivity.class);
    }

    /** Runs the main looper until the condition holds (the sync task works on a pool thread). */

    @Test
    public void refreshTakesTheServersSettingsAndRestartsTheScreen() throws Exception {
        SettingsActivity settings = settingsScreen();
        assertEquals(0, new SettingsManager().getCreditControl());

        shadowOf(settings).clickMenuItem(R.id.menu_refresh);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(settings::isFinishing);

        // The server's licence object is stored and read back.
        SettingsManager stored = new SettingsManager();
        assertEquals("Tablet πωλητή 1", stored.getDeviceName());
        assertEquals(100, stored.getGpsAccuracy());
        assertEquals(1, stored.getCreditControl());

        // The screen starts again with "syncMessage" ok: the sale state is rebuilt from the new settings.
        SettingsActivity restarted = FromTheStart.next(settings, SettingsActivity.class);
        assertEquals("ok", restarted.getIntent().getStringExtra("syncMessage"));
        waitFor(() -> "Οι ρυθμίσεις ανανεώθηκαν.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((OrdersApplication) RuntimeEnvironment.getApplication()).crm.getCreditControl());
    }

    @Test
    public void connectionCheckReportsTheServersAnswer() throws Exception {
        new SettingsManager().setCustomer(1);   // the demo customer (55) has no check button
        SettingsActivity settings = settingsScreen();
        OrdersSettingsFragment general = (OrdersSettingsFragment) settings.pagerAdapter.getItem(0);
        assertEquals(View.VISIBLE, general.binding.thirdButton.getVisibility());

        general.binding.thirdButton.performClick();
        waitFor(() -> shows(settings, "Η σύνδεση είναι επιτυχής."));

        // With the server down the check fails with the app's message.
        server.stop();
        FromTheStart.messagesGone();
        general.binding.thirdButton.performClick();
        waitFor(() -> shows(settings, "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server."));
    }
}
