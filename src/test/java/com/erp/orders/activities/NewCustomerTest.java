/*
 * Sets a new-customer form definition in the settings, then opens the form from the main screen,
 * fills two text fields and ticks the checkbox, taps save and checks the server received one
 * addcustomer request and stored the customer. Each tap is a real touch-event pair sent to the
 * window's decor view, not a direct click, so it lands on whatever view is on top at the target's
 * centre. Under the small-screen qualifier, a view covering the target would take the tap and the
 * checked-state or send assertions would fail. The server is started before the test and stopped
 * after it.
 */
package com.erp.orders.activities;

import static com.erp.orders.activities.FindocsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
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
    /**
     * Started in startServer, stopped in stopServer, and read by the test for the requests and
     * table rows it received.
     */
    private SyncServer server;

    /**
     * Runs before each test, so every test talks to a server loaded from the same sync-data.json.
     */
    @Before
    public void startServer() throws Exception {
        // The licence the app sends is the device id.
        server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
    }

    /**
     * Runs even when the test fails, so the server from one test is not left running into the
     * next.
     */
    @After
    public void stopServer() {
        WmsPickOrderTest.stop(server);
    }

    /** A finger's tap at the middle of {@code view}: it reaches whatever view lies on top there. */
    private static void tap(Activity screen, View view) {
        // Receives the view's top-left corner in window coordinates, as x then y.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view, e.g. a view at (40, 300) of size 200 x 48 gives a touch at (140,
        // 324).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // A down then an up at the same point makes a tap; dispatching to the decor view lets the
        // window's hit-testing decide which view gets it.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers and anything they post on the main thread before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void newCustomerIsSentWithAddcustomer() throws Exception {
        // The s1name of each field becomes the tag that findViewWithTag looks up below; two fields
        // here, three in the loop and the checkbox make six.
        StringBuilder fields = new StringBuilder("<customer>"
                + "<field><name>Επωνυμία</name><dbname>name</dbname><s1name>NAME</s1name><type>text</type></field>"
                + "<field><name>Α.Φ.Μ.</name><dbname>afm</dbname><s1name>AFM</s1name><type>integer</type></field>");
        for (String f : new String[] {"address", "city", "zip"})
            fields.append("<field><name>").append(f).append("</name><dbname>").append(f).append("</dbname><s1name>").append(f).append("</s1name><type>text</type></field>");
        // Must be set before the main screen is built, since the add button is shown only once a
        // form is set.
        new SettingsManager().setNewCustomerXml(fields + "<field><name>Ενεργός</name><dbname>trdrFld1</dbname><s1name>ISACTIVE</s1name><type>checkbox</type></field></customer>");
        CustomerMainActivity main = FromTheStart.mainScreen();
        View add = main.findViewById(2131231291);   // the add button, shown once a form is set
        assertTrue(add.isEnabled() && add.getVisibility() == View.VISIBLE && add.isShown());
        tap(main, add);
        NewCustomer screen = FromTheStart.next(main, NewCustomer.class);
        LinearLayout form = screen.fieldsContainer;
        // One row per field of the XML: name, tax number, address, city, zip and the active
        // checkbox.
        assertEquals(6, form.getChildCount());
        ((EditText) form.findViewWithTag("NAME")).setText("ΚΑΦΕΝΕΙΟ ΤΑΣΟΥ");
        ((EditText) form.findViewWithTag("AFM")).setText("099999999");
        // On a phone the form's last row, brought on screen, takes the tap meant for it: no button lies over it.
        CheckBox active = form.findViewWithTag("ISACTIVE");
        // With immediate set to true the scrolling parent jumps at once, so the checkbox's
        // location is already final when tap reads it.
        active.requestRectangleOnScreen(new Rect(0, 0, active.getWidth(), active.getHeight()), true);
        tap(screen, active);
        assertTrue(active.isChecked());

        View save = screen.binding.fabSaveCustomer;
        assertTrue(save.isEnabled() && save.getVisibility() == View.VISIBLE && save.isShown());
        tap(screen, save);
        // The checks below run only once at least one addcustomer request has reached the server.
        waitFor(() -> !server.received("addcustomer").isEmpty());
        List<JsonObject> received = server.received("addcustomer");
        // Exactly one request, so a second send of the same customer would fail here.
        assertEquals(1, received.size());
        assertTrue(received.get(0).toString().contains("ΚΑΦΕΝΕΙΟ ΤΑΣΟΥ"));
        // Checks the server's customer table, not only the request: a row holds the tax number
        // entered above.
        assertTrue(server.table("trdr").stream().anyMatch(t -> t.toString().contains("099999999")));
    }
}
