/*
 * Finds Bluetooth printers through StarIO, lets the user pick one, saves its port name and tests
 * it, and prints text through a held StarIOPort. findPrinter builds the pick dialog and calls
 * tryPrinterConnection, which uses its own temporary port. For printing, connectToPrinter must
 * succeed before printLine, and closeConnection releases the port afterwards. connectToPrinter
 * uses the port name captured by the constructor, so a printer chosen through findPrinter is used
 * for printing only by a newly constructed instance.
 */
package com.erp.orders.misc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.controller.SharedPref;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Thermal printer access through StarIO. portType is "mini" for type "star" and "portable"
 * otherwise. The port name is read from preferences at construction; the connection test reads it again.
 */
public class PrinterFunctionsStar {

    private final Context c;
    private final String type;
    private final String portType;
    private final String portName;
    private final EditText printerPortEt;
    /**
     * Null until connectToPrinter succeeds; printLine writes to it.
     */
    private StarIOPort port = null;
    private final StringConvertions sc;

    public PrinterFunctionsStar(Context c, EditText printerPortEt, String type) {
        this.c = c;
        this.printerPortEt = printerPortEt;
        sc = new StringConvertions();
        this.type = type;
        if (type.equals("star")) {
            portType = "mini";
        } else {
            portType = "portable";
        }
        SharedPref sharedPref = new SharedPref();
        portName = sharedPref.getPrinterPort();
    }

    /**
     * The search runs on the calling thread before the dialog is built; if it throws, the dialog
     * opens with no rows.
     */
    public void findPrinter() {
        ArrayList <PortInfo> arrayDiscovery = new ArrayList<>();
        List<String> arrayPortName = new ArrayList<>();
        try {
            // Results are added only after the search returns. Each discovery adds exactly one
            // label, so arrayDiscovery and arrayPortName stay index-aligned for the click handler.
            arrayDiscovery.addAll(StarIOPort.searchPrinter("BT:"));
            arrayPortName = new ArrayList<>();
            for (PortInfo discovery : arrayDiscovery) {
                String portName = discovery.getPortName();

                // The model name is appended only when a MAC address is present: a port with both
                // shows three lines, and one with no MAC shows only its port name.
                if (!discovery.getMacAddress().equals("")) {
                    portName = portName + "\n - " + discovery.getMacAddress();

                    if (!discovery.getModelName().equals("")) {
                        portName = portName + "\n - " + discovery.getModelName();
                    }
                }
                arrayPortName.add(portName);
            }
        } catch (StarIOPortException e) {
            e.printStackTrace();
        }

        new AlertDialog.Builder(c)
                .setTitle("Επιλέξτε θερμικό εκτυπωτή")
                .setNegativeButton("Άκυρο", null)
                .setItems(arrayPortName.toArray(new String[arrayPortName.size()]), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The bare port name is stored, not the multi-line label, since
                        // tryPrinterConnection passes the saved value straight to
                        // StarIOPort.getPort.
                        printerPortEt.setText(arrayDiscovery.get(which).getPortName());
                        new SharedPref().setPrinterPort(printerPortEt.getText().toString());
                        tryPrinterConnection();
                    }
                })
                .show();
    }

    /**
     * Opens a short-lived local port only to read status, and always releases it in finally. The
     * port field used for printing is not touched.
     * It runs on its own thread; the result is shown on the UI thread.
     */
    public void tryPrinterConnection() {
        new Thread(() -> {
        StarIOPort port = null;
        try {
            // Printer connection will wait up to 10000 mS (10 s) when the first connect sequence is done.
            port = StarIOPort.getPort(new SharedPref().getPrinterPort(), portType, 10000, c);

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Status is read on the background thread; the lambda below only reads the captured
            // result.
            StarPrinterStatus status = port.retreiveStatus();

            ((Activity) c).runOnUiThread(() -> {
            if (((Activity) c).isFinishing()) return;
            if (!status.offline) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setNegativeButton("Ok", null);
                final AlertDialog alert = builder.create();
                alert.setTitle("Θερμικός εκτυπωτής");
                alert.setMessage("Ο εκτυπωτής συνδέθηκε με επιτυχία");
                alert.show();
            } else {
                // The messages build up: if the printer is offline with no paper and an open
                // cover, the dialog shows the combined no-paper text followed by the cover line.
                String message = "O εκτυπωτής είναι εκτός σύνδεσης";

                if (status.receiptPaperEmpty) {
                    message = "O εκτυπωτής είναι εκτός σύνδεσης\nΔεν υπάρχει χαρτί στον εκτυπωτή";
                }

                if (status.coverOpen) {
                    message = message + "\nΤο καπάκι του εκτυπωτή είναι ανοιχτό";
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setNegativeButton("Ok", null);
                final AlertDialog alert = builder.create();
                alert.setTitle("Θερμικός εκτυπωτής");
                alert.setMessage(message);
                alert.show();
            }
            });
        } catch (StarIOPortException e) {
            ((Activity) c).runOnUiThread(() -> {
            if (((Activity) c).isFinishing()) return;
            final AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setNegativeButton("Ok", null);
            final AlertDialog alert = builder.create();
            alert.setTitle("Σφάλμα");
            alert.setMessage("Δεν έγινε σύνδεση με τον εκτυπωτή");
            alert.show();
            });
        } finally {
            try {
                if (port != null) {
                    StarIOPort.releasePort(port);
                }
            } catch (StarIOPortException e) {
                e.printStackTrace();
            }
        }
        }).start();
    }

    /**
     * Returns true after opening the port and pausing 500 ms. Returns false on any exception, or
     * if the pause is interrupted, in which case port may already hold the opened port.
     */
    public boolean connectToPrinter() {
        try {
            port = StarIOPort.getPort(portName, portType, 10000, c);

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return false;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true also when no port was ever opened; port keeps its reference after release.
     */
    public boolean closeConnection() {
        try {
            if (port != null) {
                StarIOPort.releasePort(port);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The text is converted with the printer type as the third argument. If connectToPrinter has
     * not succeeded, port is null and the exception is only printed.
     */
    public void printLine(String text, List<HashMap <String, String>> enivronmentSetting) {
        try {
            byte[] newText = sc.convertStringToAscii(text, enivronmentSetting, type);
            port.writePort(newText, 0, newText.length);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
