/*
 * Covers the Bluetooth printing paths: an order printed from the sales list with form 7, and how
 * BluetoothPrinter, PrinterFunctionsDot and PrinterFunctionsStar find, open and test a bonded
 * printer. Each printer test grants BLUETOOTH_CONNECT, loads the settings, saves the printer port
 * and bonds devices on the default adapter's shadow, then calls the printer class directly. The
 * connection tests time the call made on the test thread to under one second and then wait for the
 * result dialog, checking its success or failure text. bondOnePrinter sets up that shared state
 * and hands back the device so a test can reach its socket.
 */
package com.erp.orders.misc;

import static com.erp.orders.activities.FindocsListTest.tap;
import static com.erp.orders.activities.FindocsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ContentValues;
import android.os.Looper;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.orders.ui.OrdersListAdapter;
import app.printer.BluetoothPrinter;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.fragments.OptionDialogListener;
import com.erp.orders.model.SalesList;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.model.mapper.SettingsResponse;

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
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import database.OrdersDatabase;

/**
 * From the start: the sales list of the drawer, a saved order selected and printed
 * to a (dot) Bluetooth printer to a (dot) Bluetooth printer: Robolectric's Bluetooth shadows stand in for
 * the device, and the text the app builds arrives at the socket's sink with the lines and total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class ReceiptPrinterTest {

    @Test
    public void orderPrintTextHasLinesAndTotal() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        SettingsManager settings = new SettingsManager();
        settings.loadSettings();
        // The name DOT1 matches the printer port saved below.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("DOT1");
        // The order form (form 7) as the settings sync stores it: one header text line, the item
        // line (name, line value) and a footer with the document total; fields select "as tposN".
        String form = "<FORM><FORMSIZE total=\"6\" header=\"1\" footer=\"1\" width=\"40\" itemsOrderBy=\"0\"/>"
                + "<HLINE num=\"1\"><F type=\"text\" value=\"ΠΑΡΑΓΓΕΛΙΑ\" pos=\"1\" size=\"20\"/></HLINE>"
                + "<ILINE num=\"1\"><F type=\"field\" value=\"mtrl.name as tpos0\" pos=\"1\" size=\"20\"/>"
                + "<F type=\"field\" value=\"mtrlines.lineval as tpos1\" pos=\"25\" size=\"10\" decimal=\"2\"/></ILINE>"
                + "<FLINE num=\"1\"><F type=\"field\" value=\"findoc.sumamnt as tpos0\" pos=\"1\" size=\"12\" decimal=\"2\"/></FLINE></FORM>";
        // Stored the way the settings download stores it (SettingsResponse: printForms).
        JSONObject formRow = new JSONObject().put("form", "7").put("body", form);
        // One settings row as customDownload reads it: printForms holding form 7, with an empty
        // extraQueryLine and license.
        JSONArray settingsData = new JSONArray().put(new JSONObject().put("extraQueryLine", new JSONArray())
                .put("printForms", new JSONArray().put(formRow)).put("license", new JSONObject()));
        new SettingsResponse(RuntimeEnvironment.getApplication()).customDownload(settingsData, new ArrayList<>(), 0);
        // Dot type and port DOT1 pick the bonded device the print goes to.
        settings.setPrinterType("dot");
        settings.setPrinterPort("DOT1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));

        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues mtrl = new ContentValues();
        mtrl.put("mtrl", 5);
        mtrl.put("code", "A-5");
        mtrl.put("name", "Coffee 500g");
        db.insertRow(mtrl, "mtrl");
        ContentValues series = new ContentValues();   // the order's series: printable, with form 7
        series.put("series", 1);
        series.put("isPrintable", "true");
        // printForms 7 links the series to the form stored above.
        series.put("printForms", 7);
        db.insertRow(series, "orderseries");
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        // Order 301 of customer 7 in series 1, dated today, with a sumamnt of 24.80 that the
        // footer prints.
        ContentValues findoc = new ContentValues();
        findoc.put("findoc", 301);
        findoc.put("type", 1);
        findoc.put("trdr", 7);
        findoc.put("series", 1);
        findoc.put("seriesNum", 1);
        findoc.put("authSession", 0);
        findoc.put("date", new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date()));
        findoc.put("sumamnt", "24.80");
        findoc.put("netamnt", "20.00");
        db.insertRow(findoc, "findoc");
        // One final line: 4 × 6.20 = 24.80, equal to the order total, so both the item line and
        // the footer print 24.80.
        ContentValues line = new ContentValues();
        line.put("findoc", 301);
        line.put("mtrl", 5);
        line.put("QTY", 4);
        line.put("value", "6.20");
        line.put("lineval", "24.80");
        line.put("isFinal", 1);
        db.insertRow(line, "mtrlines");
        OrdersDatabase.getInstance().close();

        // The sales list: the selection sheet, the order selected, print.
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231609);
        ActivityFindocsList list = FromTheStart.next(main, ActivityFindocsList.class);
        // The first fragment's adapter, polled until its rows load.
        OrdersListAdapter adapter = list.getFragmentAt(0).adapter;
        waitFor(() -> adapter.getItemCount() > 0);
        list.findViewById(R.id.fab).performClick();
        ViewGroup parent = (ViewGroup) list.getFragmentAt(0).getView();
        if (adapter.getItemCount() == 1) tap(adapter, parent, 0);   // the date's section, if closed
        // Row 1 is the order under the date row at 0; the assertion checks that it is a SalesList
        // row.
        tap(adapter, parent, 1);
        assertTrue(adapter.visibleRows.get(1) instanceof SalesList);
        list.findViewById(R.id.buttonReport).performClick();

        // The print task runs on a background thread (with the printer's own pauses); read what the
        // printer received until the footer total arrives.
        InputStream sink = shadowOf(printer.createRfcommSocketToServiceRecord(null)).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        long end = System.currentTimeMillis() + 30_000;
        String text = "";
        // Each pass idles the main looper so work posted to the UI runs, then drains every
        // available byte; ISO-8859-1 maps each byte to one char, so a partial read never breaks
        // the decoding.
        while (System.currentTimeMillis() < end && !text.contains("24.80")) {
            shadowOf(Looper.getMainLooper()).idle();
            while (sink.available() > 0) got.write(buf, 0, sink.read(buf));
            text = got.toString(StandardCharsets.ISO_8859_1.name());
            Thread.sleep(100);
        }
        // The item name comes from the ILINE field; 24.80 shows both as line value and as total.
        assertTrue(text, text.contains("Coffee 500g"));
        assertTrue(text, text.contains("24.80"));
    }

    @Test
    public void printerIsFoundPastABondedDeviceWithoutName() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        SettingsManager settings = new SettingsManager();
        settings.loadSettings();
        // The saved port PRN1 names the device to find.
        settings.setPrinterPort("PRN1");
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("PRN1");
        // A bonded device whose name is not known comes first.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(
                new LinkedHashSet<>(List.of(ShadowBluetoothDevice.newInstance("00:11:22:33:44:00"), printer)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Both printer classes are checked against the same bonded set: BluetoothPrinter must load
        // the paired devices and connect, and PrinterFunctionsDot must find them and open PRN1.
        BluetoothPrinter datecs = new BluetoothPrinter(activity, null);
        assertTrue(datecs.loadPairedDevices());
        assertTrue(datecs.connect());
        PrinterFunctionsDot dot = new PrinterFunctionsDot(activity, null, "dot");
        assertTrue(dot.findPairedPrinters());
        assertTrue(dot.openBT());
    }

    @Test
    public void openFailsWhenNoBondedDeviceHasTheSavedName() {
        // The saved port PRN2 matches no bonded device; the only one is named PRN1.
        bondOnePrinter("PRN2", "00:11:22:33:44:55", "PRN1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PrinterFunctionsDot dot = new PrinterFunctionsDot(activity, null, "dot");
        // Finding paired printers succeeds because one is bonded, while opening fails because none
        // has the saved name.
        assertTrue(dot.findPairedPrinters());
        assertFalse(dot.openBT());
    }

    @Test
    public void printerPickedInTheListIsTestedOffTheUiThread() throws Exception {
        // No port is saved; the single bonded device is DOT1, which the list offers at position 0.
        bondOnePrinter(null, "00:11:22:33:44:55", "DOT1");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrinterFunctionsDot dot = new PrinterFunctionsDot(activity, new EditText(activity), "dot");
        assertTrue(dot.findPairedPrinters());
        // showList shows the bonded printers in an AlertDialog, read back as the latest dialog.
        dot.showList();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();

        long start = System.currentTimeMillis();
        // Picks DOT1; only the click itself is timed.
        list.getListView().performItemClick(null, 0, 0);
        // The test's pauses (a second to open, one to close) do not hold the screen.
        assertTrue(System.currentTimeMillis() - start < 1000);
        // A new dialog replacing the list shows the background test has finished, and its message
        // must be the success text.
        waitFor(() -> ShadowDialog.getLatestDialog() != list);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Ο εκτυπωτής συνδέθηκε με επιτυχία", message.getText().toString());
    }

    @Test
    public void datecsPickedInTheListIsTestedOffTheUiThread() throws Exception {
        // The saved port and the device name are both DTC1.
        BluetoothDevice printer = bondOnePrinter("DTC1", "00:11:22:33:44:55", "DTC1");
        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(null);
        shadowOf(socket).blockConnect();   // the printer answers the connect two seconds late
        // A separate thread releases the held connect after 2 s; until then the connection test
        // cannot finish.
        Executors.newSingleThreadScheduledExecutor().schedule(() -> shadowOf(socket).unblockConnect(), 2, TimeUnit.SECONDS);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BluetoothPrinter datecs = new BluetoothPrinter(activity, new EditText(activity));
        assertTrue(datecs.loadPairedDevices());

        long start = System.currentTimeMillis();
        // OptionDialogListener built with the printer and 4, clicked at position 0; the call must
        // return in under a second although the connect is held for two.
        new OptionDialogListener(datecs, 4).onClick(null, 0);
        assertTrue(System.currentTimeMillis() - start < 1000);
        // The first dialog to appear carries the result, success once the connect is released.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Ο εκτυπωτής συνδέθηκε με επιτυχία", message.getText().toString());
    }

    @Test
    public void starPrinterConnectionIsTestedOffTheUiThread() throws Exception {
        // The saved port carries a BT: prefix before the device name STAR1.
        bondOnePrinter("BT:STAR1", "00:12:F3:11:22:33", "STAR1");   // a Star address
        // The adapter is reported as on before the Star connection is tried.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        long start = System.currentTimeMillis();
        // Only the tryPrinterConnection call is timed; it must return before the status wait ends.
        new PrinterFunctionsStar(activity, new EditText(activity), "star2").tryPrinterConnection();
        // The stand-in never answers the status request, so StarIO waits out its ten seconds.
        assertTrue(System.currentTimeMillis() - start < 1000);
        // The result arrives later as a dialog with the failure text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Δεν έγινε σύνδεση με τον εκτυπωτή", message.getText().toString());
    }

    /** Bluetooth allowed, the settings loaded with the printer port (when given), one bonded device. */
    private static BluetoothDevice bondOnePrinter(String port, String address, String name) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        SettingsManager settings = new SettingsManager();
        settings.loadSettings();
        // A null port leaves the loaded port as it is, as in the list-picking test.
        if (port != null) settings.setPrinterPort(port);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(address);
        shadowOf(printer).setName(name);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        // Returned so a test can reach the device's socket and its shadow.
        return printer;
    }
}
