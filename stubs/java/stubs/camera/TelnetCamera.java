// A local stand-in for the network barcode camera (a fixed reader driven over telnet). It is not
// the device: it accepts the connections misc/CameraConfigTask opens, answers each "||>" command
// line of the setup script it receives, keeps the commands for tests to read, and sends the codes a
// test "scans" to every connection that is still open, one per line, as the reader does.
package stubs.camera;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TelnetCamera {

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final List<String> commands = new CopyOnWriteArrayList<>();

    private TelnetCamera(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        Thread accept = new Thread(this::acceptLoop, "camera-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts the camera on 127.0.0.1:port; the app's CameraConfigTask uses the telnet port 23. */
    public static TelnetCamera start(int port) throws IOException {
        return new TelnetCamera(port);
    }

    /** Usage: TelnetCamera [port]; prints the commands it receives, reads codes to send from stdin. */
    public static void main(String[] args) throws IOException {
        TelnetCamera camera = start(args.length > 0 ? Integer.parseInt(args[0]) : 23);
        System.out.println("Camera stand-in on 127.0.0.1:" + camera.server.getLocalPort() + "; type a code and Enter to scan it");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) camera.scan(line);
    }

    /** The "||>" commands received so far, without the prefix, in order. */
    public List<String> commands() {
        return new ArrayList<>(commands);
    }

    /** The number of connections open now. */
    public int connections() {
        clients.removeIf(Socket::isClosed);
        return clients.size();
    }

    /** Sends a read code to every open connection, as one CR LF terminated line. */
    public void scan(String code) {
        for (Socket s : clients) {
            try {
                OutputStream out = s.getOutputStream();
                out.write((code + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                clients.remove(s);
            }
        }
    }

    /** Closes every connection (the app's reading task then ends) and the listening socket. */
    public void stop() throws IOException {
        for (Socket s : clients) s.close();
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "camera-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Splits what a connection sends into "||>" commands; each gets "OK" back on that connection. */
    private void serve(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                for (String part : line.split("\\|\\|>")) {
                    String command = part.trim();
                    if (command.isEmpty()) continue;
                    commands.add(command);
                    s.getOutputStream().write("OK\r\n".getBytes(StandardCharsets.UTF_8));
                    s.getOutputStream().flush();
                }
            }
        } catch (IOException ignored) {
            // the app closed the connection
        } finally {
            clients.remove(s);
        }
    }
}
