// The document page of the sync-server stand-in ("webview.php?question=webview&findocId=.." under the
// base URL, the links of the customer ledger that activities/MyWebBrowser opens): the rows of the
// data file's tables that belong to the asked document (their "s1Findoc"), each as a table of its
// fields; an unknown document is answered 404.
package stubs.syncserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class DocumentPage {
    private DocumentPage() {
    }

    static SyncServer.Reply page(SyncServer s, String findocId) {
        StringBuilder rows = new StringBuilder();
        for (Map.Entry<String, List<JsonObject>> table : s.tables.entrySet()) {
            for (JsonObject row : table.getValue()) {
                if (findocId.isEmpty() || !findocId.equals(SyncServer.str(row, "s1Findoc"))) continue;
                rows.append("<table border=\"1\">");
                for (String key : row.keySet()) {
                    rows.append("<tr><th>").append(OfferPage.escape(key)).append("</th><td>").append(OfferPage.escape(SyncServer.str(row, key))).append("</td></tr>");
                }
                rows.append("</table>");
            }
        }
        if (rows.length() == 0) return SyncServer.Reply.json(404, SyncServer.error("Το παραστατικό " + findocId + " δεν βρέθηκε"));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Παραστατικό " + OfferPage.escape(findocId) + "</title></head><body>"
                + "<h3>Παραστατικό " + OfferPage.escape(findocId) + "</h3>" + rows + "</body></html>";
        return new SyncServer.Reply(200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }
}
