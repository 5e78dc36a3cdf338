// Stand-in for the Datecs printer SDK's Printer (com.datecs.api.printer, not served): the bytes
// the app sends go to the given output stream unchanged, so whatever receives that stream (a test's
// Bluetooth socket) reads the print text the app built.
package com.datecs.api.printer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Printer {
    private final OutputStream out;

    public Printer(InputStream in, OutputStream out) {
        this.out = out;
    }

    public void reset() throws IOException {
    }

    public void write(byte[] data) throws IOException {
        out.write(data);
    }

    public void flush() throws IOException {
        out.flush();
    }
}
