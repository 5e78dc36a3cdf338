package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import app.network.ApiClientFactory;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.model.Inventory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.syncserver.SyncServer;

/**
 * The count of a place: its balance comes from the sync-server stand-in, a counted quantity is
 * entered and the inventory is saved to addinventory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class WmsInventoryTest {
    private SyncServer server;

    @Before
    public void start() throws Exception {
        // The place's balance rows are served as the getMtrlPlaceBalance table.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/data/sync-data.json"))).getAsJsonObject();
        data.getAsJsonObject("tables").add("getMtrlPlaceBalance", JsonParser.parseString(
                "[{\"ccccbmtrplace\":7,\"mtrl\":101,\"mtrlot\":0,\"balance\":5,\"mtrlCode\":\"ITEM1\",\"mtrlName\":\"ΚΑΦΕΣ 250g\"}]"));
        Path file = Files.createTempFile("sync-data", ".json");
        Files.writeString(file, data.toString());
        server = SyncServer.start(0, file);
        System.setProperty("orders.baseUrl", server.baseUrl());
        ApiClientFactory.client = null;
        new SettingsManager().loadSettings();
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
    }

    @After
    public void stop() {
        System.clearProperty("orders.baseUrl");
        ApiClientFactory.client = null;
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void countOfAPlaceIsSaved() {
        ActivityWmsInventory screen = Robolectric.buildActivity(ActivityWmsInventory.class).setup().get();
        Mtrplace place = new Mtrplace();
        place.setCcccbmtrplace(7);
        place.setCode("A-01");

        // As the place search does once the SSCC is found.
        new ScanActionConsumer(screen, new androidx.appcompat.app.AlertDialog.Builder(screen).create(), 0).accept(place);
        waitFor(() -> screen.adapter != null);
        assertEquals(1, screen.adapter.getItemCount());

        Inventory inventory = (Inventory) screen.adapter.context;
        MtrplaceBalanceRow row = (MtrplaceBalanceRow) screen.adapter.rows.get(0);
        inventory.updateInventory(4, row);
        new WmsInventoryDialogClickListener(screen, 1).onClick(null, 0);
        waitFor(() -> !server.received("addinventory").isEmpty());

        List<JsonObject> sent = server.received("addinventory");
        assertEquals(1, sent.size());
        JsonObject record = sent.get(0).getAsJsonObject("payload");
        assertEquals(7, record.get("ccccbmtrplace").getAsInt());
        assertEquals(5.0, record.get("qtyInitial").getAsDouble(), 0.0);
        assertEquals(4.0, record.get("qtyFinal").getAsDouble(), 0.0);
    }
}
