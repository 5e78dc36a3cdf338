package com.erp.orders.activities;

import static com.erp.orders.activities.WmsPickOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.db.WmsQueries;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.WmsFindoc;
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
        // The documents the server answers to getwmsfindoc for the typed numbers 5001 and 5002.
        server = WmsPickOrderTest.serve("{\"getwmsfindoc\":[{\"findocId\":\"5001\",\"findoc\":5001,"
                + "\"fincode\":\"ΠΑΡ-1\",\"trdr\":12,\"wmsLines\":[{\"mtrlId\":101,\"qty\":3}]},"
                + "{\"findocId\":\"5002\",\"findoc\":5002,\"fincode\":\"ΠΑΡ-2\",\"trdr\":12,\"wmsLines\":[{\"mtrlId\":101,\"mtrPlace\":\"B-02\",\"qty\":3}]}]}");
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

    /** Rule "29" with a lot: item code in positions 3-7, quantity in 8-10, lot in 11-13. */
    private static final String LOT_RULE = "<rules><rule><aa>1</aa><prefix>29</prefix>"
            + "<mtrlCode><start>3</start><size>5</size></mtrlCode><weightQty><start>8</start><size>3</size></weightQty>"
            + "<snCode/><mtrlotCode><start>11</start><size>3</size></mtrlotCode><operator><type>*</type><value>1</value></operator></rule></rules>";

    @Test
    public void lotBarcodeOnANewDocumentAddsOneLineWithItsLot() {
        new SettingsManager().setBarcodeRules(LOT_RULE);
        new SoactionController(ApplicationProvider.getApplicationContext()).initCrm().join();
        CustomerMainActivity main = FromTheStart.mainScreen();
        WmsFindoc draft = new WmsFindoc();
        draft.setTrdr(12);
        new SoactionController(main).getCrm().setWmsFindoc(draft);
        main.openWmsFindoc(true);
        ActivityWms wms = FromTheStart.next(main, ActivityWms.class);

        WmsPickOrderTest.scan(wms, "29ITEM1002L07");

        assertEquals(1, wms.lineAdapter.getData().size());
        assertEquals("L07", wms.lineAdapter.getData().get(0).getMtrlotCode());
        assertEquals(2.0, wms.lineAdapter.getData().get(0).getAddedQty(), 0.0);
    }

    @Test
    public void deletingTheScanOfAnAddedLineRemovesThatLine() {
        new SettingsManager().setBarcodeRules(LOT_RULE);
        new SoactionController(ApplicationProvider.getApplicationContext()).initCrm().join();
        ActivityWms wms = WmsPickOrderTest.openTyped("5002");
        // A lot the order's line (at place B-02) does not name: added, once confirmed, as a line of its own.
        WmsPickOrderTest.scan(wms, "29ITEM1002L07");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, wms.lineAdapter.getData().size());

        RecyclerView rows = wms.mainBinding.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        ViewGroup scans = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lMtrlines);
        ((ViewGroup) scans.getChildAt(0)).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, wms.lineAdapter.getData().size());
        assertEquals(101, wms.lineAdapter.getData().get(0).getMtrlId());
    }

    @Test
    public void draftWithoutItsDocumentTextIsLeftOutOfTheDrafts() {
        WmsPickOrderTest.insert("wmsFindoc", "uid", "u-1", "data", "");
        assertTrue(WmsQueries.loadWmsFindocs(-1).isEmpty());
    }

    private static org.robolectric.shadows.ShadowActivity shadowOf(android.app.Activity a) {
        return org.robolectric.Shadows.shadowOf(a);
    }
}
