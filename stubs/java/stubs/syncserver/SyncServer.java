// A local stand-in for the vendor's sync server and portal, used by tests and the start command.
// It is not the vendor's server: it answers the calls the app makes (read from their callers in
// restsync/http, network/SyncTask.kt, network/Sync.java, controller/GetController, PostController and
// contracts/data/service/ContractService), keeps users, salesmen, table rows and received documents
// in memory, loaded from a JSON data file, assigns ids to what it stores, and always refuses the
// licence calls. It serves the files of the folder the data file names (update packages, item
// images) and a page for each document the data holds (DocumentPage).
package stubs.syncserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The server and its in-memory store. Requests are routed by the part of the path from its last
 * "/api/" on (so any base-URL prefix works), or to the old single sync URL ".../sync/".
 * Data file: see stubs/data/sync-data.json and the README.
 */
public final class SyncServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Query names that steer the sync itself and never filter table rows. */
    static final Set<String> RESERVED = Set.of("question", "syncType", "page", "pageSize", "license",
            "username", "password", "noData", "authType", "savedLicense");

    final JsonObject config;
    final List<JsonObject> users;
    final List<JsonObject> salesmen;
    final Map<String, List<JsonObject>> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, List<JsonObject>> received = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    final Map<Integer, JsonObject> contracts = new LinkedHashMap<>();
    final Map<Integer, byte[]> signedContracts = new LinkedHashMap<>();
    /** The folder of the files under ".../files/" (update packages, item images): the data file's "server"."files", if any. */
    final Path files;
    boolean verbose;
    private int nextId;
    private final HttpServer http;
    private final ExecutorService pool;
    private final SyncEndpoints sync = new SyncEndpoints(this);
    private final PortalEndpoints portal = new PortalEndpoints(this);

    private SyncServer(JsonObject data, int port) throws IOException {
        config = data.has("server") ? data.getAsJsonObject("server") : new JsonObject();
        users = objects(data.get("users"));
        salesmen = objects(data.get("salesmen"));
        if (data.has("tables")) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("tables").entrySet()) {
                tables.put(e.getKey(), objects(e.getValue()));
            }
        }
        for (JsonObject c : objects(data.get("contracts"))) contracts.put(c.get("contract").getAsInt(), c);
        nextId = config.has("firstId") ? config.get("firstId").getAsInt() : 1;
        files = config.has("files") ? Paths.get(config.get("files").getAsString()).toAbsolutePath().normalize() : null;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "sync-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with the data of the given file. */
    public static SyncServer start(int port, Path dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile, UTF_8)).getAsJsonObject();
        SyncServer server = new SyncServer(data, port);
        server.http.start();
        return server;
    }

    /** Usage: SyncServer [port [data-file]]; defaults 8089 and stubs/data/sync-data.json. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data/sync-data.json");
        SyncServer server = start(port, data);
        server.verbose = true;
        System.out.println("Sync server stand-in on " + server.baseUrl() + " with " + data);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root URL, ending in "/": use it for adminBaseUrl; without the slash for the portal URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The documents received for a send question, each {"id", "payload"[, "files"]}. */
    public synchronized List<JsonObject> received(String question) {
        return new ArrayList<>(received.getOrDefault(question, List.of()));
    }

    /** The rows a table holds now. */
    public synchronized List<JsonObject> table(String name) {
        return new ArrayList<>(tables.getOrDefault(name, List.of()));
    }

    // ---------------------------------------------------------------------------------- store

    int nextId() {
        return nextId++;
    }

    JsonObject store(String question, int id, JsonElement payload, List<Part> files) {
        JsonObject doc = new JsonObject();
        doc.addProperty("id", id);
        doc.add("payload", payload);
        if (!files.isEmpty()) {
            JsonArray list = new JsonArray();
            for (Part f : files) {
                JsonObject o = new JsonObject();
                o.addProperty("name", f.name);
                o.addProperty("filename", f.filename);
                o.addProperty("size", f.bytes.length);
                list.add(o);
            }
            doc.add("files", list);
        }
        received.computeIfAbsent(question, k -> new ArrayList<>()).add(doc);
        return doc;
    }

    /** Rows of a table whose fields equal the query parameters they name (a,b,c = any of). */
    List<JsonObject> select(String table, Map<String, String> params) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : tables.getOrDefault(table, List.of())) {
            boolean match = true;
            for (Map.Entry<String, String> p : params.entrySet()) {
                JsonElement v = row.get(p.getKey());
                if (RESERVED.contains(p.getKey()) || v == null || !v.isJsonPrimitive()) continue;
                match &= Arrays.asList(p.getValue().split(",")).contains(v.getAsString());
            }
            if (match) out.add(row);
        }
        return out;
    }

    /** One page (1-based "page") of "pageSize" rows, else of the server's rowsPerRequest. */
    List<JsonObject> page(List<JsonObject> rows, Map<String, String> params) {
        int size = Math.max(1, intOr(params.get("pageSize"), rowsPerRequest()));
        long from = Math.max(0L, (long) (intOr(params.get("page"), 1) - 1) * size);
        int start = (int) Math.min(rows.size(), from);
        return rows.subList(start, (int) Math.min(rows.size(), (long) start + size));
    }

    int rowsPerRequest() {
        return config.has("rowsPerRequest") ? config.get("rowsPerRequest").getAsInt() : 100;
    }

    // ---------------------------------------------------------------------------------- http

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request q = new Request(ex);
            synchronized (this) {
                reply = route(q);
            }
        } catch (Exception e) {
            reply = Reply.json(500, error(String.valueOf(e)));
        }
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.code);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Request q) {
        String p = q.path;
        int api = p.lastIndexOf("/api/");
        if (api >= 0) {
            p = p.substring(api);
            Reply r = portal.route(q, p);
            return r != null ? r : sync.v2(q, p);
        }
        if (p.startsWith("/stub/received/")) {
            return Reply.json(200, GSON.toJsonTree(received(p.substring("/stub/received/".length()))));
        }
        if (p.endsWith("/sync") || p.endsWith("/sync/")) return sync.v1(q);
        if (p.endsWith("/custom/offer.php")) return OfferPage.page(this);
        if (p.endsWith("/webview.php")) return DocumentPage.page(this, q.query.getOrDefault("findocId", ""));
        if (p.contains("/files/")) return file(p.substring(p.indexOf("/files/") + "/files/".length()));
        return Reply.json(404, error("Άγνωστη διαδρομή " + p));
    }

    /** A file of the files folder (the path after "/files/", e.g. "mtrlimages/301.png"), else 404. */
    private Reply file(String name) {
        Path f = files == null ? null : files.resolve(name).normalize();
        if (f == null || !f.startsWith(files) || !Files.isRegularFile(f)) return Reply.json(404, error("Δεν υπάρχει το αρχείο " + name));
        try {
            String type = java.net.URLConnection.guessContentTypeFromName(f.getFileName().toString());
            return new Reply(200, type != null ? type : "application/octet-stream", Files.readAllBytes(f));
        } catch (IOException e) {
            return Reply.json(500, error(String.valueOf(e)));
        }
    }

    /** The error body: "message" (portal), "error" (sync answers), "description" (contract saves). */
    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        o.addProperty("error", message);
        o.addProperty("description", message);
        return o;
    }

    static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOr(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** One request: method, path, decoded query, body, and multipart parts when there are any. */
    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, List<String>> headers;
        final byte[] body;
        final Map<String, Part> parts = new LinkedHashMap<>();

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    query.put(URLDecoder.decode(k, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
            body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // Multipart bodies are sent with a "Content-type: application/json" header added by the
            // app, so the body itself is checked for the boundary too.
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            String text = new String(body, ISO_8859_1);
            String boundary = m.find() ? m.group(1) : text.startsWith("--") ? text.substring(2, Math.max(2, text.indexOf("\r\n"))) : null;
            if (boundary != null && !boundary.isEmpty() && text.contains("--" + boundary)) {
                for (String chunk : text.split(Pattern.quote("--" + boundary))) {
                    int head = chunk.indexOf("\r\n\r\n");
                    String name = head < 0 ? null : attribute(chunk.substring(0, head), "name");
                    if (name == null) continue;
                    String data = chunk.substring(head + 4);
                    if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                    parts.put(name, new Part(name, attribute(chunk.substring(0, head), "filename"), data.getBytes(ISO_8859_1)));
                }
            }
        }

        private static String attribute(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        String text() {
            return new String(body, UTF_8);
        }

        /** The body as JSON, or JSON null when it is not JSON. */
        JsonElement json() {
            try {
                JsonElement e = JsonParser.parseString(text());
                return e == null ? com.google.gson.JsonNull.INSTANCE : e;
            } catch (RuntimeException e) {
                return com.google.gson.JsonNull.INSTANCE;
            }
        }

        /** Form fields (parts without a file name) as text. */
        Map<String, String> fields() {
            Map<String, String> out = new LinkedHashMap<>();
            for (Part p : parts.values()) if (p.filename == null) out.put(p.name, p.text());
            return out;
        }

        /** Parts sent as files. */
        List<Part> files() {
            List<Part> out = new ArrayList<>();
            for (Part p : parts.values()) if (p.filename != null) out.add(p);
            return out;
        }

        /** Every header value, for finding a token whatever header carries it. */
        List<String> headerValues() {
            List<String> out = new ArrayList<>();
            headers.values().forEach(out::addAll);
            return out;
        }
    }

    static final class Part {
        final String name;
        final String filename;
        final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, UTF_8);
        }
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, JsonElement body) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
        }
    }
}
