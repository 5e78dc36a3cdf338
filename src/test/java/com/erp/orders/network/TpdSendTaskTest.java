/*
 * Drives a warehouse pick from the start through the T&T message and the document upload. Before
 * each test a local server offers two pick documents that differ only in their facility id. The
 * settings get one barcode rule and one router error code, the customer, item and traced lot rows
 * are inserted, and the CRM data is loaded; the server is stopped after each test. Each test opens
 * one document, scans one serial-numbered unit and completes it, then checks what the server
 * received and what the screen shows.
 */
package com.erp.orders.network;

import static com.erp.orders.activities.WmsPickOrderTest.insert;
import static com.erp.orders.activities.WmsPickOrderTest.openTyped;
import static com.erp.orders.activities.WmsPickOrderTest.scan;
import static com.erp.orders.activities.WmsPickOrderTest.serve;
import static com.erp.orders.activities.WmsPickOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.activities.ActivityWms;
import com.erp.orders.activities.WmsPickOrderTest;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.syncserver.SyncServer;

/**
 * From the start: a document with a T&T message type is picked with a serial-numbered barcode and completed; its T&T
 * message goes to the portal (sync-server stand-in with its router), the router's code travels with the document to
 * addwmsfindoc, and a message the router rejects shows its error list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class TpdSendTaskTest {
    private SyncServer server;

    @Before
    public void start() throws Exception {
        // 7002 has no facility id (F_ID), which the router refuses.
        server = serve("{\"getwmsfindoc\":[" + document(7001, "FA0001") + "," + document(7002, "") + "]}");
        // Rule "01": item code in 3-7, quantity in 8 (×1), serial number in 9-14; the router's error codes as the settings hold them.
        SettingsManager settings = new SettingsManager();
        // With these positions the barcode 01ITEM11SN0001 splits into prefix 01, item code ITEM1
        // (positions 3-7), quantity 1 (position 8) and serial SN0001 (positions 9-14); the
        // operator multiplies that quantity by 1.
        settings.setBarcodeRules("<rules><rule><aa>1</aa><prefix>01</prefix><mtrlCode><start>3</start><size>5</size></mtrlCode>"
                + "<weightQty><start>8</start><size>1</size></weightQty><snCode><start>9</start><size>6</size></snCode>"
                + "<operator><type>*</type><value>1</value></operator></rule></rules>");
        // The description for code F_ID is the text the rejected-message dialog puts before the
        // router's own error line.
        settings.setTpdErrorCodes("[{\"code\":\"F_ID\",\"description\":\"Λείπει ο κωδικός εγκατάστασης\",\"returnType\":\"\"}]");
        insert("trdr", "trdr", 12, "code", "Π-12", "name", "ΚΑΠΝΟΠΩΛΕΙΟ");
        insert("mtrl", "mtrl", 101, "mtrlot", -1, "code", "ITEM1", "name", "ΤΣΙΓΑΡΑ 20");
        // The line's lot is tracked and traced.
        insert("mtrlot", "mtrlot", 51, "mtrl", 101, "code", "T-1", "tpdUse", 1);
        // join() waits for the CRM load, so the pick screens find the inserted rows.
        new SoactionController(ApplicationProvider.getApplicationContext()).initCrm().join();
    }

    @After
    public void stop() {
        WmsPickOrderTest.stop(server);
    }

    @Test
    public void messageIsAcceptedAndTheDocumentSentWithTheRouterCode() {
        pickAndComplete("7001");
        // The upload carries the router's code, so waiting for it means the T&T message has
        // already been answered.
        waitFor(() -> !server.received("addwmsfindoc").isEmpty());

        JsonObject message = server.received("tnt").get(0).getAsJsonObject("payload");
        assertEquals("ERP", message.get("Message_Type").getAsString());
        assertEquals("FA0001", message.get("F_ID").getAsString());
        // The unit identifier sent is the whole scanned barcode, not only its serial part.
        assertEquals("01ITEM11SN0001", message.getAsJsonArray("upUIs").get(0).getAsString());
        JsonObject tpdData = server.received("addwmsfindoc").get(0).getAsJsonObject("payload").getAsJsonObject("tpdData");
        // RC00000001 is the router code from the server's answer, and hasError 0 records that the
        // answer held no errors.
        assertEquals("RC00000001", tpdData.get("code").getAsString());
        assertEquals(0, tpdData.get("hasError").getAsInt());
        assertTrue(ShadowToast.showedToast("Το μήνυμα Τ&Τ στάλθηκε επιτυχώς χωρίς λάθη."));
    }

    @Test
    public void rejectedMessageShowsTheRouterErrors() {
        pickAndComplete("7002");
        // Waits for the dialog that holds the error text view, not merely for any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_s1messages_errors) != null);

        android.app.Dialog errors = ShadowDialog.getLatestDialog();
        // The text joins the configured description for F_ID with the router's raw error line,
        // separated by a newline, and a resend button is offered.
        assertEquals("Λείπει ο κωδικός εγκατάστασης\nERROR: F_ID missing", ((TextView) errors.findViewById(R.id.tv_s1messages_errors)).getText().toString());
        assertEquals(View.VISIBLE, errors.findViewById(R.id.btn_dialog_s1messages_resend).getVisibility());
        // The message went out once and, being rejected, the document itself was never uploaded.
        assertEquals(1, server.received("tnt").size());
        assertTrue(server.received("addwmsfindoc").isEmpty());
    }

    /** Opens the typed document, scans one serial-numbered unit into its line and completes it. */
    private void pickAndComplete(String number) {
        ActivityWms wms = openTyped(number);
        scan(wms, "01ITEM11SN0001");
        // One scan adds quantity 1 to the line: the quantity digit 1 times the operator value 1.
        assertEquals(1.0, wms.controller.getCrm().getWmsFindoc().getWmsLines().get(0).getAddedQty(), 0.0);
        shadowOf(wms).clickMenuItem(R.id.menuWmsComplete);
    }

    private static String document(int findoc, String fid) {
        // Builds one getwmsfindoc entry as JSON text; an empty fid leaves ownFID empty, which is
        // the case the router rejects.
        return "{\"findocId\":\"" + findoc + "\",\"findoc\":" + findoc + ",\"fincode\":\"ΤΠ-" + findoc + "\",\"trdr\":12,\"message_type\":\"ERP\","
                + "\"ownEOID\":\"EO0001\",\"ownFID\":\"" + fid + "\",\"wmsLines\":[{\"mtrlId\":101,\"mtrlotId\":51,\"mtrlotCode\":\"T-1\",\"qty\":1}]}";
    }
}
