package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import app.network.ApiClientFactory;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.entity.WmsLine;

import database.OrdersDatabase;

import java.nio.file.Paths;
import java.util.ArrayList;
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
 * A pick order from the server: a barcode typed into the screen goes through the barcode rules into
 * its line, the totals follow, the draft is saved, and the completed document is queued for
 * addwmsfindoc on the sync-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class WmsDocumentTest {
    private SyncServer server;

    @Before
    public void start() throws Exception {
        server = SyncServer.start(0, Paths.get("stubs/data/sync-data.json"));
        System.setProperty("orders.baseUrl", server.baseUrl());
        ApiClientFactory.client = null;
        new SettingsManager().loadSettings();
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 12);
        trdr.put("code", "Π-12");
        trdr.put("name", "ΚΑΤΑΣΤΗΜΑ ΝΙΚΟΥ");
        trdr.put("sodtype", 13);
        db.insertRow(trdr, "trdr");
        ContentValues mtrl = new ContentValues();
        mtrl.put("mtrl", 101);
        mtrl.put("mtrlot", -1);
        mtrl.put("code", "ITEM1");
        mtrl.put("name", "ΚΑΦΕΣ 250g");
        db.insertRow(mtrl, "mtrl");
        OrdersDatabase.getInstance().close();
    }

    @After
    public void stop() {
        System.clearProperty("orders.baseUrl");
        ApiClientFactory.client = null;
        server.stop();
    }

    @Test
    public void typedBarcodeFillsTheLineAndTheDocumentIsSent() {
        SoactionController controller = new SoactionController(ApplicationProvider.getApplicationContext());
        // Rule "29": item code in positions 3-7, quantity in 8-10 (×1), stored in the settings as the server sends it.
        new SettingsManager().setBarcodeRules("<rules><rule><aa>1</aa><prefix>29</prefix>"
                + "<mtrlCode><start>3</start><size>5</size></mtrlCode><weightQty><start>8</start><size>3</size></weightQty>"
                + "<snCode/><mtrlotCode/><operator><type>*</type><value>1</value></operator></rule></rules>");
        controller.initCrm().join();
        WmsFindoc findoc = new WmsFindoc();
        findoc.setTrdr(12);
        findoc.setFindoc(5001);
        findoc.setFincode("ΠΑΡ-1");
        WmsLine line = new WmsLine();
        line.setMtrlId(101);
        line.setQty(3);
        List<WmsLine> lines = new ArrayList<>();
        lines.add(line);
        findoc.setWmsLines(lines);
        controller.getCrm().setWmsFindoc(findoc);

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ActivityWms.class);
        intent.putExtra("newFindoc", false);
        ActivityWms wms = Robolectric.buildActivity(ActivityWms.class, intent).setup().get();

        ActivityWms.handleBarcodeScan(wms, "29ITEM1002");

        assertEquals(2.0, line.getAddedQty(), 0.0);
        assertEquals("Συνολική ποσότητα: 2.00", wms.contentBinding.totalQtyText.getText().toString());

        // Draft: the document is stored in wmsFindoc with its server id.
        shadowOf(wms).clickMenuItem(R.id.menuSaveDoc);
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        try (Cursor c = db.rawQuery("select s1Findoc from wmsFindoc")) {
            c.moveToFirst();
            assertEquals(5001, c.getInt(0));
        } finally {
            OrdersDatabase.getInstance().close();
        }

        // Completion: the document goes to addwmsfindoc.
        wms.submitFindoc(wms.buildWmsFindoc());
        for (int i = 0; i < 100 && server.received("addwmsfindoc").isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
        assertFalse(server.received("addwmsfindoc").isEmpty());
    }

    private static org.robolectric.shadows.ShadowActivity shadowOf(android.app.Activity a) {
        return org.robolectric.Shadows.shadowOf(a);
    }
}
