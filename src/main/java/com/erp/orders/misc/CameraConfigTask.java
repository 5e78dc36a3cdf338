/*
 * Sends a configuration script to a barcode camera over telnet on port 23 in the background and
 * reports the camera's reply lines and the outcome to a BarcodeInputListener. onPreExecute creates
 * two unconnected sockets and reads the camera IP from settings. doInBackground connects one
 * socket, writes the log commands plus the symbol script built from symbolConf, then connects the
 * second socket and publishes each reply line until the stream ends. The result is "OK" or the
 * text of the exception that stopped the run, and onPostExecute delivers it after clearing
 * running.
 */
package com.erp.orders.misc;

import android.os.AsyncTask;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.SymbolConf;

import scanner.BarcodeInputListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class CameraConfigTask extends AsyncTask<String, String, String> {

    /**
     * Both constructors set this to a fresh defaultConfig(); buildSymbolsCommand reads it when
     * doInBackground builds the script.
     */
    public final SymbolConf symbolConf;

    public final BarcodeInputListener listener;

    /**
     * Set true in onPreExecute and false in onPostExecute; SocketWriteThread polls it to decide
     * whether to keep waiting for the write socket.
     */
    public boolean running;

    /**
     * Created in onPreExecute, which AsyncTask runs before doInBackground, so both sockets exist
     * by the time they are connected.
     */
    public Socket writeConnection;
    public Socket readConnection;

    public String cameraIp;

    /**
     * True for the connection test of the settings screen. Replies are then never read and no
     * progress lines are published; the listener only gets the result.
     */
    public final boolean readOnly;

    public CameraConfigTask(BarcodeInputListener listener) {
        this.listener = listener;
        this.readOnly = false;
        this.symbolConf = defaultConfig();
    }
    
    public CameraConfigTask(BarcodeInputListener listener, boolean readOnly) {
        this.listener = listener;
        this.readOnly = readOnly;
        this.symbolConf = defaultConfig();
    }

    /**
     * Returns a new object on each call, so every task gets its own settings: dotcode with rows 5
     * to 128, columns 11 to 128, exposure 450 and gain 1.
     */
    public static SymbolConf defaultConfig() {
        SymbolConf defaultConfig = new SymbolConf();
        defaultConfig.setType("dotcode");
        defaultConfig.setMinRows(5);
        defaultConfig.setMaxRows(128);
        defaultConfig.setMinCols(11);
        defaultConfig.setMaxCols(128);
        defaultConfig.setExposure(450);
        defaultConfig.setGain(1);
        return defaultConfig;
    }

    /**
     * Each command ends in CR LF plus a space, the same separator used by every line of the
     * script; with the defaults this sends exposure 450 and gain 1.
     */
    public static String buildCameraCommand(SymbolConf symbolConf) {
        return "||>SET CAMERA.EXPOSURE " + symbolConf.getExposure() + "\r\n " +
               "||>SET CAMERA.GAIN " + symbolConf.getGain() + "\r\n ";
    }

    /**
     * Order of the script: dotcode settings with camera settings, then datamatrix with camera
     * settings again, then four symbologies switched on, so exposure and gain appear twice in each
     * script.
     */
    public String buildSymbolsCommand() {
        return buildDotcodeCommand(symbolConf) +
               buildDatamatrixCommand(symbolConf) +
               "||>SET SYMBOL.C128 ON\r\n " +
               "||>SET SYMBOL.C39 ON\r\n " +
               "||>SET SYMBOL.QR ON\r\n " +
               "||>SET SYMBOL.UPC-EAN ON\r\n ";
    }

    public static String buildDatamatrixCommand(SymbolConf symbolConf) {
        return "||>SET SYMBOL.DATAMATRIX ON\r\n " +
               "||>SET 2D.ALGORITHM 0\r\n " +
               buildCameraCommand(symbolConf);
    }

    public static String buildDotcodeCommand(SymbolConf symbolConf) {
        return "||>SET SYMBOL.DOTCODE ON\r\n " +
               "||>SET DOTCODE.MINIMUM-ROWS " + symbolConf.getMinRows() + "\r\n " +
               "||>SET DOTCODE.MAXIMUM-ROWS " + symbolConf.getMaxRows() + "\r\n " +
               "||>SET DOTCODE.MINIMUM-ROWS " + symbolConf.getMinRows() + "\r\n " +
               "||>SET DOTCODE.MINIMUM-COLUMNS " + symbolConf.getMinCols() + "\r\n " +
               "||>SET DOTCODE.MAXIMUM-COLUMNS " + symbolConf.getMaxCols() + "\r\n " +
               "||>SET DOTCODE.MINIMUM-COLUMNS " + symbolConf.getMinCols() + "\r\n " +
               buildCameraCommand(symbolConf);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        running = true;
        readConnection = new Socket();
        writeConnection = new Socket();
        cameraIp = new SettingsManager().getTelnetCameraIp();
    }

    @Override
    public String doInBackground(String... params) {
        String result = "OK";
        try {
            // The camera's telnet port; each connection waits at most 10 s to connect.
            writeConnection.connect(new InetSocketAddress(cameraIp, 23), 10000);
            // The log fetch and clear come before the symbol script; getBytes uses the default
            // charset, which for these ASCII-only commands gives one byte per character.
            String script = "||>GET DEVICE.LOG\r\n ||>DEVICE-LOG.CLEAR\r\n ";
            script += buildSymbolsCommand();
            byte[] commandBuffer = script.getBytes();
            writeConnection.getOutputStream().write(commandBuffer);
            writeConnection.getOutputStream().flush();

            String line;
            // The second connection opens only after the whole script has been written and
            // flushed, so a failed connect here still leaves the script sent but turns the result
            // into an error text.
            readConnection.connect(new InetSocketAddress(cameraIp, 23), 10000);
            if (!readOnly) {
                BufferedReader inputReader = new BufferedReader(new InputStreamReader(readConnection.getInputStream()));
                // Blocks until the camera closes the stream; each line goes to onProgressUpdate on
                // the UI thread.
                while ((line = inputReader.readLine()) != null) {
                    publishProgress(line);
                }
            }
            // Close failures are only logged and leave the result at "OK".
            try {
                writeConnection.close();
                readConnection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // On any failure both sockets are closed, even one that never connected, and the
            // result becomes the exception's toString text instead of "OK".
            try {
                writeConnection.close();
                readConnection.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
            result = e.toString();

        }
        return result;
    }

    @Override
    public void onProgressUpdate(String... lines) {
        super.onProgressUpdate(lines);
        // Only the first value is forwarded, which matches doInBackground publishing exactly one
        // line per call.
        if (listener != null && lines != null && lines.length > 0) {
            String line = lines[0];
            listener.onProgress(line);
        }
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // Cleared before the listener runs, so a SocketWriteThread still polling stops on its next
        // check.
        running = false;
        if (listener != null) {
            listener.onFinished(result);
        }
    }
}
