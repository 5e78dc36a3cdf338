// A local stand-in for the vendor's sync server, used by tests and the start command: the sync
// questions (the check, table downloads page by page, document sends) in both forms the app uses:
// the old single URL ".../sync/" (controller/GetController, PostController, network/Sync.java and the
// apiVersion 1 questions of network/SyncTask.kt) and "/api/sync/{question}" (SyncTask.kt apiVersion 2).
package stubs.syncserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import stubs.syncserver.SyncServer.Part;
import stubs.syncserver.SyncServer.Reply;
import stubs.syncserver.SyncServer.Request;

final class SyncEndpoints {
    /**
     * The payload field whose value each send question's mapper expects back as the answer's
     * "fincode" (their checkServerResponse); the first one present is used, else the assigned id.
     */
    private static final Map<String, List<String>> ECHO = Map.ofEntries(
            Map.entry("addorder", List.of("aa")),                 // post/SalesController
            Map.entry("addreceipt", List.of("aa")),               // post/ReceiptsController
            Map.entry("addcosts", List.of("aa")),                 // post/LinController
            Map.entry("addsoaction", List.of("soactionCode")),    // controller/SoactionController
            Map.entry("addanswers", List.of("trdr")),             // post/AnswerController
            Map.entry("updateTrdbranchLoc", List.of("trdbranch")), // post/UpdateTrdbranchLocController
            Map.entry("addwmsfindoc", List.of("fincode")),        // post/WmsController
            Map.entry("addtpdmsg", List.of("code")),              // post/WmsController (T&T message)
            Map.entry("addmtrlbarcode", List.of("mtrl")),         // post/WmsMtrlBarcodeController
            Map.entry("addtransload", List.of("container", "uid")), // post/WmsTransloadController
            Map.entry("addcontainertransload", List.of("container", "uid")));

    private final SyncServer s;

    SyncEndpoints(SyncServer s) {
        this.s = s;
    }

    /** "/api/sync/{question}": GET gives the table's rows as a JSON array; POST stores a document. */
    Reply v2(Request q, String path) {
        if (!path.startsWith("/api/sync/")) return Reply.json(404, SyncServer.error("Άγνωστη κλήση " + path));
        String question = path.substring("/api/sync/".length()).replaceAll("/+$", "");
        if (q.method.equals("GET")) {
            List<JsonObject> rows = s.select(question, q.query);
            return Reply.json(200, SyncServer.GSON.toJsonTree(q.query.containsKey("page") ? s.page(rows, q.query) : rows));
        }
        if (!q.method.equals("POST")) return Reply.json(405, SyncServer.error("Μη αποδεκτή μέθοδος " + q.method));
        if (question.equals("check")) {
            JsonArray answer = new JsonArray();
            answer.add(check(q.json()));
            return Reply.json(200, answer);
        }
        if (question.equals("addinventory")) return inventory(q.json());
        Part json = q.parts.get("json");
        return send(question, json != null ? json.text() : q.text(), q.files());
    }

    /** The single sync URL: GET ?question=..&page=.. and multipart POSTs (question, syncType, license, xml). */
    Reply v1(Request q) {
        if (q.method.equals("POST")) {
            Map<String, String> fields = q.fields();
            String question = fields.getOrDefault("question", "");
            if (question.equals("check")) {
                JsonObject in = new JsonObject();
                fields.forEach(in::addProperty);
                return Reply.json(200, answer(List.of(check(in))));
            }
            return send(question, fields.getOrDefault("xml", ""), q.files());
        }
        Map<String, String> p = q.query;
        String question = p.getOrDefault("question", "");
        switch (question) {
            case "login":
                return Reply.json(200, answer(List.of(deviceLogin(p))));
            case "salesmanAuth":
                return Reply.json(200, answer(List.of(salesmanAuth(p))));
            case "onlyCheck":
                return Reply.json(200, answer(List.of()));
            default:
                JsonObject page = answer(s.page(s.select(question, p), p));
                page.addProperty("cache", false);
                return Reply.json(200, page);
        }
    }

