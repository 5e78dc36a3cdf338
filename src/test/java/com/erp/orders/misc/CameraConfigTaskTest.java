package com.erp.orders.misc;

import static com.erp.orders.activities.WmsPickOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.activities.CustomerBrowseTest;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.controller.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import database.OrdersDatabase;
import stubs.camera.TelnetCamera;

/** From the start: the main screen sends the network camera its symbology script over telnet; a code it reads searches the customers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class CameraConfigTaskTest {
    private TelnetCamera camera;

    @Before
    public void start() throws Exception {
        FromTheStart.freshDatabase();
        camera = TelnetCamera.start(23);
        new SettingsManager().loadSettings();
        new SettingsManager().setTelnetCameraIp("127.0.0.1");
    }

    @After
    public void stop() throws Exception {
        camera.stop();
    }

    @Test
    public void scriptIsSentAndTheEndIsShown() {
        // The main screen starts the camera task on resume, as the camera's IP is set.
        CustomerMainActivity main = FromTheStart.mainScreen();
        assertNotNull(main.cameraTask);

        waitFor(() -> camera.connections() == 2 && camera.commands().contains("SET SYMBOL.UPC-EAN ON"));
        assertTrue(camera.commands().contains("GET DEVICE.LOG"));
        assertTrue(camera.commands().contains("SET DOTCODE.MINIMUM-ROWS 5"));

        // The camera closing its side ends the task, and the main screen tells so.
        try { camera.stop(); } catch (Exception ignored) { }
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(main.getString(2131821218), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void readCodeFindsItsCustomer() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        CustomerBrowseTest.customer(db, 101, "ΕΛΠΙΔΑ", 201, 0, 0, "");
        CustomerBrowseTest.customer(db, 102, "ΚΑΒΑ ΦΙΛΟΙ", 202, 0, 0, "");
        CustomerBrowseTest.page(db, 1, "Πελάτες", "");
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        waitFor(() -> camera.connections() == 2 && camera.commands().contains("SET SYMBOL.UPC-EAN ON"));

        // The camera reads customer 102's code: the search field shows it and the page lists that customer.
        camera.scan("Π0102");
        waitFor(() -> main.searchView.getQuery().toString().equals("Π0102"));
        ListView page = main.getPageFragment(0).listView;
        assertEquals(1, page.getCount());
        assertEquals("ΚΑΒΑ ΦΙΛΟΙ", ((Map<?, ?>) page.getItemAtPosition(0)).get("customerName"));

        // The camera's end: a customer was found, so no "not found".
        try { camera.stop(); } catch (Exception ignored) { }
        waitFor(() -> !main.cameraTask.running);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !FromTheStart.shows(dialog.getWindow().getDecorView(), main.getString(2131821218)));
    }
}
