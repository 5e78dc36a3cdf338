// A local stand-in for the vendor's portal, used by tests and the start command: user and salesman
// logins (restsync/http/HttpAuthService), the user's customers and the licence calls
// (HttpCustomerService; the licence calls always refuse) and the contracts
// (contracts/data/service/ContractService), and the T&T messages (network/TpdSendTask, answered by
// stubs/tpdrouter/TpdRouter).
package stubs.syncserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;

import stubs.syncserver.SyncServer.Part;
import stubs.syncserver.SyncServer.Reply;
import stubs.syncserver.SyncServer.Request;

final class PortalEndpoints {
    static final String LICENCE_REFUSED = "Δεν υπάρχει διαθέσιμη άδεια χρήσης για αυτή τη συσκευή";
    static final String WRONG_LOGIN = "Λάθος όνομα χρήστη ή κωδικός πρόσβασης";

    private final SyncServer s;
    private final stubs.tpdrouter.TpdRouter router = new stubs.tpdrouter.TpdRouter();

    PortalEndpoints(SyncServer s) {
        this.s = s;
    }

    /** Answers the portal calls; null for the sync questions, which SyncEndpoints answers. */
    Reply route(Request q, String p) {
        boolean post = q.method.equals("POST");
        if (p.equals("/api/login") && post) return userLogin(q.json(), "email", "password");
        if (p.equals("/api/externallogin") && post) return userLogin(q.json(), "externalToken", null);
        if (p.equals("/api/sync/salesmanlogin") && post) return salesmanLogin(q.json(), "username", "password");
        if (p.equals("/api/sync/salesmanloginexternal") && post) return salesmanLogin(q.json(), "externalToken", null);
        if (p.equals("/api/sync/salesmanlogout") && post) {
            s.store("salesmanlogout", s.nextId(), new JsonObject(), List.of());
            return Reply.json(200, new JsonObject());
        }
        if (p.equals("/api/admin/customer")) return userCustomers(q);
        // Licence and activation calls: the customer's licences, tying a licence to a serial number,
        // the device token issued for a saved licence, and the OTP that registers a serial number.
        if (p.startsWith("/api/customer/license/") || p.equals("/api/licenseSn")
                || p.startsWith("/api/sync/login/") || p.equals("/api/sync/otp-register")) {
            return Reply.json(403, SyncServer.error(LICENCE_REFUSED));
        }
        if (p.startsWith("/api/sync/contract")) return contracts(q, p.substring("/api/sync/".length()).split("/"));
        if (p.equals("/api/sync/tnt") && post) return tnt(q.json());
        return null;
    }

    /**
     * A T&T message (network/TpdSendTask): kept as a received "tnt" document and answered by the
     * router stand-in, with the router's own status code.
     */
    private Reply tnt(JsonElement message) {
        s.store("tnt", s.nextId(), message, List.of());
        JsonObject answer = router.answer(message.isJsonObject() ? message.getAsJsonObject() : new JsonObject());
        return Reply.json(answer.get("httpRequestCode").getAsInt(), answer);
    }

