/*
 * Exercises a customer's ledger screen, opened from a visit, with a local sync server serving the
 * data. The first test refreshes the ledger from the server, then prints it to a bonded Bluetooth
 * device using a dot-printer form stored through the settings download, and finally checks that
 * the server received an email request. The second test refreshes from the stock data, follows a
 * document link into the app's web browser, and fetches the linked page from the server itself.
 * The tests use waitFor to poll, because these steps finish asynchronously.
 */
package com.erp.orders.activities;

import static com.erp.orders.activities.FindocsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.fragments.CustomerCardTest;
import com.erp.orders.FromTheStart;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.VisitTest;
import com.erp.orders.model.mapper.SettingsResponse;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/** A visit's ledger: refreshed from the sync server stand-in, printed to a Bluetooth (dot) printer, emailed by the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class CustomerLedgerTest {

    /** The customer's ledger, from the main screen's first customer's visit and its drawer. */
    private static CustomerMove ledger() {
        // Each screen is started from the intent that the previous screen recorded, so the order
        // is fixed: main screen, then visit, then ledger.
        CustomerMainActivity main = FromTheStart.mainScreen();
        VisitTest.clickFirstCustomerForVisit(main);
        JobsMainActivity visit = FromTheStart.next(main, JobsMainActivity.class);
        CustomerCardTest.drawer(visit, R.id.nav_customer_summary);
        return FromTheStart.next(visit, CustomerMove.class);
    }

    @Test
    public void ledgerRefreshedPrintedAndEmailed() throws Exception {
        // The server's data, with the customer's moves in its trdtrn table.
        SyncServer server = CustomerBrowseTest.server(FromTheStart.syncData("{'trdtrn': ["
                + "{'trdtrn':1,'trdr':101,'fincode':'TIM-00007','trndate':'2026-03-01 00:00:00','trnval':'80','trnovr':'0','s1Findoc':'7'},"
                + "{'trdtrn':2,'trdr':101,'fincode':'APY-00003','trndate':'2026-03-09 00:00:00','trnval':'0','trnovr':'30','s1Findoc':'8'}]}"));

        // The customer and an earlier move are written before the screen opens, so before the
        // refresh the ledger shows this move at position 1.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        CustomerBrowseTest.customer(db, 101, "ΕΛΠΙΔΑ", 201, 0, 0, "");
        ContentValues old = new ContentValues();   // a move downloaded earlier
        old.put("trdr", 101);
        old.put("trndate", "2026-01-05 00:00:00");
        old.put("fincode", "TIM-00001");
        old.put("trnval", "10");
        old.put("trnovr", "0");
        db.insertRow(old, "trdtrn");
        VisitTest.customerPage(db);
        OrdersDatabase.getInstance().close();

        CustomerMove screen = ledger();
        ListView list = screen.findViewById(R.id.lv_customer_move);
        assertEquals("TIM-00001", ((Map<?, ?>) list.getAdapter().getItem(1)).get("type"));

        // Refresh, confirmed: the moves and the customer come from the server.
        shadowOf(screen).clickMenuItem(R.id.refresh);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the refreshed list has 4 rows with APY-00003 third; the server's TIM-00007
        // then sits at position 1, where the earlier move was.
        waitFor(() -> list.getAdapter().getCount() == 4 && "APY-00003".equals(((Map<?, ?>) list.getAdapter().getItem(2)).get("type")));
        assertEquals("TIM-00007", ((Map<?, ?>) list.getAdapter().getItem(1)).get("type"));

        // Print: the statement form (the settings' trdtrnForm), one row per move.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The bonded device is named DOT1, the same name as the printer port set below, so the
        // print can pick it among the adapter's bonded devices.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("DOT1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        // The form is 8 lines in total, with one header line and one footer line, 40 characters
        // wide. Each item line prints the move's type field at column 1 and its pbal field at
        // column 20.
        String form = "<FORMDATA><FORMSIZE total=\"8\" header=\"1\" footer=\"1\" width=\"40\"/>"
                + "<HLINE num=\"1\"><F type=\"text\" value=\"KARTELA\" pos=\"1\" size=\"20\"/></HLINE>"
                + "<ILINE num=\"1\"><F type=\"field\" value=\"type\" pos=\"1\" size=\"12\"/><F type=\"field\" value=\"pbal\" pos=\"20\" size=\"10\"/></ILINE>"
                + "<FLINE num=\"1\"><F type=\"text\" value=\"TELOS\" pos=\"1\" size=\"10\"/></FLINE></FORMDATA>";
        // The form is stored the way a settings download stores it, under form number 9, which
        // setTrdtrnForm then selects.
        new SettingsResponse(RuntimeEnvironment.getApplication()).customDownload(new JSONArray().put(new JSONObject()
                .put("extraQueryLine", new JSONArray()).put("license", new JSONObject())
                .put("printForms", new JSONArray().put(new JSONObject().put("form", "9").put("body", form)))), new ArrayList<>(), 0);
        SettingsManager settings = new SettingsManager();
        settings.setTrdtrnForm(9);
        settings.setPrinterType("dot");
        settings.setPrinterPort("DOT1");
        shadowOf(screen).clickMenuItem(R.id.printMoves);
        // The socket shadow exposes the bytes the app writes as an input stream. The test drains
        // it until the footer text TELOS arrives.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(null)).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        waitFor(() -> {
            try {
                while (sink.available() > 0) got.write(sink.read());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return got.toString(StandardCharsets.ISO_8859_1).contains("TELOS");
        });
        String text = got.toString(StandardCharsets.ISO_8859_1);
        // The amount 50 follows from the moves: 80 charged less 30 paid.
        assertTrue(text, text.contains("TIM-00007") && text.contains("APY-00003") && text.contains("50"));

        // Email: the dialog offers the customer's address (not typed here); the server is asked to send the statement.
        shadowOf(screen).clickMenuItem(R.id.sendEmail);
        shadowOf(Looper.getMainLooper()).idle();   // the dialog's show wires its OK button
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is checked on the server's side. The payload's trdtrnEmail carries the
        // customer id 101 and the address the dialog offered.
        waitFor(() -> !server.received("sendTrdtrnEmail").isEmpty());
        JsonObject sent = server.received("sendTrdtrnEmail").get(0).getAsJsonObject("payload").getAsJsonObject("trdtrnEmail");
        assertEquals(101, sent.get("trdr").getAsInt());
        assertEquals("elpida@pelatis.example", sent.getAsJsonArray("email").get(0).getAsString());
        server.stop();
    }

    @Test
    public void ledgerLinkOpensTheDocumentsPage() throws Exception {
        // Uses the stock server data without added tables; the refresh brings four ledger rows
        // from it.
        SyncServer server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));   // the customer's moves, documents 9001, 9002
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        CustomerBrowseTest.customer(db, 101, "ΕΛΠΙΔΑ", 201, 0, 0, "");
        VisitTest.customerPage(db);
        OrdersDatabase.getInstance().close();
        CustomerMove screen = ledger();
        ListView list = screen.findViewById(R.id.lv_customer_move);
        shadowOf(screen).clickMenuItem(R.id.refresh);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter can still be null until the refresh first fills the list, so the check comes
        // before the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        // The invoice's title is a link; the tap opens the app's browser on the server's page of the document.
        TextView title = (TextView) ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(1);
        // The title is the row's second child. Its text holds a URLSpan, and clicking the span
        // starts an activity that the package manager resolves to the app's browser.
        URLSpan[] links = ((Spanned) title.getText()).getSpans(0, title.length(), URLSpan.class);
        assertEquals("ΤΙΜ-00012", title.getText().toString());
        links[0].onClick(title);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyWebBrowser.class.getName(), screen.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        MyWebBrowser browser = Robolectric.buildActivity(MyWebBrowser.class, open).setup().get();
        String url = shadowOf((WebView) browser.findViewById(R.id.webkit)).getLastLoadedUrl();
        // The browser loads the server's webview page for document 9001, with more query
        // parameters after the ones shown.
        assertTrue(url, url.startsWith(server.baseUrl() + "webview.php?question=webview&findocId=9001&"));
        // Fetching the same URL directly checks that the page itself shows the document code and
        // the value 124.0.
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("ΤΙΜ-00012") && html.contains("124.0"));
        }
        // The server is stopped through the helper of the pick-order test.
        WmsPickOrderTest.stop(server);
    }
}
