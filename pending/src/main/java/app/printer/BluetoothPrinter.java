package app.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.printer.encode.ApiClient;
import app.stream.StreamPumpTask;
import app.util.DelegateWrapper;

import com.erp.orders.controller.SettingsManager;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import packetstream.PacketChannel;
import packetstream.PacketInputStream;
import packetstream.PacketOutputStream;
import packetstream.PrinterOutputStream;
import packetstream.PrinterStream;

/**
 * Every Bluetooth field is typed Object and cast where it is used, so each field must hold the
 * type its method casts to, or that method throws ClassCastException.
 */
public final class BluetoothPrinter {
    public final KeyEvent.Callback context;
    public final Object uuid;
    public final EditText input;
    public Object socket;
    public Object printerStream;
    public Object adapter;
    public Object pairedDevices;
    public final Object printerName;
    public final Object displayNames;
    public final Object deviceNames;

    /**
     * The printer name is read from settings once, here. A later settings change is only seen by a
     * new instance.
     */
    public BluetoothPrinter(Activity activity, EditText editText) {
        super();
        // Serial Port Profile UUID
        this.uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        // Both lists are filled in step by loadPairedDevices, so the same index refers to the same
        // bonded device in each.
        this.displayNames = new ArrayList();
        this.deviceNames = new ArrayList();
        this.context = activity;
        this.input = editText;
        this.printerName = new SettingsManager().getPrinterPort();
    }

    /**
     * Errors are printed, not thrown. The socket is cleared after closing, so a second call does
     * not close it again.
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
     * Returns false when there is no adapter, when nothing is bonded, or on any exception. The
     * lists are appended to and never cleared, so calling this twice lists every device twice.
     */
    public boolean loadPairedDevices() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                // Stores null so that connect() asks for the default adapter again.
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
     * Starts a pump thread on the two streams and waits until no input is pending. It then sends a
     * probe and picks a mode: packet streams if pushByteIfAvailable(4, 500) completes, and the raw
     * output otherwise.
     */
    public void setStreams(final InputStream in, final OutputStream out) {
        PacketChannel channel = new PacketChannel();

        if (in == null) {
            throw new NullPointerException("The in is null");
        }
        if (out == null) {
            throw new NullPointerException("The out is null");
        }
        channel.inputStream = in;
        channel.outputStream = out;

        channel.buffer = new byte[4096];
        channel.bufferCount = 0;
        channel.lastWriteTime = System.currentTimeMillis();
        Runnable runnable = new StreamPumpTask(channel, 12);

        (new Thread(runnable)).start();

        // Polls every 50 ms, reading bufferCount under the buffer's lock. This call blocks for as
        // long as input keeps arriving.
        int pending;
        do {
            channel.consume(2048);

            try {
                Thread.sleep(50L);
            } catch (InterruptedException ignored) {}
            synchronized (channel.buffer) {
                pending = channel.bufferCount;
            }
        } while (pending > 0);

        channel.pushByte(2, 0, 0, new byte[0]);

        byte PACKET_LENGTH = 4;
        int delay = 500;

        boolean result;
        try {
            channel.pushByteIfAvailable(PACKET_LENGTH, delay);
            result = true;
        } catch (IOException e) {
            result = false;
        }

        int mode;
        if (result) {
            channel.consume(2048);
            mode = 1;
        } else {
            mode = 0;
        }
        if (mode != 0) {
            if (mode == 0) {
                throw new IllegalAccessError("Protocol mode is not supported");
            }
            DelegateWrapper wrapper = new DelegateWrapper(channel, 8);
            PacketInputStream packetInput = new PacketInputStream(wrapper);
            PacketOutputStream packetOutput = new PacketOutputStream(wrapper);
            this.printerStream = new PrinterStream(packetInput, packetOutput);

        } else {
            // Raw mode creates port and secondaryOutput on the channel only once and reuses them
            // afterwards.
            if (channel.port == null) {
                channel.port = new PrinterOutputStream(channel, 0);
            }

            PrinterOutputStream port = channel.port;
            if (channel.secondaryOutput == null) {
                channel.secondaryOutput = channel.outputStream;
            }
            OutputStream secondaryOutput = channel.secondaryOutput;
            this.printerStream = new PrinterStream(port, secondaryOutput);
        }
    }

    /**
     * loadPairedDevices must run first. If pairedDevices is still null, the NullPointerException
     * is caught and this returns false. Every bonded device whose name equals printerName is tried
     * in turn.
     */
    public boolean connect() {
        try {
            if ((BluetoothAdapter) this.adapter == null) {
                this.adapter = BluetoothAdapter.getDefaultAdapter();
            }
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
                if (device.getName().equals(
                        (String) this.printerName)) {
                    try {
                        this.socket = device.createRfcommSocketToServiceRecord((UUID) this.uuid);
                        ((BluetoothSocket) this.socket).connect();

                        setStreams(((BluetoothSocket) this.socket).getInputStream(),
                                ((BluetoothSocket) this.socket).getOutputStream());

                        ((PrinterStream) this.printerStream).initialize();
                        PrinterStream stream = (PrinterStream) this.printerStream;
                        // This command is sent once per connection, after initialize().
                        byte[] command = new byte[]{(byte) 27, (byte) 117, (byte) 11};
                        // Locking the stream keeps this write from interleaving with any other
                        // writer that locks the same stream.
                        synchronized (stream) {
                            stream.write(command);
                            connected = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        connected = false;
                    }
                }
            }

            return connected;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * printerStream must have been set by a successful connect(). Any failure is only printed, so
     * the caller gets no signal.
     */
    public void print(final String query, final List data) {
        try {
            byte[] bytes;
            bytes = ApiClient.encodeForPrinter(query, "737", data);

            // Send to the printer
            ((PrinterStream) this.printerStream).write(bytes);

            // Write 1024 zero bytes straight to the buffered output and flush it
            PrinterStream stream = (PrinterStream) this.printerStream;
            // The padding bypasses PrinterStream.write. It requires bufferedOutput to be a
            // BufferedOutputStream, or the cast throws.
            OutputStream output = (BufferedOutputStream) stream.bufferedOutput;
            output.write(new byte[1024]);
            output.flush();

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the given views in the fields as they are. No adapter lookup, UUID or settings read
     * happens here.
     */
    public BluetoothPrinter(CoordinatorLayout layout, Button firstButton, Button secondButton, EditText firstText, EditText secondText, EditText thirdText, PrinterViewHolder viewHolder, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel) {
        this.uuid = firstButton;
        this.context = secondButton;
        this.input = firstText;
        this.socket = secondText;
        this.printerStream = thirdText;
        this.adapter = viewHolder;
        this.pairedDevices = firstLabel;
        this.printerName = secondLabel;
        this.displayNames = thirdLabel;
        this.deviceNames = fourthLabel;
    }
}
