// The offers page of the sync-server stand-in ("custom/offer.php" under the base URL, opened by
// activities/MyWebBrowser): the offers of the data file's "offers" table as the XML that the page's
// button hands to the app's JavaScript bridge, x.save(xml) (the Offers / Offer model, simple-xml).
package stubs.syncserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class OfferPage {
    private OfferPage() {
    }

    /** &lt;offers&gt;&lt;offer&gt;&lt;offerCode&gt;..&lt;/offerCode&gt;..&lt;/offer&gt;..&lt;/offers&gt;, one offer per table row, its fields as elements. */
    static String xml(SyncServer s) {
        StringBuilder x = new StringBuilder("<offers>");
        for (JsonObject row : s.tables.getOrDefault("offers", java.util.List.of())) {
            x.append("<offer>");
            for (Map.Entry<String, JsonElement> f : row.entrySet())
                x.append('<').append(f.getKey()).append('>').append(escape(SyncServer.str(row, f.getKey()))).append("</").append(f.getKey()).append('>');
            x.append("</offer>");
        }
        return x.append("</offers>").toString();
    }

    static SyncServer.Reply page(SyncServer s) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Προσφορές</title></head><body>"
                + "<textarea id=\"offer\" hidden>" + escape(xml(s)) + "</textarea>"
                + "<button onclick=\"x.save(document.getElementById('offer').value)\">Καταχώρηση προσφοράς</button></body></html>";
        return new SyncServer.Reply(200, "text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    static String escape(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
