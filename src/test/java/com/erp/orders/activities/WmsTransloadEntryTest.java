/*
 * Drives the transload screen end to end under Robolectric. Each test opens the screen from the
 * main screen's drawer through the document list, fills in source, quantity and destination
 * through its views, and checks what the sync server received. start seeds the server with one
 * place balance (5 of item 101 at place 7) and one container at place 7. It also seeds the local
 * store with two units, the item, and places 7 (A-01) and 8 (B-02). The helpers open and move
 * build on that seed, so changing it changes what every test expects.
 */
package com.erp.orders.activities;

import static com.erp.orders.activities.WmsPickOrderTest.insert;
import static com.erp.orders.activities.WmsPickOrderTest.serve;
import static com.erp.orders.activities.WmsPickOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.syncserver.SyncServer;

/**
 * From the start (drawer transloads): stock is moved through the transload screen: a single transload (confirmed,
 * the screen closes), a mass transload (the screen stays for the next one) and an SSCC transload (the container's
 * place comes from the server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class WmsTransloadEntryTest {
    /**
     * A fresh server is created in start and stopped in stop for each test; tests read its
     * recorded requests by request name.
     */
    private SyncServer server;

    @Before
    public void start() throws Exception {
        // getMtrlPlaceBalance answers 5 units of item 101 at place 7, which move checks in the
        // item info and which sets the limit the mass test crosses with 6. The container entry
        // ties SSCC0001 to place 7, so the SSCC test expects source A-01.
        server = serve("{\"getMtrlPlaceBalance\":[{\"ccccbmtrplace\":7,\"mtrl\":101,\"mtrlot\":0,\"balance\":5,\"mtrlCode\":\"ITEM1\",\"mtrlName\":\"ΚΑΦΕΣ 250g\"}],"
                + "\"container\":[{\"container\":\"SSCC0001\",\"MTRPLACE\":\"7\",\"CONTAINERTYPE\":\"PALLET\"}]}");
        // Units 1 and 2 are the ones the item row below names in its mtrunit1 and mtrunit2
        // columns.
        insert("mtrunit", "mtrunit", 1, "shortcut", "ΤΕΜ", "name", "Τεμάχια", "qdecimals", 0);
        insert("mtrunit", "mtrunit", 2, "shortcut", "ΚΙΒ", "name", "Κιβώτια", "qdecimals", 0);
        insert("mtrl", "mtrl", 101, "mtrlot", 0, "code", "ITEM1", "name", "ΚΑΦΕΣ 250g", "mtrunit1", 1, "mtrunit2", 2);
        // Typed place codes resolve to these ids: A-01 to 7 and B-02 to 8, the source and
        // destination numbers the payload assertions check.
        insert("ccccbmtrplace", "ccccbmtrplace", 7, "code", "A-01");
        insert("ccccbmtrplace", "ccccbmtrplace", 8, "code", "B-02");
    }

    @After
    public void stop() {
        // Shares the shutdown with WmsPickOrderTest, the same way the server was started through
        // its serve helper.
        WmsPickOrderTest.stop(server);
    }

    @Test
    public void singleTransloadIsConfirmedAndSent() {
        // Kind 0 is the single transload, which asks for confirmation after the action button; the
        // positive button of the latest dialog sends it.
        ActivityWmsTransload screen = open(0);
        move(screen, "3");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.received("addtransload").isEmpty());

        // The fields sit under payload.transload of the first recorded addtransload request.
        JsonObject sent = server.received("addtransload").get(0).getAsJsonObject("payload").getAsJsonObject("transload");
        assertEquals(101, sent.get("mtrl").getAsInt());
        assertEquals(3.0, sent.get("qty").getAsDouble(), 0.0);
        assertEquals(7, sent.get("source").getAsInt());
        assertEquals(8, sent.get("destination").getAsInt());
        // The screen finishes itself after a successful send, and its result code is then read
        // from its shadow.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void massTransloadIsSentAndTheScreenWaitsForTheNext() {
        ActivityWmsTransload screen = open(1);
        // More than the place holds is refused.
        move(screen, "6");
        // Runs pending main-thread work, so the toast is shown and a send would already be
        // recorded before the two checks run.
        ShadowLooper.idleMainLooper();
        assertFalse(server.received("addtransload").size() > 0);
        assertEquals("Η ποσότητα μεταφοράς υπερβαίνει το διαθέσιμο απόθεμα.", ShadowToast.getTextOfLatestToast());
        // The mass screen sends on the action button alone; unlike the single test, no dialog is
        // answered here.
        screen.getQuantityField().setText("3");
        screen.getActionButton().performClick();
        waitFor(() -> !server.received("addtransload").isEmpty());

        assertEquals(3.0, server.received("addtransload").get(0).getAsJsonObject("payload").getAsJsonObject("transload").get("qty").getAsDouble(), 0.0);
        // A cleared destination field marks the reset after a successful mass send, while the
        // screen stays open.
        waitFor(() -> screen.getDestinationField().getText().length() == 0);
        assertFalse(screen.isFinishing());
        // A new transload from the same source awaits its quantity and destination.
        assertEquals(0.0, screen.transload.getQty(), 0.0);
        waitFor(() -> !((OrdersApplication) screen.getApplication()).syncInProgress);   // the source's stock, fetched again
    }

    @Test
    public void ssccTransloadTakesTheContainersPlace() {
        // Kind 2 opens the SSCC form. Tapping its source list button with SSCC0001 looks the
        // container up on the server, whose place 7 shows as A-01.
        ActivityWmsTransload screen = open(2);
        screen.ssccBinding.ssccInput.setText("SSCC0001");
        screen.ssccBinding.sourceListButton.performClick();
        waitFor(() -> "A-01".equals(screen.getSourceField().getText().toString()));
        screen.getDestinationField().setText("B-02");
        screen.getActionButton().performClick();
        waitFor(() -> !server.received("addcontainertransload").isEmpty());

        // The container transload carries the container code in place of item and quantity.
        JsonObject sent = server.received("addcontainertransload").get(0).getAsJsonObject("payload").getAsJsonObject("transload");
        assertEquals("SSCC0001", sent.get("container").getAsString());
        assertEquals(7, sent.get("source").getAsInt());
        assertEquals(8, sent.get("destination").getAsInt());
    }

    @Test
    public void barcodeMatchingARuleIsOfferedByTheRulesDialog() {
        // Rule "29": item code in positions 3-7; the settings get it from a download after the app's start.
        new SettingsManager().setBarcodeRules("<rules><rule><aa>1</aa><prefix>29</prefix><mtrlCode><start>3</start><size>5</size></mtrlCode>"
                + "<weightQty><start>8</start><size>3</size></weightQty><snCode/><operator><type>*</type><value>1</value></operator></rule></rules>");
        // Worked example for the rule: in 29ITEM1002, characters 1-2 match prefix 29, characters
        // 3-7 give ITEM1, and characters 8-10 give 002 as the weight part.
        ActivityWmsTransload screen = open(0);
        screen.getSourceField().setText("A-01");
        screen.layoutBinding.sourceListButton.performClick();
        waitFor(() -> screen.transload.getMtrl().getMtrl() == 101);
        // The count view shows once the source's item has loaded, and it opens the filters dialog.
        assertEquals(View.VISIBLE, screen.getCountView().getVisibility());
        screen.getCountView().performClick();
        Dialog filters = ShadowDialog.getLatestDialog();
        EditText code = filters.findViewById(R.id.edt_cshi_code);
        code.setText("29ITEM1002");
        filters.findViewById(R.id.btn_cdsf_scan).performClick();

        // The scan button opens a second dialog listing the matching rules; assertNotSame makes
        // sure it is a new dialog and not the filters one.
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(filters, rules);
        ListView list = rules.getListView();
        // Picking the first rule writes the code cut out of the barcode back into the filters'
        // code field.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("ITEM1", code.getText().toString());
    }

    @Test
    public void casesAndUnitsTypedBesideTheirIconsAreSentAsUnits() {
        // The item comes in cases of 2 and has no master case.
        insert("mtrl", "mtrl", 101, "mtrlot", 0, "code", "ITEM1", "name", "ΚΑΦΕΣ 250g", "mtrunit1", 1, "mtrunit2", 2, "ccccbcase", 2);
        ActivityWmsTransload screen = open(0);
        screen.getSourceField().setText("A-01");
        screen.layoutBinding.sourceListButton.performClick();
        waitFor(() -> screen.transload.getMtrl().getMtrl() == 101);
        EditText cases = besideIcon(screen.layoutBinding.caseIcon);
        EditText units = besideIcon(screen.layoutBinding.unitIcon);
        assertTrue(cases.isEnabled() && units.isEnabled());
        cases.setText("1");
        units.setText("1");
        screen.getDestinationField().setText("B-02");
        screen.getActionButton().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.received("addtransload").isEmpty());

        // One case of 2 plus one unit gives 2 + 1 = 3 units as the sent qty.
        assertEquals(3.0, server.received("addtransload").get(0).getAsJsonObject("payload").getAsJsonObject("transload").get("qty").getAsDouble(), 0.0);
    }

    /** The quantity field in the row of a packaging icon. */
    private static EditText besideIcon(View icon) {
        // Scans the icon's parent row and returns its first EditText. If the row holds none, the
        // AssertionError fails the test with a clear message.
        ViewGroup row = (ViewGroup) icon.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof EditText) return (EditText) row.getChildAt(i);
        }
        throw new AssertionError("no field beside the icon");
    }

    /** Drawer transloads, then the new-transload button of the given kind (0 single, 1 mass, 2 SSCC). */
    private static ActivityWmsTransload open(int kind) {
        // The drawer item id leads to the document list, whose floating buttons start each kind.
        // Any kind other than 0 or 1 picks the SSCC button.
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231626);
        ActivityWmsFindocList list = FromTheStart.next(main, ActivityWmsFindocList.class);
        (kind == 0 ? list.binding.fabNewTransload : kind == 1 ? list.binding.fabNewTransloadMass : list.binding.fabNewSsccTransload).performClick();
        return FromTheStart.next(list, ActivityWmsTransload.class);
    }

    /** The source place's stock (5 units) comes from the server; qty of them go to B-02. */
    private static void move(ActivityWmsTransload screen, String qty) {
        // Tapping the source list button with A-01 loads the place's balance from the server. The
        // wait ends once item 101 is set on the screen's transload.
        screen.getSourceField().setText("A-01");
        screen.layoutBinding.sourceListButton.performClick();
        waitFor(() -> screen.transload.getMtrl().getMtrl() == 101);
        // The info line shows the item name with the server's balance of 5 in brackets.
        assertEquals("ΚΑΦΕΣ 250g [ 5.0 ]", screen.layoutBinding.itemInfoText.getText().toString());
        screen.getQuantityField().setText(qty);
        screen.getDestinationField().setText("B-02");
        // For the single kind this opens the confirmation dialog, which the caller answers.
        screen.getActionButton().performClick();
    }
}
