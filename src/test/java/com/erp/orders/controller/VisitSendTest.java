/*
 * Checks sending of finished CRM actions to a sync server started from a JSON data file. Before
 * each test a customer and a visit that was started and then ended are written to the database.
 * One test picks that visit in a list reached from the main screen's drawer and transmits it, the
 * other runs the addsoaction task directly after adding a visit that is still open. The sended
 * helper reads a row's sent flag back for the final checks.
 */
package com.erp.orders.controller;

import static com.erp.orders.activities.FindocsListTest.tap;
import static com.erp.orders.activities.FindocsListTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;
import android.view.ViewGroup;

import app.orders.ui.OrdersListAdapter;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.CustomerBrowseTest;
import com.erp.orders.activities.WmsPickOrderTest;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;
import com.google.gson.JsonObject;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/**
 * Sending CRM actions (addsoaction, SoactionController as SyncTask's mapper): a finished visit picked in the CRM actions list of the
 * main screen's drawer reaches the sync server and is marked sent; the general send leaves a visit still open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class VisitSendTest {
    private SyncServer server;
    /**
     * Row id of the ended visit, returned by the first saveSoaction call and used by the sent-flag
     * checks.
     */
    private int finished;

    @Before
    public void finishedVisit() throws Exception {
        server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
        new SettingsManager().loadSettings();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // insert or replace keeps the setup working even if customer 7 is already there.
        db.execute("insert or replace into trdr (trdr, code, name) values (7, 'C7', 'Πελάτης Α')");
        // A visit started and ended, as the visit screen saves it.
        finished = db.saveSoaction("7", "", "10", 0, null, "0", "1", "", 0);
        // The second call gets the first call's id; its status "3" and comment are what the sent
        // payload is checked for.
        db.saveSoaction("7", "", null, finished, "", "0", "3", "Όλα καλά", 0);
        OrdersDatabase.getInstance().close();
    }

    @After
    public void stopServer() {
        WmsPickOrderTest.stop(server);
    }

    private static int sended(int soaction) {
        // Opens the database for each read and closes it in finally, even if the cursor read
        // throws.
        try (Cursor c = OrdersDatabase.getInstance().awaitInstance().rawQuery("select sended from soaction where soaction = ?", String.valueOf(soaction))) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            OrdersDatabase.getInstance().close();
        }
    }

    @Test
    public void pickedActionIsSentAndMarkedSent() throws Exception {
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231586);   // the CRM actions list
        ActivityFindocsList list = FromTheStart.next(main, ActivityFindocsList.class);
        OrdersListAdapter actions = list.getFragmentAt(0).adapter;
        waitFor(() -> actions.getItemCount() > 0);
        ViewGroup parent = (ViewGroup) list.getFragmentAt(0).getView();
        list.findViewById(R.id.fab).performClick();               // the selection sheet
        if (actions.getItemCount() == 1) tap(actions, parent, 0);  // the date's section, if closed
        // Position 1 is the row after the date's section.
        tap(actions, parent, 1);
        list.findViewById(R.id.buttonTransmit).performClick();

        // The send runs apart from the test thread, so the test waits until the server has
        // recorded a request before reading its payload.
        waitFor(() -> !server.received("addsoaction").isEmpty());
        JsonObject sent = server.received("addsoaction").get(0).getAsJsonObject("payload").getAsJsonObject("soaction");
        assertEquals(7, sent.get("trdr").getAsInt());
        assertEquals(3, sent.get("actstatus").getAsInt());
        assertEquals("Όλα καλά", sent.get("comments").getAsString());
        // The sent flag is polled too, as it can be set after the request arrives.
        waitFor(() -> sended(finished) == 1);
    }

    @Test
    public void generalSendLeavesAnOpenVisit() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // Same arguments as the ended visit's first call but with no closing call, so this visit
        // stays open.
        int open = db.saveSoaction("7", "", "10", 0, null, "0", "1", "", 0);
        OrdersDatabase.getInstance().close();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        // doInBackground runs the whole send on the test thread, so it is over before the checks.
        SyncResult result = (SyncResult) new SyncTask(activity, "addsoaction", false, true, false, null, null).doInBackground();
        assertEquals(result.getMessage(), 1000, result.getStatus());
        // Only one request arrives, the ended visit's; the open visit's flag stays at 0.
        assertEquals(1, server.received("addsoaction").size());
        assertEquals(1, sended(finished));
        assertEquals(0, sended(open));
    }
}
