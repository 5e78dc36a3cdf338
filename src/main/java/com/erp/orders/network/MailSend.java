package com.erp.orders.network;

import android.app.Activity;
import android.util.Base64;

import com.erp.orders.controller.SettingsManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.mail.MailCallback;

/**
 * Sends the device's data for checking by e-mail (drawer "Έλεγχος δεδομένων", TaskRunner 25 from
 * the main screen and 19 from the routes screen): a message naming the device and the salesman,
 * with the app's database attached, handed to an SMTP server. Runs on the caller's (background)
 * thread; the end is told to the callback. The mail server is given by the settings
 * orders.mailHost / orders.mailPort (system properties) and the recipient by orders.mailTo; with
 * no server set, sending fails.
 */
public class MailSend {
    public final Activity activity;
    public final MailCallback callback;

    public MailSend(Activity activity, MailCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void sendMail() {
        try {
            send();
            callback.showInfoMessage();
        } catch (Exception e) {
            io.sentry.android.core.SentryLogcatAdapter.e("MAIL_SEND", "Failed to send the mail", e);
            callback.showErrorMessage();
        }
    }

    private void send() throws Exception {
        String host = System.getProperty("orders.mailHost");
        if (host == null || host.isEmpty())
            throw new IllegalStateException("No mail server set");
        int port = Integer.parseInt(System.getProperty("orders.mailPort", "25"));
        String to = System.getProperty("orders.mailTo", "support@" + host);
        SettingsManager settings = new SettingsManager();
        String from = "device" + settings.getSalesman() + "@" + host;
        File database = activity.getDatabasePath("erpOrders");
        String subject = "Έλεγχος δεδομένων: " + settings.getDeviceName() + " / " + settings.getPrsnName();
        String boundary = "----=orders" + System.currentTimeMillis();

        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 15000);
            socket.setSoTimeout(30000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream raw = socket.getOutputStream();
            Writer out = new OutputStreamWriter(raw, StandardCharsets.US_ASCII);
            reply(in, 220);
            command(out, in, "HELO " + activity.getPackageName(), 250);
            command(out, in, "MAIL FROM:<" + from + ">", 250);
            command(out, in, "RCPT TO:<" + to + ">", 250);
            command(out, in, "DATA", 354);
            StringBuilder message = new StringBuilder()
                    .append("From: <").append(from).append(">\r\n")
                    .append("To: <").append(to).append(">\r\n")
                    .append("Subject: =?UTF-8?B?").append(base64(subject.getBytes(StandardCharsets.UTF_8))).append("?=\r\n")
                    .append("Date: ").append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date())).append("\r\n")
                    .append("MIME-Version: 1.0\r\n")
                    .append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n")
                    .append("--").append(boundary).append("\r\n")
                    .append("Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: base64\r\n\r\n")
                    .append(wrap(base64(subject.getBytes(StandardCharsets.UTF_8)))).append("\r\n");
            if (database.exists()) {
                message.append("--").append(boundary).append("\r\n")
                        .append("Content-Type: application/octet-stream; name=\"erpOrders.db\"\r\n")
                        .append("Content-Transfer-Encoding: base64\r\n")
                        .append("Content-Disposition: attachment; filename=\"erpOrders.db\"\r\n\r\n")
                        .append(wrap(base64(read(database)))).append("\r\n");
            }
            message.append("--").append(boundary).append("--\r\n.\r\n");
            out.write(message.toString());
            out.flush();
            reply(in, 250);
            command(out, in, "QUIT", 221);
        }
    }

    private static void command(Writer out, BufferedReader in, String line, int expected) throws Exception {
        out.write(line + "\r\n");
        out.flush();
        reply(in, expected);
    }

    /** Reads one (possibly multi-line) reply and checks its code. */
    private static void reply(BufferedReader in, int expected) throws Exception {
        String line;
        do {
            line = in.readLine();
            if (line == null)
                throw new IllegalStateException("The mail server closed the connection");
        } while (line.length() > 3 && line.charAt(3) == '-');
        if (!line.startsWith(String.valueOf(expected)))
            throw new IllegalStateException("The mail server answered: " + line);
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static byte[] read(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                bytes.write(buffer, 0, n);
            return bytes.toByteArray();
        }
    }

    private static String wrap(String text) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < text.length(); i += 76)
            lines.append(text, i, Math.min(text.length(), i + 76)).append("\r\n");
        return lines.toString();
    }
}
