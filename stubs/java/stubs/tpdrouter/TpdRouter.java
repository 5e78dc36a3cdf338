// A local stand-in for the tobacco track-and-trace router (EU TPD secondary repository router).
// It is not the router: it checks a T&T message the way the app's callers expect the answer
// (network/TpdSendTask.parseResponse -> entity/TpdRouterResponseWrapper) and computes the reply from
// the message itself. The sync-server stand-in hands it the body of POST /api/sync/tnt.
package stubs.tpdrouter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public final class TpdRouter {

    /** Message types the router knows: dispatch, arrival, delivery to retail and others. */
    private static final Set<String> TYPES = Set.of("EDP", "ERP", "EVR", "EUA", "EPA", "EIV", "EPO", "ERC", "IDA", "IRU");

    /** Every unit identifier already reported, per message type. */
    private final Set<String> seen = new HashSet<>();
    private int nextCode = 1;

    /**
     * Checks one message and answers {"httpRequestCode": 200|400, "response": {"code", "messageType",
     * "error", "errors": [{"code", "description", "data"}]}}. The recall code is issued only for an
     * accepted message; unit identifiers of an accepted message count as reported.
     */
    public synchronized JsonObject answer(JsonObject message) {
        String type = text(message, "Message_Type");
        JsonArray errors = new JsonArray();
        if (!TYPES.contains(type)) errors.add(error("MESSAGE_TYPE", "ERROR: unknown message type", type));
        if (text(message, "EO_ID").isEmpty()) errors.add(error("EO_ID", "ERROR: EO_ID missing", ""));
        if (text(message, "F_ID").isEmpty()) errors.add(error("F_ID", "ERROR: F_ID missing", ""));
        Set<String> uis = new LinkedHashSet<>();
        Set<String> repeated = new LinkedHashSet<>();
        Set<String> reported = new LinkedHashSet<>();
        for (String key : new String[]{"upUIs", "aUIs"}) {
            if (!message.has(key) || !message.get(key).isJsonArray()) continue;
            for (JsonElement e : message.getAsJsonArray(key)) {
                String ui = e.getAsString();
                if (!uis.add(ui)) repeated.add(ui);
                if (seen.contains(type + ":" + ui)) reported.add(ui);
            }
        }
        if (uis.isEmpty()) errors.add(error("UI_MISSING", "ERROR: no unit identifiers", ""));
        if (!repeated.isEmpty()) errors.add(error("UI_DUPLICATE", "ERROR: unit identifiers repeated in the message", String.join("#", repeated)));
        if (!reported.isEmpty()) errors.add(error("UI_REPORTED", "ERROR: unit identifiers already reported", String.join("#", reported)));

        JsonObject response = new JsonObject();
        response.addProperty("messageType", type);
        // The app reads this flag as a number (TpdSync.BooleanTypeAdapter: 1 = true).
        response.addProperty("error", errors.size() > 0 ? 1 : 0);
        response.add("errors", errors);
        if (errors.size() == 0) {
            response.addProperty("code", String.format("RC%08d", nextCode++));
            for (String ui : uis) seen.add(type + ":" + ui);
        } else {
            response.addProperty("code", "");
        }
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("httpRequestCode", errors.size() == 0 ? 200 : 400);
        wrapper.add("response", response);
        return wrapper;
    }

    private static JsonObject error(String code, String description, String data) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("description", description);
        e.addProperty("data", data);
        return e;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
