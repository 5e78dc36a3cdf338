// A local stand-in for the GSIS VAT registry (wsaade/RgWsPublic2, SOAP 1.2), used by tests and the
// start command. It is not the registry: it answers the one call the app makes (rgWsPublic2AfmMethod,
// built by contracts/model/SoapRequestGenerator and OrderTaskRunner) from a JSON data file
// (stubs/data/gsis-data.json): a known VAT number gets its basic_rec and firm_act_tab, an unknown one
// or wrong credentials get the error_rec the data file gives. The app reaches it through the system
// property "orders.gsisUrl" (network/GsisApi).
package stubs.gsis;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class GsisServer {
    private static final String PATH = "/wsaade/RgWsPublic2/RgWsPublic2";

    private final JsonObject data;
    private final HttpServer http;
    /** Each request received: {"afm", "username"}. */
    private final List<JsonObject> requests = new ArrayList<>();

    private GsisServer(JsonObject data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the data of the given file. */
    public static GsisServer start(int port, Path dataFile) throws IOException {
        GsisServer server = new GsisServer(JsonParser.parseString(Files.readString(dataFile, UTF_8)).getAsJsonObject(), port);
        server.http.start();
        return server;
    }

    /** Usage: GsisServer [port [data-file]]; defaults 8090 and stubs/data/gsis-data.json. */
    public static void main(String[] args) throws IOException {
        GsisServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
                Paths.get(args.length > 1 ? args[1] : "stubs/data/gsis-data.json"));
        System.out.println("GSIS stand-in on " + server.baseUrl());
    }

    /** The root URL, ending in "/": the value for the "orders.gsisUrl" property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized List<JsonObject> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        if (!ex.getRequestMethod().equals("POST") || !ex.getRequestURI().getPath().equals(PATH)) {
            reply(ex, 404, "text/plain", "Not found");
            return;
        }
        String afm = tag(body, "afm_called_for");
        String username = tag(body, "Username");
        String password = tag(body, "Password");
        synchronized (this) {
            JsonObject r = new JsonObject();
            r.addProperty("afm", afm);
            r.addProperty("username", username);
            requests.add(r);
        }
        JsonObject errors = data.has("errors") ? data.getAsJsonObject("errors") : new JsonObject();
        String result;
        if (!credentialsMatch(username, password)) {
            result = errorRec(errors.getAsJsonObject("authentication"));
        } else {
            JsonObject record = find(afm);
            result = record == null ? errorRec(errors.getAsJsonObject("unknownAfm")) : basicRec(record);
        }
        reply(ex, 200, "application/soap+xml; charset=utf-8",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<Envelope xmlns=\"http://www.w3.org/2003/05/soap-envelope\"><Body>"
                        + "<rgWsPublic2AfmMethodResponse xmlns=\"http://rgwspublic2/RgWsPublic2Service\"><result>"
                        + "<rg_ws_public2_result_rtType xmlns=\"http://rgwspublic2/RgWsPublic2\">"
                        + "<call_seq_id>" + requests.size() + "</call_seq_id>" + result
                        + "</rg_ws_public2_result_rtType></result></rgWsPublic2AfmMethodResponse></Body></Envelope>");
    }

    /** Credentials are checked only when the data file lists "credentials". */
    private boolean credentialsMatch(String username, String password) {
        if (!data.has("credentials")) return true;
        for (JsonElement e : data.getAsJsonArray("credentials")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("username").getAsString().equals(username) && c.get("password").getAsString().equals(password)) return true;
        }
        return false;
    }

    private JsonObject find(String afm) {
        JsonArray records = data.has("records") ? data.getAsJsonArray("records") : new JsonArray();
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get("afm").getAsString().equals(afm)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String errorRec(JsonObject error) {
        String code = error != null && error.has("error_code") ? error.get("error_code").getAsString() : "";
        String descr = error != null && error.has("error_descr") ? error.get("error_descr").getAsString() : "";
        return "<error_rec><error_code>" + esc(code) + "</error_code><error_descr>" + esc(descr) + "</error_descr></error_rec>";
    }

    /** basic_rec from every record field except firm_act_descr, which goes to firm_act_tab/item; no error_rec. */
    private static String basicRec(JsonObject record) {
        StringBuilder b = new StringBuilder("<basic_rec>");
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (e.getKey().equals("firm_act_descr")) continue;
            b.append('<').append(e.getKey()).append('>').append(esc(e.getValue().getAsString())).append("</").append(e.getKey()).append('>');
        }
        b.append("</basic_rec><firm_act_tab>");
        if (record.has("firm_act_descr")) {
            // firm_act_code and firm_act_kind are fixed at 1 here, and a record gives at most one
            // activity item, built from its firm_act_descr; the registry reply can list several
            // activities in firm_act_tab, each with its own code.
            b.append("<item><firm_act_code>1</firm_act_code><firm_act_descr>").append(esc(record.get("firm_act_descr").getAsString()))
                    .append("</firm_act_descr><firm_act_kind>1</firm_act_kind></item>");
        }
        return b.append("</firm_act_tab>").toString();
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + name + ">([^<]*)</(?:\\w+:)?" + name + ">").matcher(xml);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&") : "";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
