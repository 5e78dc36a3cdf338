package com.erp.orders.activities;

import static com.erp.orders.activities.WmsPickOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.KeyEvent;

import androidx.test.core.app.ApplicationProvider;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.WmsLine;

import database.OrdersDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.syncserver.SyncServer;

/**
 * From the start: the typed document number brings the document from the server; a barcode typed into the screen goes through the barcode rules into
 * its line, the totals follow, the draft is saved and reopened from the drafts list, and the completed document is queued for
 * addwmsfindoc on the sync-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class WmsDocumentTest {
    private SyncServer server;

    @Before
    public void start() throws Exception {
        // The document the server answers to getwmsfindoc for the typed number 5001.
        server = WmsPickOrderTest.serve("{\"getwmsfindoc\":[{\"findocId\":\"5001\",\"findoc\":5001,"
                + "\"fincode\":\"ΠΑΡ-1\",\"trdr\":12,\"wmsLines\":[{\"mtrlId\":101,\"qty\":3}]}]}");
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
        WmsPickOrderTest.stop(server);
    }

    @Test
    public void typedBarcodeFillsTheLineAndTheDocumentIsSent() {
        // Rule "29": item code in positions 3-7, quantity in 8-10 (×1), stored in the settings as the server sends it.
        new SettingsManager().setBarcodeRules("<rules><rule><aa>1</aa><prefix>29</prefix>"
                + "<mtrlCode><start>3</start><size>5</size></mtrlCode><weightQty><start>8</start><size>3</size></weightQty>"
                + "<snCode/><mtrlotCode/><operator><type>*</type><value>1</value></operator></rule></rules>");
        new SoactionController(ApplicationProvider.getApplicationContext()).initCrm().join();
        CustomerMainActivity main = FromTheStart.mainScreen();
        // The typed document number is looked up at the server and opens in the WMS screen.
        main.searchView.setQuery("5001", true);
        SoactionController crm = new SoactionController(main);
        waitFor(() -> crm.getCrm().getWmsFindoc().getFindoc() == 5001);
        int[] polls = {0}; // then the answer's callback opens the screen on the main thread
        waitFor(() -> ++polls[0] > 5);
        ActivityWms wms = FromTheStart.next(main, ActivityWms.class);
        WmsLine line = crm.getCrm().getWmsFindoc().getWmsLines().get(0);

        wms.mainBinding.barcodeInput.setText("29ITEM1002");
        wms.mainBinding.barcodeInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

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

        // Reopened from the drafts list (drawer): the line keeps what was picked.
        FromTheStart.drawer(main, 2131231624);
        ActivityWmsFindocList drafts = FromTheStart.next(main, ActivityWmsFindocList.class);
        assertEquals(1, drafts.adapter.getItemCount());
        androidx.recyclerview.widget.RecyclerView rows = drafts.binding.rvWmsFindocList;
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        wms = FromTheStart.next(drafts, ActivityWms.class);
        assertEquals(2.0, crm.getCrm().getWmsFindoc().getWmsLines().get(0).getAddedQty(), 0.0);
        assertEquals("Συνολική ποσότητα: 2.00", wms.contentBinding.totalQtyText.getText().toString());

        // Completion: the document goes to addwmsfindoc.
        shadowOf(wms).clickMenuItem(R.id.menuWmsComplete);
        ShadowLooper.idleMainLooper();
        // 2 of 3 picked: the summary asks, and "yes" sends it.
        ShadowDialog.getLatestDialog().findViewById(2131230929).performClick();
        waitFor(() -> !server.received("addwmsfindoc").isEmpty());
        assertFalse(server.received("addwmsfindoc").isEmpty());
    }

    private static org.robolectric.shadows.ShadowActivity shadowOf(android.app.Activity a) {
        return org.robolectric.Shadows.shadowOf(a);
    }
}
