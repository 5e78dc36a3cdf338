/*
 * Finds a bonded Bluetooth device whose name matches the configured printer port and opens an
 * RFCOMM socket to it with the Serial Port Profile UUID. It then sends encoded text through a
 * Datecs Printer built on that socket's streams. loadPairedDevices must run before connect,
 * because connect walks the pairedDevices set that it fills. For each matching device, connect
 * calls disconnect, opens a new socket and, once connected, calls setStreams, so socket and
 * printerStream hold whatever the last matching device's attempt left. print writes only through
 * printerStream, and exceptions in disconnect, loadPairedDevices, connect and print end as a
 * logged stack trace, a false result, or both.
 */
package app.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import app.printer.encode.PrinterTextEncoder;

import com.erp.orders.controller.SettingsManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.datecs.api.printer.Printer;
import com.datecs.api.printer.ProtocolAdapter;

/**
 * Fields are public and typed Object, and they are cast to BluetoothAdapter, UUID, Set,
 * BluetoothSocket or Printer at each use, so a value of another type set from outside surfaces as
 * a ClassCastException inside the method that reads it.
 */
public final class BluetoothPrinter {
    public final KeyEvent.Callback context;
    public final Object uuid;
    public final EditText input;
    /**
     * Holds the open BluetoothSocket or null; disconnect closes and clears it, and connect
     * replaces it for every device that matches.
     */
    public Object socket;
    /**
     * Printer created by setStreams; if connect never got that far, the cast and write in print
     * throw, and print only logs the exception.
     */
    public Object printerStream;
    /**
     * Set by loadPairedDevices, or fetched lazily by connect when still null.
     */
    public Object adapter;
    /**
     * Bonded-device Set filled by loadPairedDevices; while it is null, iterator() throws in
     * connect and the outer catch returns false.
     */
    public Object pairedDevices;
    /**
     * Printer port read from SettingsManager once, in the constructor, and compared with each
     * bonded device's name in connect.
     */
    public final Object printerName;
    /**
     * Gets one entry per bonded device on each loadPairedDevices call without being cleared, so a
     * second call lists every device twice; kept in the same order as deviceNames.
     */
    public final Object displayNames;
    public final Object deviceNames;

    public BluetoothPrinter(Activity activity, EditText editText) {
        super();
        // Serial Port Profile UUID
        this.uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        this.displayNames = new ArrayList();
        this.deviceNames = new ArrayList();
        this.context = activity;
        this.input = editText;
        this.printerName = new SettingsManager().getPrinterPort();
    }