    /** {"success": true, "data": rows}: the envelope of every answer on the single sync URL. */
    private static JsonObject answer(List<JsonObject> rows) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.add("data", SyncServer.GSON.toJsonTree(rows));
        return r;
    }

    /** The check's answer as SyncTask/Sync read it; "updateVersion" only when the app runs another version. */
    private JsonObject check(JsonElement in) {
        JsonObject c = s.config;
        boolean asked = in.isJsonObject() && "check".equals(SyncServer.str(in.getAsJsonObject(), "question"));
        String response = SyncServer.str(c, "checkResponse");
        JsonObject r = new JsonObject();
        r.addProperty("response", !asked ? "error" : response.isEmpty() ? "ok" : response);
        r.addProperty("updateUID", false);
        r.addProperty("cloneVersion", SyncServer.str(c, "cloneVersion"));
        r.addProperty("rowsPerRequest", s.rowsPerRequest());
        r.addProperty("encoding", SyncServer.str(c, "encoding"));
        String latest = SyncServer.str(c, "updateVersion");
        String running = in.isJsonObject() ? SyncServer.str(in.getAsJsonObject(), "appVersion") : "";
        r.addProperty("updateVersion", latest.equals(running) ? "" : latest);
        return r;
    }

    /**
     * Stores a sent document under its question with a new id and answers as PostController and
     * SyncTask parse it: {"success": true, "data": [{"fincode", "findoc", "sosignqr", "sosignb"}]}.
     * A new customer also becomes a trdr row, and its new trdr is the answer's fincode.
     */
    private Reply send(String question, String text, List<Part> files) {
        JsonElement payload;
        try {
            payload = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            payload = null;
        }
        if (question.isEmpty() || payload == null || !(payload.isJsonObject() || payload.isJsonArray())) {
            return Reply.json(500, SyncServer.error("Το έγγραφο δεν έχει έγκυρο περιεχόμενο JSON"));
        }
        int id = question.equals("addcustomer") ? addCustomer(payload) : s.nextId();
        s.store(question, id, payload, files);
        JsonObject row = new JsonObject();
        row.addProperty("fincode", question.equals("addcustomer") ? String.valueOf(id) : echo(question, payload, id));
        row.addProperty("findoc", String.valueOf(id));
        row.addProperty("sosignqr", "");
        row.addProperty("sosignb", "");
        return Reply.json(200, answer(List.of(row)));
    }

    /** Adds the customer of {"customer": {...}} to the trdr table under the next free trdr. */
    private int addCustomer(JsonElement payload) {
        JsonObject p = payload.isJsonObject() ? payload.getAsJsonObject() : new JsonObject();
        JsonObject row = (p.has("customer") && p.get("customer").isJsonObject() ? p.getAsJsonObject("customer") : p).deepCopy();
        List<JsonObject> trdr = s.tables.computeIfAbsent("trdr", k -> new java.util.ArrayList<>());
        int id = 1;
        for (JsonObject t : trdr) id = Math.max(id, SyncServer.intOr(SyncServer.str(t, "trdr"), 0) + 1);
        row.addProperty("trdr", id);
        trdr.add(row);
        return id;
    }

    private static String echo(String question, JsonElement payload, int id) {
        for (String key : ECHO.getOrDefault(question, List.of())) {
            String v = find(payload, key);
            if (v != null && !v.isEmpty()) return v;
        }
        return String.valueOf(id);
    }

    /** The first value named key in the JSON, searched depth first. */
    private static String find(JsonElement e, String key) {
        if (e.isJsonObject()) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive()) return v.getAsString();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                String found = find(x.getValue(), key);
                if (found != null) return found;
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String found = find(x, key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** HttpSyncService.sendInventory: a list of records, each stored with its own id. */
    private Reply inventory(JsonElement body) {
        if (!body.isJsonArray()) return Reply.json(500, SyncServer.error("Αναμενόταν λίστα εγγραφών απογραφής"));
        JsonArray ids = new JsonArray();
        for (JsonElement item : body.getAsJsonArray()) {
            int id = s.nextId();
            s.store("addinventory", id, item, List.of());
            ids.add(id);
        }
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        r.add("data", ids);
        return Reply.json(200, r);
    }

    /**
     * The old device login (LoginController, question "login") registers the device under a
     * licence, so it never succeeds here; wrong credentials get their own message.
     */
    private JsonObject deviceLogin(Map<String, String> p) {
        JsonObject user = PortalEndpoints.find(s.users, "email", p.get("username"));
        boolean known = user != null && PortalEndpoints.passwordMatches(SyncServer.str(user, "password"), p.get("password"));
        JsonObject r = new JsonObject();
        r.addProperty("status", "notFound");
        r.addProperty("message", known ? PortalEndpoints.LICENCE_REFUSED : PortalEndpoints.WRONG_LOGIN);
        return r;
    }

    /** SalesmanAuthController (question "salesmanAuth"): authType "login" checks the salesman, "logout" ends the session. */
    private JsonObject salesmanAuth(Map<String, String> p) {
        if ("logout".equals(p.get("authType"))) {
            JsonObject r = new JsonObject();
            r.addProperty("status", "ok");
            s.store("salesmanlogout", s.nextId(), new JsonObject(), List.of());
            return r;
        }
        return PortalEndpoints.salesmanAnswer(PortalEndpoints.salesman(s, p.get("username"), p.get("password")));
    }
}
