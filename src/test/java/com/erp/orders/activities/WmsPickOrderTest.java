package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.network.ApiClientFactory;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.fragments.BalanceAnalysisFragment;
import com.google.gson.JsonObject;

import database.OrdersDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.syncserver.SyncServer;

/**
 * From the start (drawer pick orders): the list is refreshed from the sync-server stand-in and an order opens in the WMS
 * screen; orders whose expiry dates are not tracked by the item, or picking lists with unscanned SSCC, are refused. A
 * scanned line (typed document number) is edited: its lot picked from the item's lots, its place from the places the
 * server finds for that lot, and a new barcode added to the item; a barcode that matches no item is reported. A long press
 * on a line's quantity shows its item's stock balances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class WmsPickOrderTest {
    private SyncServer server;

    @Before
    public void start() throws Exception {
        // 6001 and 6002 carry expiry details (101 tracks expiry dates, 102 does not); 6003 is a picking list without SSCC
        // places; 8002 has a line in a container place; the places holding item 101: lot 41 lies at B-02, lot 42 at A-01; the items' balances by lot.
        server = serve("{\"getwmsfindoclist\":[{\"findoc\":6001,\"fincode\":\"ΠΑΡ-6001\",\"trndate\":\"15/12/2026\",\"trdr\":12,\"trdbranch\":0}],"
                + "\"getwmsfindoc\":[" + order(6001, 101) + "," + order(6002, 102)
                + ",{\"findocId\":\"6003\",\"findoc\":6003,\"listType\":\"pickinglist\",\"trdr\":12,\"wmsLines\":[{\"wmsLine\":1,\"mtrlId\":101,\"qty\":1}]},"
                + "{\"findocId\":\"8001\",\"findoc\":8001,\"trdr\":12,\"wmsLines\":[{\"mtrlId\":101,\"mtrlotId\":41,\"qty\":5}]},"
                + "{\"findocId\":\"8002\",\"findoc\":8002,\"trdr\":12,\"wmsLines\":[{\"mtrlId\":102,\"containerPlace\":\"K-1\",\"qty\":1}]}],\"getMtrPlaceList\":["
                + "{\"mtrl\":101,\"mtrlot\":41,\"ccccbmtrplace\":8,\"mtrplaceCode\":\"B-02\",\"balance\":5},"
                + "{\"mtrl\":101,\"mtrlot\":42,\"ccccbmtrplace\":7,\"mtrplaceCode\":\"A-01\",\"balance\":3}],\"getwmsBalanceAnalysis\":["
                + "{\"mtrl\":101,\"mtrlot\":41,\"mtrlotCode\":\"L-41\",\"whouse\":1,\"total\":5},{\"mtrl\":101,\"mtrlot\":42,\"mtrlotCode\":\"L-42\",\"whouse\":1,\"total\":3},"
                + "{\"mtrl\":102,\"mtrlot\":0,\"mtrlotCode\":\"\",\"whouse\":1,\"total\":9}]}");
        // A rule without a lot part: item code in 3-7, quantity in 8-10.
        new SettingsManager().setBarcodeRules("<rules><rule><aa>1</aa><prefix>29</prefix><mtrlCode><start>3</start><size>5</size></mtrlCode>"
                + "<weightQty><start>8</start><size>3</size></weightQty><snCode/><operator><type>*</type><value>1</value></operator></rule></rules>");
        insert("trdr", "trdr", 12, "code", "Π-12", "name", "ΚΑΤΑΣΤΗΜΑ ΝΙΚΟΥ");
        insert("mtrl", "mtrl", 101, "mtrlot", -1, "code", "ITEM1", "name", "ΓΑΛΑ 1L", "ccccbtrackexpdate", 1);
        insert("mtrl", "mtrl", 102, "mtrlot", -1, "code", "ITEM2", "name", "ΓΙΑΟΥΡΤΙ", "ccccbtrackexpdate", 0);
        insert("mtrlot", "mtrlot", 41, "mtrl", 101, "code", "L-41", "mtrlotExpDate", "31/03/2027");
        insert("mtrlot", "mtrlot", 42, "mtrl", 101, "code", "L-42", "mtrlotExpDate", "30/06/2027");
        insert("ccccbmtrplace", "ccccbmtrplace", 7, "code", "A-01");
        insert("ccccbmtrplace", "ccccbmtrplace", 8, "code", "B-02");
        new SoactionController(ApplicationProvider.getApplicationContext()).initCrm().join();
    }

    @After
    public void stop() {
        stop(server);
    }

    @Test
    public void pickOrderIsRefreshedListedAndOpened() {
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231625);
        ActivityWmsFindocList list = FromTheStart.next(main, ActivityWmsFindocList.class);

        // Refresh from the menu, confirmed: the orders come from getwmsfindoclist.
        list.onOptionsItemSelected(new RoboMenuItem());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.adapter.getItemCount() == 1);
        RecyclerView rows = list.binding.rvWmsFindocList;
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        android.view.View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ΠΑΡ-6001", ((TextView) row.findViewById(2131232209)).getText().toString());
        assertEquals("ΚΑΤΑΣΤΗΜΑ ΝΙΚΟΥ", ((TextView) row.findViewById(2131232229)).getText().toString());

        // The tapped order goes back to the main screen, which fetches it and opens it for picking.
        row.performClick();
        assertTrue(list.isFinishing());
        shadowOf(main).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        ActivityWms wms = opened(main, "6001");
        assertEquals("Picking", wms.getTitle().toString());
        assertEquals("ΠΑΡ-6001", wms.contentBinding.fincodeText.getText().toString());
        assertEquals(1, wms.lineAdapter.getData().size());
    }

    @Test
    public void ordersFailingTheExpiryOrSsccCheckAreRefused() {
        CustomerMainActivity main = FromTheStart.mainScreen();
        main.searchView.setQuery("6002", true);
        waitFor(() -> shownText().startsWith("Βρέθηκαν ημερομηνίες λήξης για τα παρακάτω είδη, ενώ δεν έχει οριστεί ccccbtrackexpdate:"));
        assertTrue(shownText().contains("ΓΙΑΟΥΡΤΙ"));
        ShadowDialog.getLatestDialog().dismiss();

        main.searchView.setQuery("6003", true);
        waitFor(() -> !shownText().isEmpty());
        assertEquals("Η παραγγελία δεν μπορεί να εκτελεστεί. Σκανάρετε όλα τα SSCC και προσπαθήστε ξανά", shownText());
        for (android.content.Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) assertNotEquals(ActivityWms.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void lineGetsALotAndOneOfTheLotsPlacesAndTheItemANewBarcode() {
        ActivityWms wms = openTyped("8001");
        WmsLine line = wms.lineAdapter.getData().get(0);
        // The item's barcode: its line has no place yet, so the line opens for editing.
        scan(wms, "29ITEM1002");
        Dialog edit = ShadowDialog.getLatestDialog();

        // A barcode for the item, from the dialog's barcode entry: sent to addmtrlbarcode.
        edit.findViewById(2131232191).performClick();
        Dialog barcode = ShadowDialog.getLatestDialog();
        ((EditText) barcode.findViewById(R.id.edit_input_scan_barcode)).setText("5209999000017");
        ((EditText) barcode.findViewById(R.id.edit_input_wms_count)).setText("6");
        barcode.findViewById(R.id.button_qty_ok).performClick();
        waitFor(() -> !server.received("addmtrlbarcode").isEmpty());
        JsonObject sent = server.received("addmtrlbarcode").get(0).getAsJsonObject("payload").getAsJsonObject("barcode");
        assertEquals("5209999000017", sent.get("barcode").getAsString());
        assertEquals(6.0, sent.get("qty1").getAsDouble(), 0.0);

        // The lot: picked from the item's lots (another than the document line's 41), with its expiry date.
        edit.findViewById(R.id.btnShowSerials).performClick();
        AlertDialog lots = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, lots.getListView().getAdapter().getCount());
        int lot42 = ((com.erp.orders.entity.Mtrlot) lots.getListView().getAdapter().getItem(0)).getCode().equals("L-42") ? 0 : 1;
        lots.getListView().performItemClick(null, lot42, lot42);
        assertEquals("L-42", ((EditText) edit.findViewById(R.id.etMtrLotCode)).getText().toString());
        assertEquals("30/06/2027", ((EditText) edit.findViewById(2131231182)).getText().toString());

        // The place: the server finds the places of the picked lot, and one is picked.
        edit.findViewById(R.id.btnReprint).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lvResults) != null);
        RecyclerView places = ShadowDialog.getLatestDialog().findViewById(R.id.lvResults);
        assertEquals(1, places.getAdapter().getItemCount());
        places.measure(0, 0);
        places.layout(0, 0, 480, 800);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("A-01", ((EditText) edit.findViewById(R.id.etMtrPlaceCode)).getText().toString());

        // Two units, accepted: the line holds the scan with its lot and place.
        ((EditText) edit.findViewById(R.id.etQty1)).setText("2");
        edit.findViewById(R.id.btnAccept).performClick();
        waitFor(() -> line.getAddedQty() > 0);
        SaleMtrlines scan = line.getMtrlines().get(0);
        assertEquals(2.0, line.getAddedQty(), 0.0);
        assertEquals("L-42", scan.getMtrlotCode());
        assertEquals(7, scan.getMtrplace().getCcccbmtrplace());
    }

    @Test
    public void longPressOnALinesQuantityShowsItsItemsBalances() {
        ActivityWms wms = longPressFirstLinesQuantity("8001");
        // The item's balances from getwmsBalanceAnalysis, by lot: 5 of L-41 and 3 of L-42 in store 1.
        waitFor(() -> FromTheStart.shows(wms.getWindow().getDecorView(), "8.0"));
        BalanceAnalysisFragment balance = (BalanceAnalysisFragment) wms.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(FromTheStart.shows(balance.getView(), "L-41"));
        assertTrue(FromTheStart.shows(balance.getView(), "L-42"));

        balance.binding.btCloseBalanceAnalysis.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(balance.isAdded());
    }

    @Test
    public void balancesTabSwitchedBeforeTheServersReplyShowsTheReplyOnThatTab() {
        ActivityWms wms = longPressFirstLinesQuantity("8001");
        wms.getSupportFragmentManager().executePendingTransactions();
        BalanceAnalysisFragment balance = (BalanceAnalysisFragment) wms.getSupportFragmentManager().findFragmentById(android.R.id.content);
        balance.binding.tabLayout.getTabAt(1).select();
        waitFor(() -> FromTheStart.shows(balance.getView(), "8.0"));
    }

    @Test
    public void barcodeMatchingNoItemIsReported() {
        ActivityWms wms = openTyped("8001");
        // One barcode follows the rule but names no item, one follows no rule.
        for (String code : new String[]{"29ZZZZZ002", "4000000000017"}) {
            scan(wms, code);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Το είδος δεν βρέθηκε στην βάση.", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        assertTrue(wms.lineAdapter.getData().get(0).getMtrlines().isEmpty());
        assertEquals(1, wms.lineAdapter.getData().size());
    }

    @Test
    public void lineWithAContainerPlaceIsListed() {
        ActivityWms wms = openTyped("8002");
        RecyclerView rows = wms.mainBinding.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        assertEquals("ΓΙΑΟΥΡΤΙ", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvItemName)).getText().toString());
    }

    /** The document typed by its number, and a long press on its first line's quantity. */
    private static ActivityWms longPressFirstLinesQuantity(String number) {
        ActivityWms wms = openTyped(number);
        RecyclerView rows = wms.mainBinding.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGeneralField).performLongClick();
        return wms;
    }

    private static String shownText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static String order(int findoc, int mtrl) {
        return "{\"findocId\":\"" + findoc + "\",\"findoc\":" + findoc + ",\"fincode\":\"ΠΑΡ-" + findoc + "\",\"trdr\":12,\"wmsLines\":[{\"mtrlId\":"
                + mtrl + ",\"qty\":2,\"details\":[{\"finaldate\":\"2027-03-31 00:00:00\",\"qty\":2}]}]}";
    }

    /** The sync-server stand-in, the data file's tables and the given ones, as the app's server. */
    public static SyncServer serve(String tables) throws Exception {
        SyncServer server = SyncServer.start(0, FromTheStart.syncData(tables));
        System.setProperty("orders.baseUrl", server.baseUrl());
        ApiClientFactory.client = null;
        new SettingsManager().loadSettings();
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        return server;
    }

    public static void stop(SyncServer server) {
        System.clearProperty("orders.baseUrl");
        ApiClientFactory.client = null;
        server.stop();
    }

    /** A row the local database holds: column, value, column, value... */
    public static void insert(String table, Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        OrdersDatabase.getInstance().awaitInstance().insertRow(v, table);
        OrdersDatabase.getInstance().close();
    }

    /** The main screen, the document number typed into its search, and the WMS screen that opens with it. */
    public static ActivityWms openTyped(String number) {
        CustomerMainActivity main = FromTheStart.mainScreen();
        main.searchView.setQuery(number, true);
        return opened(main, number);
    }

    /** The WMS screen the main screen opens once the document comes from the server. */
    static ActivityWms opened(CustomerMainActivity main, String number) {
        SoactionController crm = new SoactionController(main);
        waitFor(() -> String.valueOf(crm.getCrm().getWmsFindoc().getFindoc()).equals(number));
        int[] polls = {0};
        waitFor(() -> ++polls[0] > 5);
        return FromTheStart.next(main, ActivityWms.class);
    }

    /** A code typed into the screen's barcode field, ended with Enter. */
    public static void scan(ActivityWms wms, String code) {
        wms.mainBinding.barcodeInput.setText(code);
        wms.mainBinding.barcodeInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    public static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
        ShadowLooper.idleMainLooper();
    }
}
