// Stand-in for the Datecs printer SDK's ProtocolAdapter (com.datecs.api.printer, not served). A
// Datecs printer is a device: this stand-in never sees one answer the packet protocol, so
// isProtocolEnabled() is false and the raw streams are the connection's own.
package com.datecs.api.printer;

import java.io.InputStream;
import java.io.OutputStream;

public class ProtocolAdapter {
    public static final int CHANNEL_PRINTER = 1;

    private final InputStream in;
    private final OutputStream out;

    public ProtocolAdapter(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    public boolean isProtocolEnabled() {
        return false;
    }

    public InputStream getRawInputStream() {
        return in;
    }

    public OutputStream getRawOutputStream() {
        return out;
    }

    public Channel getChannel(int channel) {
        return new Channel();
    }

    public class Channel {
        public InputStream getInputStream() {
            return in;
        }

        public OutputStream getOutputStream() {
            return out;
        }
    }
}