    /** userLogin / clientMicrosoftLogin: {"success": {"token"}} for a known user, else 401. */
    private Reply userLogin(JsonElement body, String idField, String passwordField) {
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject user = find(s.users, idField, SyncServer.str(in, idField.equals("email") ? "email" : "token"));
        if (user == null || passwordField != null && !passwordMatches(SyncServer.str(user, "password"), SyncServer.str(in, passwordField))) {
            return Reply.json(401, SyncServer.error(WRONG_LOGIN));
        }
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, user);
        JsonObject success = new JsonObject();
        success.addProperty("token", token);
        JsonObject r = new JsonObject();
        r.add("success", success);
        return Reply.json(200, r);
    }

    /** salesmanLogin / salesmanMicrosoftLogin: a list whose first entry has status "ok", else 401. */
    private Reply salesmanLogin(JsonElement body, String idField, String passwordField) {
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject man = passwordField != null
                ? salesman(s, SyncServer.str(in, idField), SyncServer.str(in, passwordField))
                : find(s.salesmen, idField, SyncServer.str(in, "token"));
        JsonArray list = new JsonArray();
        list.add(salesmanAnswer(man));
        return Reply.json(man == null ? 401 : 200, list);
    }

    static JsonObject salesman(SyncServer s, String username, String password) {
        JsonObject man = find(s.salesmen, "username", username);
        return man != null && passwordMatches(SyncServer.str(man, "password"), password) ? man : null;
    }

    /** {"status": "ok", "prsn", "prsnName"} for a salesman, {"status": "notFound", "message"} for none. */
    static JsonObject salesmanAnswer(JsonObject man) {
        JsonObject r = new JsonObject();
        r.addProperty("status", man == null ? "notFound" : "ok");
        r.addProperty("prsnName", man == null ? "" : SyncServer.str(man, "prsnName"));
        r.addProperty("prsn", man == null ? 0 : SyncServer.intOr(SyncServer.str(man, "prsn"), 0));
        if (man == null) r.addProperty("message", WRONG_LOGIN);
        return r;
    }

    /** getUserCustomers: {"data": [{"customer", "user", "name"}]} of the user whose token a header carries. */
    private Reply userCustomers(Request q) {
        JsonObject user = null;
        for (String v : q.headerValues()) {
            String token = v.startsWith("Bearer ") ? v.substring(7).trim() : v.trim();
            if (s.tokens.containsKey(token)) user = s.tokens.get(token);
        }
        if (user == null) return Reply.json(401, SyncServer.error("Απαιτείται σύνδεση χρήστη"));
        JsonArray data = new JsonArray();
        for (JsonObject c : SyncServer.objects(user.get("customers"))) {
            JsonObject o = c.deepCopy();
            o.addProperty("user", SyncServer.str(user, "email"));
            data.add(o);
        }
        JsonObject r = new JsonObject();
        r.add("data", data);
        return Reply.json(200, r);
    }

    /**
     * ContractService, by path segments after "/api/sync/": contracts/activeContractTypes,
     * contracts/{trdr}, contract (POST), contract/{id} (GET, PUT), contract/{id}/sign (multipart),
     * contract/{id}/sendEmail, contract/{id}/download (the PDF written from the stored contract and
     * its signature). The list entries and the contract read back carry their type's title, fields
     * and instalment limit; saves, signatures and emails are also kept as received documents
     * ("contract", "contractSignature", "contractEmail").
     */
    private Reply contracts(Request q, String[] seg) {
        if (seg[0].equals("contracts") && seg.length == 2) {
            if (seg[1].equals("activeContractTypes")) return Reply.json(200, SyncServer.GSON.toJsonTree(s.tables.getOrDefault("contractTypes", List.of())));
            JsonArray list = new JsonArray();
            for (JsonObject c : s.contracts.values()) if (SyncServer.str(c, "trdr").equals(seg[1])) list.add(listEntry(c));
            return Reply.json(200, list);
        }
        if (!seg[0].equals("contract")) return Reply.json(404, SyncServer.error("Άγνωστη κλήση"));
        if (seg.length == 1 && q.method.equals("POST")) return saveContract(q.json(), s.nextId());
        JsonObject contract = seg.length > 1 ? s.contracts.get(SyncServer.intOr(seg[1], -1)) : null;
        if (contract == null) return Reply.json(404, SyncServer.error("Το συμβόλαιο δεν βρέθηκε"));
        int id = contract.get("contract").getAsInt();
        String action = seg.length > 2 ? seg[2] : "";
        switch (q.method + " " + action) {
            case "GET ":
                return Reply.json(200, wrap(withType(contract)));
            case "PUT ":
                return saveContract(q.json(), id);
            case "POST sign":
                List<Part> files = q.files().isEmpty() ? List.copyOf(q.parts.values()) : q.files();
                if (files.isEmpty()) return Reply.json(400, SyncServer.error("Λείπει το υπογεγραμμένο αρχείο"));
                s.signedContracts.put(id, files.get(0).bytes);
                s.store("contractSignature", id, idOf(id), files);
                return Reply.json(200, idOf(id));
            case "POST sendEmail":
                s.store("contractEmail", s.nextId(), q.json(), List.of());
                JsonObject sent = new JsonObject();
                sent.addProperty("message", "Το συμβόλαιο στάλθηκε στο " + SyncServer.str(q.json().isJsonObject() ? q.json().getAsJsonObject() : null, "email"));
                return Reply.json(200, sent);
            case "GET download":
                try {
                    return new Reply(200, "application/pdf", ContractPdf.of(contract, SyncServer.str(type(contract), "title"), s.signedContracts.get(id)));
                } catch (java.io.IOException e) {
                    return Reply.json(500, SyncServer.error(String.valueOf(e)));
                }
            default:
                return Reply.json(405, SyncServer.error("Μη αποδεκτή κλήση"));
        }
    }

    private Reply saveContract(JsonElement body, int id) {
        if (!body.isJsonObject()) return Reply.json(400, SyncServer.error("Μη έγκυρο συμβόλαιο"));
        JsonObject c = body.getAsJsonObject().deepCopy();
        c.addProperty("contract", id);
        s.contracts.put(id, c);
        s.store("contract", id, c, List.of());
        return Reply.json(200, wrap(idOf(id)));
    }

    /** The stored contract's type from the data file's "contractTypes" table (empty when unknown). */
    private JsonObject type(JsonObject c) {
        for (JsonObject t : s.tables.getOrDefault("contractTypes", List.of())) {
            if (SyncServer.str(t, "contractType").equals(SyncServer.str(c, "contract_type"))) return t;
        }
        return new JsonObject();
    }

    /** ContractResponseDto: id, type, its title, signed and approved. */
    private JsonObject listEntry(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("contract", c.get("contract"));
        o.add("contract_type", c.get("contract_type"));
        o.addProperty("title", SyncServer.str(type(c), "title"));
        o.addProperty("is_signed", s.signedContracts.containsKey(c.get("contract").getAsInt()));
        o.addProperty("approved", false);
        return o;
    }

    /**
     * The contract with its type's instalment limit and every field of its type (unfilled ones without a value); its
     * dates, sent as dd-MM-yyyy, are served as yyyy-MM-dd, the form the app reads back (DialogClickListener2.formatDate).
     */
    private JsonObject withType(JsonObject c) {
        JsonObject o = c.deepCopy();
        JsonObject t = type(c);
        o.add("maximum_installments", t.get("maximum_installments"));
        JsonArray fields = o.has("contract_fields_data") && o.get("contract_fields_data").isJsonArray() ? o.getAsJsonArray("contract_fields_data") : new JsonArray();
        for (JsonObject f : SyncServer.objects(t.get("contract_fields"))) {
            boolean held = false;
            for (JsonObject g : SyncServer.objects(fields)) held |= SyncServer.str(g, "code").equals(SyncServer.str(f, "code"));
            if (!held) fields.add(f.deepCopy());
        }
        o.add("contract_fields_data", fields);
        isoDate(o, "start_date");
        isoDate(o, "end_date");
        for (JsonObject i : SyncServer.objects(o.get("installments"))) isoDate(i, "payment_date");
        for (JsonObject f : SyncServer.objects(fields)) if (SyncServer.str(f, "code").equalsIgnoreCase("date")) isoDate(f, "value");
        return o;
    }

    private static void isoDate(JsonObject o, String key) {
        String d = SyncServer.str(o, key);
        if (d.matches("\\d{2}-\\d{2}-\\d{4}")) o.addProperty(key, d.substring(6) + "-" + d.substring(3, 5) + "-" + d.substring(0, 2));
    }

    private static JsonObject idOf(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("contract", id);
        return o;
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    static JsonObject find(List<JsonObject> list, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list) if (value.equalsIgnoreCase(SyncServer.str(o, field))) return o;
        return null;
    }

    /**
     * The app sends the password as typed (user login) or as the SHA-256 of its UTF-16LE bytes in
     * hex (salesman login), which it may pass through one more encoding step: plain, hex in either
     * case and Base64 of that hex (line breaks as Android's Base64.DEFAULT puts them) are accepted.
     */
    static boolean passwordMatches(String stored, String given) {
        if (given == null || given.isEmpty() || stored.isEmpty()) return false;
        if (given.equals(stored)) return true;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(stored.getBytes(StandardCharsets.UTF_16LE));
            String hex = HexFormat.of().formatHex(digest);
            return given.equalsIgnoreCase(hex)
                    || given.replaceAll("\\s", "").equals(Base64.getEncoder().encodeToString(hex.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