    /**
     * Closing the socket while connect is between attempts makes that socket unusable; if close
     * throws, the exception is logged and the socket field keeps its old value, because the null
     * assignment comes after close.
     */
    public void disconnect() {
        try {
            BluetoothAdapter bluetoothAdapter1 = (BluetoothAdapter) this.adapter;
            if (bluetoothAdapter1 != null && bluetoothAdapter1.isDiscovering()) {
                ((BluetoothAdapter) this.adapter).cancelDiscovery();
            }

            BluetoothSocket socket = (BluetoothSocket) this.socket;
            if (socket != null) {
                socket.close();
                this.socket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an adapter exists and at least one bonded device was listed; an empty
     * bonded set returns false even though adapter and pairedDevices are then set.
     */
    public boolean loadPairedDevices() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // No Bluetooth hardware: adapter stays null, and connect will fetch the default
            // adapter again later.
            if (bluetoothAdapter == null) {
                this.adapter = bluetoothAdapter;
                return false;
            }

            this.adapter = bluetoothAdapter;
            if (bluetoothAdapter.isDiscovering()) {
                ((BluetoothAdapter) this.adapter).cancelDiscovery();
            }

            this.pairedDevices = ((BluetoothAdapter) this.adapter)
                    .getBondedDevices();
            if (((Set) this.pairedDevices).size() > 0) {
                Iterator iterator = ((Set) this.pairedDevices).iterator();

                while (iterator.hasNext()) {
                    BluetoothDevice device = (BluetoothDevice) iterator
                            .next();
                    String name = device.getName();
                    // A device named P1 is listed as P1, a newline, " - " and its address; a
                    // device with a null name appears as the string null in displayNames.
                    if (!device.getAddress().equals("")) {
                        name = name + "\n - " + device.getAddress();
                    }
                    ((ArrayList) this.displayNames).add(name);
                    ((ArrayList) this.deviceNames).add(device
                            .getName());
                }

                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The Datecs SDK's protocol adapter decides between its packet channel and the raw streams.
     */
    public void setStreams(final InputStream in, final OutputStream out) {
        ProtocolAdapter protocolAdapter = new ProtocolAdapter(in, out);
        if (protocolAdapter.isProtocolEnabled()) {
            ProtocolAdapter.Channel channel = protocolAdapter.getChannel(ProtocolAdapter.CHANNEL_PRINTER);
            // Each call replaces printerStream, and this method does not close the previous
            // Printer.
            this.printerStream = new Printer(channel.getInputStream(), channel.getOutputStream());
        } else {
            this.printerStream = new Printer(protocolAdapter.getRawInputStream(), protocolAdapter.getRawOutputStream());
        }
    }

    public boolean connect() {
        try {
            if ((BluetoothAdapter) this.adapter == null) {
                this.adapter = BluetoothAdapter.getDefaultAdapter();
            }
            // isEnabled is checked again only by the calls that follow, so the socket work below
            // runs right after enable() is requested.
            if (!((BluetoothAdapter) this.adapter).isEnabled()) {
                ((BluetoothAdapter) this.adapter).enable();
            }
            if (((BluetoothAdapter) this.adapter).isDiscovering()) {
                ((BluetoothAdapter) this.adapter).cancelDiscovery();
            }
            Iterator iterator = ((Set) this.pairedDevices).iterator();

            // The outcome of the last attempt on a device with the printer's name decides the result
            boolean connected = false;
            while (iterator.hasNext()) {
                BluetoothDevice device = (BluetoothDevice) iterator
                        .next();
                if (device.getName() != null && device.getName().equals(
                        (String) this.printerName)) {
                    try {
                        // Closes the socket left by an earlier matching device or an earlier
                        // connect before a new socket is created.
                        disconnect();
                        this.socket = device.createRfcommSocketToServiceRecord((UUID) this.uuid);
                        ((BluetoothSocket) this.socket).connect();

                        setStreams(((BluetoothSocket) this.socket).getInputStream(),
                                ((BluetoothSocket) this.socket).getOutputStream());

                        ((Printer) this.printerStream).reset();
                        Printer stream = (Printer) this.printerStream;
                        byte[] command = new byte[]{(byte) 27, (byte) 117, (byte) 11};
                        synchronized (stream) {
                            stream.write(command);
                            connected = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        disconnect();
                        connected = false;
                    }
                }
            }

            // False when no bonded device's name equals printerName, and also when the last
            // matching device failed, even if an earlier one had connected.
            return connected;
        } catch (Exception e) {
            // Unlike the inner catch, nothing is logged here, for example when pairedDevices or
            // the default adapter is null.
            return false;
        }
    }

    public void print(final String query, final List data) {
        try {
            byte[] bytes;
            // The "737" argument and the data list go to PrinterTextEncoder unchanged; this class
            // does not interpret them.
            bytes = PrinterTextEncoder.encodeForPrinter(query, "737", data);

            // Send to the printer
            ((Printer) this.printerStream).write(bytes);

            // Write 1024 zero bytes after the text and flush
            Printer stream = (Printer) this.printerStream;
            stream.write(new byte[1024]);
            // Without this flush, the text and padding may stay buffered in the Printer rather
            // than reaching the socket.
            stream.flush();

        } catch (final Exception e) {
            // Callers get no result or exception, so a failed print is visible only in the log.
            e.printStackTrace();
        }
    }
}
