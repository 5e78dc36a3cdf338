/*
 * Prints three forms through the app to a paired Bluetooth dot printer and reads back what reached
 * the printer's socket. Each test starts from a fresh database, then setUp stores one form under a
 * number through SettingsResponse.customDownload, selects and bonds the dot printer DOT1, and
 * writes customer 7, receipt 401 with a 25.5 cash line, and two items. The test then assigns that
 * form number to the receipt, receipt-list or warehouse form setting, triggers printing from the
 * UI, and calls printed with the text that closes the printout. Column positions and sizes in each
 * form decide the exact spacing the assertions look for.
 */
package com.erp.orders.misc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;


import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.activities.FindocsListTest;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.model.mapper.SettingsResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import database.OrdersDatabase;

/** From the start: a receipt, the day's receipt list and the warehouse form printed with the settings' forms to a dot printer (Robolectric's Bluetooth shadows); the text arrives at the socket's sink. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class PrintFormsTest {
    /**
     * Today's date in the dd/MM/yyyy form the rows store; receipt 401 is dated with it and the
     * receipt list test expects it in the printout.
     */
    private static final String TODAY = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
    /**
     * Set by setUp and read by printed, which needs the same device to reach its socket's sink.
     */
    private BluetoothDevice printer;

    /** Each test its own database (kept in a static). */
    @Before
    public void freshDatabase() {
        FromTheStart.freshDatabase();
    }

    /** The dot printer paired and chosen in the settings; the form stored as the settings download stores it; customer 7 with a saved cash receipt. */
    private void setUp(int formId, String form) throws Exception {
        // BLUETOOTH_CONNECT is granted before the app looks at the bonded devices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        SettingsManager settings = new SettingsManager();
        settings.loadSettings();
        // The name DOT1 matches the printer port saved below, which is how the printer is picked
        // among bonded devices.
        printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("DOT1");
        // One settings row in the shape customDownload reads: an empty extraQueryLine, an empty
        // license, and printForms holding this form's number as a string with its XML body.
        new SettingsResponse(RuntimeEnvironment.getApplication()).customDownload(new JSONArray().put(new JSONObject()
                .put("extraQueryLine", new JSONArray()).put("license", new JSONObject())
                .put("printForms", new JSONArray().put(new JSONObject().put("form", String.valueOf(formId)).put("body", form)))),
                new ArrayList<>(), 0);
        settings.setPrinterType("dot");
        settings.setPrinterPort("DOT1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        db.execute("insert into trdr (trdr, code, name) values (7, 'C7', 'Kava Filoi')");
        // Receipt 401, type 3, dated today at 10:00, unsent, with aa 0000000042; that number
        // appears in both receipt printouts.
        db.execute("insert into findoc (findoc, type, trdr, trdbranch, date, time, aa, seriesNum, sended, authSession)"
                + " values (401, 3, 7, 0, '" + TODAY + "', '10:00', '0000000042', 42, 0, 0)");
        // The receipt's only trdflines row with value 25.5, printed with two decimals as 25.50.
        db.execute("insert into trdflines (findoc, type, trdr, lineval) values (401, 31, 0, 25.5)");
        // Two items: A-5 with balance 12 and B-6 with balance 0; the warehouse form lists only A-5
        // and totals 12.00, so the zero balance is left out.
        db.execute("insert into mtrl (mtrl, mtrlot, code, name, balance) values (5, 0, 'A-5', 'Coffee', 12), (6, 0, 'B-6', 'Tea', 0)");
        OrdersDatabase.getInstance().close();
    }

    /** What the printer received, read until {@code last} arrives (the print task runs on a background thread). */
    private String printed(String last) throws Exception {
        // The sink gives back the bytes written to the device's RFCOMM socket.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(null)).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        String text = "";
        // Polls every 100 ms for up to 30 s: each pass idles the main looper, drains every
        // available byte, and decodes the whole buffer as ISO-8859-1 so each byte maps to one
        // char; the loop stops early once last appears, and returns whatever arrived if it never
        // does.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !text.contains(last); Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            while (sink.available() > 0) got.write(buf, 0, sink.read(buf));
            text = got.toString(StandardCharsets.ISO_8859_1.name());
        }
        return text;
    }

    /** The receipts list of the drawer, loaded. */
    private static ActivityFindocsList receiptsList(CustomerMainActivity main) throws Exception {
        FromTheStart.drawer(main, 2131231604);
        ActivityFindocsList list = FromTheStart.next(main, ActivityFindocsList.class);
        // Waits until the first fragment's adapter has rows, so the selection and menu that follow
        // act on receipt 401.
        FindocsListTest.waitFor(() -> list.getFragmentAt(0).adapter.getItemCount() > 0);
        return list;
    }

    @Test
    public void selectedReceiptIsPrinted() throws Exception {
        // Form 8 is 40 columns wide: RECEIPT at column 1 padded to 10, then aa at 12, so three pad
        // spaces plus column 11 give RECEIPT, four spaces, 0000000042; CASH padded to 6 and the
        // value at 8 give CASH, three spaces, 25.50; the footer prints the customer name.
        setUp(8, "<FORM><FORMSIZE total=\"6\" header=\"1\" footer=\"1\" cash=\"1\" width=\"40\"/>"
                + "<HLINE num=\"1\"><F type=\"text\" value=\"RECEIPT\" pos=\"1\" size=\"10\"/><F type=\"field\" value=\"findoc.aa as tpos0\" pos=\"12\" size=\"12\"/></HLINE>"
                + "<CASHLINE num=\"1\"><F type=\"text\" value=\"CASH\" pos=\"1\" size=\"6\"/><F type=\"field\" value=\"cash.lineval as tpos0\" pos=\"8\" size=\"10\" decimal=\"2\"/></CASHLINE>"
                + "<FLINE num=\"1\"><F type=\"field\" value=\"trdr.name as tpos1\" pos=\"1\" size=\"20\"/></FLINE></FORM>");
        // The receipt form setting points at the form just stored as 8.
        new SettingsManager().setReceiptForm(8);
        ActivityFindocsList list = receiptsList(FromTheStart.mainScreen());
        // Selects receipt 401, the only row, before the report button prints it.
        FindocsListTest.selectFirst(list);
        list.findViewById(R.id.buttonReport).performClick();

        String text = printed("Kava Filoi");
        assertTrue(text, text.contains("RECEIPT    0000000042"));
        assertTrue(text, text.contains("CASH   25.50"));
        assertTrue(text, text.contains("Kava Filoi"));
    }

    @Test
    public void dayReceiptListIsPrintedFromTheMenu() throws Exception {
        // Form 9 prints the print date, then per receipt its code at column 1 in 12 columns and
        // its cash value at 14 with two decimals, then END; 0000000042 leaves two pad spaces, and
        // column 13 adds one more, so three spaces come before 25.50.
        setUp(9, "<FORM><FORMSIZE total=\"5\" header=\"1\" footer=\"1\" width=\"40\"/>"
                + "<HLINE num=\"1\"><F type=\"field\" value=\"#listPrintDate as tpos0\" pos=\"1\" size=\"12\"/></HLINE>"
                + "<ILINE num=\"1\"><F type=\"field\" value=\"fincode as tpos0\" pos=\"1\" size=\"12\"/><F type=\"field\" value=\"cashValue as tpos1\" pos=\"14\" size=\"8\" decimal=\"2\"/></ILINE>"
                + "<FLINE num=\"1\"><F type=\"text\" value=\"END\" pos=\"1\" size=\"4\"/></FLINE></FORM>");
        // The receipt list form setting points at form 9.
        new SettingsManager().setReceiptListForm(9);
        ActivityFindocsList list = receiptsList(FromTheStart.mainScreen());
        // The first toolbar menu item is the print entry, which must be visible on the receipts
        // list.
        MenuItem print = ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().getItem(0);
        assertTrue(print.isVisible());
        list.onOptionsItemSelected(print);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String text = printed("END");
        assertTrue(text, text.contains(TODAY));
        assertTrue(text, text.contains("0000000042   25.50"));
    }

    @Test
    public void warehouseFormIsPrintedFromTheDrawer() throws Exception {
        // Form 10 prints STOCK, then per item its code at column 1 in 8 columns and balance at 10
        // with two decimals, then TOTAL padded to 6 with totalbalance at 7; A-5 plus five pad
        // spaces and column 9 give six spaces before 12.00, and the footer reads TOTAL 12.00.
        setUp(10, "<FORM><FORMSIZE total=\"5\" header=\"1\" footer=\"1\" width=\"40\"/>"
                + "<HLINE num=\"1\"><F type=\"text\" value=\"STOCK\" pos=\"1\" size=\"10\"/></HLINE>"
                + "<ILINE num=\"1\"><F type=\"field\" value=\"code as tpos0\" pos=\"1\" size=\"8\"/><F type=\"field\" value=\"balance as tpos1\" pos=\"10\" size=\"8\" decimal=\"2\"/></ILINE>"
                + "<FLINE num=\"1\"><F type=\"text\" value=\"TOTAL\" pos=\"1\" size=\"6\"/><F type=\"extraField\" value=\"totalbalance\" pos=\"7\" size=\"8\" decimal=\"2\"/></FLINE></FORM>");
        new SettingsManager().setWhouseForm(10);
        // Choosing this drawer entry prints the warehouse form directly; no list or button is
        // involved.
        FromTheStart.drawer(FromTheStart.mainScreen(), 2131231602);

        // Waits for the footer, printed last, with the balance total 12 + 0 = 12.00.
        String text = printed("TOTAL 12.00");
        assertTrue(text, text.contains("STOCK"));
        assertTrue(text, text.contains("A-5      12.00"));
        assertTrue(text, !text.contains("B-6"));
    }
}
