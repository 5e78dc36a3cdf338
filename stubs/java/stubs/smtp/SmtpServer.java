// A local stand-in for the mail server that network/MailSend hands its message to (the vendor's
// mail server can't be had). It is not a real mail server: it speaks the plain SMTP dialogue on
// localhost (HELO/EHLO, MAIL FROM, RCPT TO, DATA, RSET, NOOP, QUIT), keeps every message it
// receives in memory and delivers nothing further. The app reaches it through the settings
// orders.mailHost / orders.mailPort (system properties).
package stubs.smtp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SmtpServer {
    /** One received message: the envelope and the data as sent (dot-unstuffed). */
    public static final class Message {
        public final String from;
        public final List<String> recipients;
        public final String data;

        Message(String from, List<String> recipients, String data) {
            this.from = from;
            this.recipients = recipients;
            this.data = data;
        }
    }

    private final ServerSocket socket;
    private final List<Message> received = new ArrayList<>();

    private SmtpServer(ServerSocket socket) {
        this.socket = socket;
        Thread acceptor = new Thread(this::accept, "smtp-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts on localhost; port 0 takes a free port. */
    public static SmtpServer start(int port) throws IOException {
        return new SmtpServer(new ServerSocket(port, 10, InetAddress.getLoopbackAddress()));
    }

    public static void main(String[] args) throws IOException {
        SmtpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 2525);
        System.out.println("SMTP stand-in on localhost:" + server.port());
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public synchronized List<Message> received() {
        return new ArrayList<>(received);
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread session = new Thread(() -> serve(client), "smtp-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(c.getOutputStream(), StandardCharsets.UTF_8);
            String from = null;
            List<String> recipients = new ArrayList<>();
            say(out, "220 localhost SMTP stand-in");
            for (String line; (line = in.readLine()) != null; ) {
                String verb = line.length() >= 4 ? line.substring(0, 4).toUpperCase() : line.toUpperCase();
                switch (verb) {
                    case "HELO":
                    case "EHLO":
                        // EHLO is answered with a single 250 line that lists no extensions, so a
                        // client that needs AUTH, STARTTLS or SIZE finds none of them offered
                        // here.
                        say(out, "250 localhost");
                        break;
                    case "MAIL":
                        // MAIL is accepted without an earlier HELO or EHLO, and the address is
                        // taken as written, with no check of its syntax or of any parameters after
                        // it.
                        from = address(line);
                        recipients = new ArrayList<>();
                        say(out, "250 OK");
                        break;
                    case "RCPT":
                        if (from == null) {
                            say(out, "503 MAIL first");
                        } else {
                            recipients.add(address(line));
                            say(out, "250 OK");
                        }
                        break;
                    case "DATA":
                        if (recipients.isEmpty()) {
                            say(out, "503 RCPT first");
                            break;
                        }
                        say(out, "354 End data with <CR><LF>.<CR><LF>");
                        StringBuilder data = new StringBuilder();
                        for (String d; (d = in.readLine()) != null && !d.equals("."); )
                            data.append(d.startsWith(".") ? d.substring(1) : d).append("\r\n");
                        // A session that closes before the lone "." still reaches this point,
                        // because readLine then gives null and the loop stops, so a cut-off
                        // message is kept; under RFC 5321 an incomplete message is not accepted.
                        synchronized (this) {
                            received.add(new Message(from, recipients, data.toString()));
                        }
                        from = null;
                        recipients = new ArrayList<>();
                        say(out, "250 OK queued");
                        break;
                    case "RSET":
                        from = null;
                        recipients = new ArrayList<>();
                        say(out, "250 OK");
                        break;
                    case "NOOP":
                        say(out, "250 OK");
                        break;
                    case "QUIT":
                        say(out, "221 Bye");
                        return;
                    default:
                        say(out, "502 Command not implemented");
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static String address(String line) {
        int open = line.indexOf('<'), close = line.indexOf('>');
        return open >= 0 && close > open ? line.substring(open + 1, close) : line.substring(line.indexOf(':') + 1).trim();
    }

    private static void say(Writer out, String line) throws IOException {
        out.write(line + "\r\n");
        out.flush();
    }
}
