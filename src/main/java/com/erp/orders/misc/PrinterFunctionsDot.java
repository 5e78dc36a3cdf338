/*
 * Drives a Bluetooth receipt printer over an RFCOMM socket. findPairedPrinters reads the bonded
 * devices into pairedDevices and two index-aligned lists. showList offers those labels, saves the
 * chosen device name as the printer port and runs an open-and-close test. openBT later looks that
 * saved name up in pairedDevices, connects and sends setup commands. After that, printReceipt,
 * printQr and the two command methods write to the socket's stream, and closeBT ends the session;
 * openBT needs a successful findPairedPrinters on the same instance first. In debug mode the print
 * methods log instead of writing, except for the raw QR data in printQr.
 */
package com.erp.orders.misc;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SharedPref;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PrinterFunctionsDot {
    /**
     * Must be an Activity, because showList casts it to post the test result and to check
     * isFinishing.
     */
    private final Context c;
    private final OrdersApplication application;
    private final EditText printerPortEt;
    private final String type;
    /**
     * Display labels: the device name, plus a newline, " - " and the address when the address is
     * not empty. names holds the bare name at the same index, so the row tapped in showList
     * selects the matching entry from names.
     */
    private final ArrayList<String> arrayPortName = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    /**
     * Filled only by findPairedPrinters. openBT walks this set, so before that call it is null and
     * openBT returns false through its outer catch.
     */
    private Set<BluetoothDevice> pairedDevices;
    private BluetoothAdapter mmBluetoothAdapter;
    /**
     * Set by openBT and used by every print method; closeBT closes it and sets it to null, so
     * printing after closeBT reaches a null socket.
     */
    private BluetoothSocket mmSocket;
    // Standard SerialPortService ID - UUID
    private final UUID DEFAULT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Fetched again from mmSocket before each write rather than kept from openBT.
     */
    private OutputStream mmOutputStream;

    public PrinterFunctionsDot(Context c, EditText printerPortEt, String type) {
        super();
        this.c = c;
        this.printerPortEt = printerPortEt;
        this.type = type;
        // The cast requires the application context to be OrdersApplication, which supplies the
        // debug-mode flag read by the print methods.
        application = (OrdersApplication) c.getApplicationContext();
    }

    /**
     * Returns true only when an adapter exists and at least one device is bonded; any exception
     * returns false. Each call appends to both lists without clearing them.
     */
    public boolean findPairedPrinters() {
        try {
            mmBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mmBluetoothAdapter != null) {

                // A running discovery scan is stopped before the bonded devices are read, since
                // scanning competes with Bluetooth connections.
                if (mmBluetoothAdapter.isDiscovering()) {
                    mmBluetoothAdapter.cancelDiscovery();
                }

                pairedDevices = mmBluetoothAdapter.getBondedDevices();

                if (!pairedDevices.isEmpty()) {
                    for (BluetoothDevice bt : pairedDevices) {
                        String portName = bt.getName();

                        if (!bt.getAddress().equals("")) {
                            portName = portName + "\n - " + bt.getAddress();
                        }
                        arrayPortName.add(portName);
                        names.add(bt.getName());
                    }
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public void showList() {
        // Any type other than "dot" gets the second title; type changes nothing else in this
        // class.
        String title = type.equals("dot") ? "Επιλέξτε κρουστικό εκτυπωτή" : "Επιλέξτε εκτυπωτή bixolon";

        new AlertDialog.Builder(c)
                .setTitle(title)
                .setNegativeButton("Άκυρο", null)
                .setItems(arrayPortName.toArray(new String[arrayPortName.size()]), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // which is the tapped row. The bare name stored here is what openBT later
                        // compares with each device's getName().
                        printerPortEt.setText(names.get(which));
                        // The port must be saved before the thread starts, because openBT reads it
                        // back from SharedPref rather than from the EditText.
                        new SharedPref().setPrinterPort(printerPortEt.getText().toString());
                        // This is a connection test: open, then close immediately. With the sleeps
                        // in openBT and closeBT, it takes at least two seconds, so it runs on its
                        // own thread and the result is shown on the UI thread.
                        new Thread(() -> {
                        final boolean connected = openBT();
                        // closeBT runs whether or not openBT succeeded, so a socket created by a
                        // failed attempt is closed too.
                        closeBT();
                        ((Activity) c).runOnUiThread(() -> {
                        // The test takes seconds; if the activity is closing by then, no dialog is
                        // shown on it.
                        if (((Activity) c).isFinishing()) return;
                        String message;
                        if (connected) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(c);
                            builder.setNegativeButton("Ok", null);
                            final AlertDialog alert = builder.create();
                            message = "Ο εκτυπωτής συνδέθηκε με επιτυχία";
                            alert.setMessage(message);
                            alert.show();
                        } else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(c);
                            builder.setNegativeButton("Ok", null);
                            final AlertDialog alert = builder.create();
                            message = "Παρουσιάστηκε κάποιο πρόβλημα στη σύνδεση με τον εκτυπωτή";
                            alert.setMessage(message);
                            alert.show();
                        }
                        });
                        }).start();
                    }
                })
                .show();
    }

    /**
     * Returns true once a bonded device whose name equals the saved port has a connected socket,
     * even if getting the stream or sending the setup commands then fails. Returns false when no
     * name matches, when connecting fails, or on any other exception.
     */
    public boolean openBT() {
        SharedPref sharedPref = new SharedPref();
        String port = sharedPref.getPrinterPort();

        try {
            if (mmBluetoothAdapter == null) {
                mmBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            // With no adapter this call throws, and the outer catch returns false.
            if (!mmBluetoothAdapter.isEnabled()) {
                mmBluetoothAdapter.enable();

            }
            if (mmBluetoothAdapter != null) {
                if (mmBluetoothAdapter.isDiscovering()) {
                    mmBluetoothAdapter.cancelDiscovery();
                }
            }

            // The first bonded device whose name matches is used; devices with a null name are
            // skipped.
            for (BluetoothDevice device : pairedDevices) {
                if (device.getName() != null && device.getName().equals(port)) {
                    try {
                        // The device's first advertised service UUID is tried first. A null
                        // getUuids array throws NullPointerException and switches to DEFAULT_UUID,
                        // while an empty array falls to the generic catch below and returns false.
                        mmSocket = device.createRfcommSocketToServiceRecord(device.getUuids()[0].getUuid());
                        mmSocket.connect();

                    } catch (NullPointerException e) {
                        try {
                            mmSocket = device.createRfcommSocketToServiceRecord(DEFAULT_UUID);
                            mmSocket.connect();

                        } catch (IOException e1) {
                            e.printStackTrace();
                            return false;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            return false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            mmSocket = device.createRfcommSocketToServiceRecord(DEFAULT_UUID);
                            mmSocket.connect();

                        } catch (IOException e1) {
                            e.printStackTrace();
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }

                    try {
                        mmOutputStream = mmSocket.getOutputStream();

                        // The three setup commands go out through the signed converter, and their
                        // boolean results are ignored.
                        printSignedBytesCommand("27,64");
                        printSignedBytesCommand("27,116,29");
                        printSignedBytesCommand("13");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The method returns only after a one-second pause following the setup
                        // commands.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }

            // No paired device matches the saved port
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Waits one second, then closes the socket and then the stream. The socket field becomes null,
     * but mmOutputStream keeps the closed stream until the next write fetches a new one. Returns
     * false only if a close throws.
     */
    public boolean closeBT() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            if (mmBluetoothAdapter != null) {
                if (mmBluetoothAdapter.isDiscovering()) {
                    mmBluetoothAdapter.cancelDiscovery();
                }
            }

            if (mmSocket != null) {
                mmSocket.close();
                mmSocket = null;
            }

            if (mmOutputStream != null) {
                mmOutputStream.close();
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sends a centred QR code followed by four blank lines. Unlike the other print methods, a
     * write failure here is rethrown as RuntimeException, and the QR data is written even in debug
     * mode.
     */
    void printQr(String qrData, List<HashMap<String, String>> enivronmentSetting) {
        printUnsignedBytesCommand("27,97,1");  //Κέντρο για να τυπωθεί στη μέση το qr
        printUnsignedBytesCommand("29,40,107,3,0,49,65,50,0");
        printUnsignedBytesCommand("29,40,107,3,0,49,67,4");
        printUnsignedBytesCommand("29,40,107,3,0,49,69,49");
        // The length field is the data length plus 3; for a 20-character qrData the command
        // becomes 29,40,107,23,0,49,80,48.
        printUnsignedBytesCommand("29,40,107," + (qrData.length() + 3) + ",0,49,80,48");
        try {
            mmOutputStream = mmSocket.getOutputStream();
            // The data goes out as raw UTF-8 bytes, not through the code-page conversion used by
            // printReceipt.
            mmOutputStream.write(qrData.getBytes(StandardCharsets.UTF_8));
            mmOutputStream.flush();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // This command is sent only after the data bytes have been written; the trailing newlines
        // then go through printReceipt.
        printUnsignedBytesCommand("29,40,107,3,0,49,81,48");

        printReceipt("\n\n\n\n", enivronmentSetting);
    }

    /**
     * Converts text to bytes for the active code page and writes them. Every failure, including a
     * null socket, is printed and swallowed, so callers cannot tell whether anything printed.
     */
    void printReceipt(String text, List<HashMap<String, String>> enivronmentSetting) {
        StringConvertions sc = new StringConvertions();
        try {
            if (!application.getDebugMode()) {
                SharedPref sharedPref = new SharedPref();
                String codePage = sharedPref.getCodePage();
                // The printer type overrides the saved code page: "bixolon" forces "737" and
                // "intermec" forces "intermec", and any other type keeps the saved value.
                if (sharedPref.getPrinterType().equals("bixolon")) {
                    codePage = "737";
                } else if (sharedPref.getPrinterType().equals("intermec")) {
                    codePage = "intermec";
                }
                byte[] newText = sc.convertStringToAsciiIso(text, enivronmentSetting, codePage);

                mmOutputStream = mmSocket.getOutputStream();
                mmOutputStream.write(newText);
                mmOutputStream.flush();
            } else {
                Log.e("Dot Print-->", text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dataS is a comma-separated list of decimal values that StringConvertions turns into bytes.
     * Returns false only if the write throws; it returns true in debug mode, where nothing is
     * sent.
     */
    boolean printSignedBytesCommand(String dataS) {
        StringConvertions sc = new StringConvertions();
        byte[] data = sc.convertCommandStringToBytes(dataS);

        try {
            if (!application.getDebugMode()) {
                mmOutputStream = mmSocket.getOutputStream();
                mmOutputStream.write(data);
                mmOutputStream.flush();
            } else {
                Log.e("Dot Print-->", dataS);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Works like printSignedBytesCommand but uses convertCommandStringToUnsignedBytes and reports
     * no result; printQr sends all its commands this way.
     */
    void printUnsignedBytesCommand(String dataS) {
        StringConvertions sc = new StringConvertions();
        byte[] data = sc.convertCommandStringToUnsignedBytes(dataS);

        try {
            if (!application.getDebugMode()) {
                mmOutputStream = mmSocket.getOutputStream();
                mmOutputStream.write(data);
                mmOutputStream.flush();
            } else {
                Log.e("Dot Print-->", dataS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
