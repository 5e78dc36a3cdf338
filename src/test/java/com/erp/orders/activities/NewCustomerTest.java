package com.erp.orders.activities;

import static com.erp.orders.activities.FindocsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.erp.orders.FromTheStart;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.controller.SettingsManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.List;

import stubs.syncserver.SyncServer;

/** A new customer: the form is built from the settings' XML and sent with addcustomer to the sync server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class NewCustomerTest {
    private SyncServer server;

    @Before
    public void startServer() throws Exception {
        // The licence the app sends is the device id.
        server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
    }

    @After
    public void stopServer() {
        WmsPickOrderTest.stop(server);
    }

    @Test
    public void newCustomerIsSentWithAddcustomer() throws Exception {
        new SettingsManager().setNewCustomerXml("<customer>"
                + "<field><name>Επωνυμία</name><dbname>name</dbname><s1name>NAME</s1name><type>text</type></field>"
                + "<field><name>Α.Φ.Μ.</name><dbname>afm</dbname><s1name>AFM</s1name><type>integer</type></field>"
                + "</customer>");
        CustomerMainActivity main = FromTheStart.mainScreen();
        main.findViewById(2131231291).performClick();   // the add button, shown once a form is set
        NewCustomer screen = FromTheStart.next(main, NewCustomer.class);
        LinearLayout form = screen.fieldsContainer;
        assertEquals(2, form.getChildCount());
        ((EditText) form.findViewWithTag("NAME")).setText("ΚΑΦΕΝΕΙΟ ΤΑΣΟΥ");
        ((EditText) form.findViewWithTag("AFM")).setText("099999999");

        screen.binding.fabSaveCustomer.performClick();
        waitFor(() -> !server.received("addcustomer").isEmpty());
        List<JsonObject> received = server.received("addcustomer");
        assertEquals(1, received.size());
        assertTrue(received.get(0).toString().contains("ΚΑΦΕΝΕΙΟ ΤΑΣΟΥ"));
        assertTrue(server.table("trdr").stream().anyMatch(t -> t.toString().contains("099999999")));
    }
}
