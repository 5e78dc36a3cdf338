// Test of the local stand-in for the vendor's sync server (stubs/java/stubs/syncserver), used by
// tests and the start command: logins, a paged download, a stored send and the refused licence.
package stubs.syncserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Each test gets its own server on a free port, loaded from the small data set below and stopped
 * after the test.
 */
public class SyncServerTest {
    /**
     * Two rows per page and ids starting at 900, with one salesman and three trdr rows, so the
     * download splits into pages of 2 and 1.
     */
    private static final String DATA = "{\"server\": {\"rowsPerRequest\": 2, \"firstId\": 900},"
            + " \"salesmen\": [{\"username\": \"pwlitis1\", \"password\": \"1234\", \"prsn\": 7, \"prsnName\": \"Γιώργος\"}],"
            + " \"tables\": {\"trdr\": [{\"trdr\": 1, \"name\": \"Α\"}, {\"trdr\": 2, \"name\": \"Β\"}, {\"trdr\": 3, \"name\": \"Γ\"}]}}";

    private SyncServer server;
    /**
     * HTTP status of the last call, set by call() and read by the tests after each request.
     */
    private int code;

    @Before
    public void startServer() throws IOException {
        Path data = Files.createTempFile("sync-data", ".json");
        Files.writeString(data, DATA, UTF_8);
        // Port 0 lets the system pick a free port, and baseUrl() gives the address the calls use.
        server = SyncServer.start(0, data);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void salesmanLoginChecksThePassword() throws IOException {
        JsonObject ok = JsonParser.parseString(call("POST", "api/sync/salesmanlogin",
                "{\"username\": \"pwlitis1\", \"password\": \"1234\"}")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(200, code);
        assertEquals("ok", ok.get("status").getAsString());
        assertEquals(7, ok.get("prsn").getAsInt());

        JsonObject wrong = JsonParser.parseString(call("POST", "api/sync/salesmanlogin",
                "{\"username\": \"pwlitis1\", \"password\": \"9999\"}")).getAsJsonArray().get(0).getAsJsonObject();
        // A wrong password gives 401, and call() then reads the body from the error stream, so its
        // status can still be parsed.
        assertEquals(401, code);
        assertNotEquals("ok", wrong.get("status").getAsString());
    }

    @Test
    public void downloadsComePageByPage() throws IOException {
        String q = "sync/?question=trdr&syncType=get&license=L1&page=";
        JsonObject first = JsonParser.parseString(call("GET", q + 1, null)).getAsJsonObject();
        JsonObject second = JsonParser.parseString(call("GET", q + 2, null)).getAsJsonObject();
        // Page 1 holds trdr 1 and 2 and page 2 only trdr 3, because rowsPerRequest is 2.
        assertEquals(2, first.getAsJsonArray("data").size());
        assertEquals(1, second.getAsJsonArray("data").size());
        assertEquals(3, second.getAsJsonArray("data").get(0).getAsJsonObject().get("trdr").getAsInt());
    }

    @Test
    public void sentDocumentsAreStoredWithAnId() throws IOException {
        JsonObject order = JsonParser.parseString(call("POST", "api/sync/addorder", "{\"aa\": \"ΔΑ-1\", \"trdr\": 2}"))
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("ΔΑ-1", order.get("fincode").getAsString());
        // The first stored document gets firstId 900, sent back as a string and kept with the
        // received request.
        assertEquals("900", order.get("findoc").getAsString());
        assertEquals(900, server.received("addorder").get(0).get("id").getAsInt());

        call("POST", "api/sync/addcustomer", "{\"customer\": {\"name\": \"Νέος\"}}");
        // The added customer is fetched as trdr 4, one past the three loaded rows.
        JsonArray added = JsonParser.parseString(call("GET", "api/sync/trdr?trdr=4", null)).getAsJsonArray();
        assertEquals("Νέος", added.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void licenceCallsAreRefused() throws IOException {
        call("GET", "api/customer/license/1?pageSize=10", null);
        // Both licence endpoints, the GET and the POST, answer 403.
        assertEquals(403, code);
        call("POST", "api/licenseSn", "{\"license\": 1, \"sn\": \"SN1\"}");
        assertEquals(403, code);
    }

    private String call(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // A body is written only when JSON is given; setDoOutput must be set before the output
        // stream is opened.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(UTF_8));
            }
        }
        code = c.getResponseCode();
        // HttpURLConnection throws from getInputStream on codes of 400 and above, so those bodies
        // are read from getErrorStream instead.
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }
}
