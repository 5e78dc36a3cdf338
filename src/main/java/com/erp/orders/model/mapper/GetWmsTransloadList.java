/*
 * Replaces the contents of the wmsTransload table with the downloaded rows, and flattens each
 * row's nested mtrl object into mtrl and mtrlot columns. The table is cleared before any insert,
 * and total is set before the loop. An error on row 3 of 5 therefore leaves 2 rows in the table,
 * and the method still returns 5.
 */
package com.erp.orders.model.mapper;

import database.OrdersDatabase;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetWmsTransloadList {

    public int customDownload(JSONArray content, List<String> sentParams, int randomNumber) {
        int total = 0;
        if (content != null) {
            try (OrdersDatabase oDb = OrdersDatabase.getInstance().awaitInstance()) {
                oDb.clearTable("wmsTransload");
                total = content.length();
                for (int i = 0; i < total; i++) {
                    JSONObject json = content.optJSONObject(i);
                    JSONObject jsonObj = new JSONObject();
                    // ccccbtransload and mtrl.mtrl are required, and getInt throws when either is
                    // missing, which stops the remaining rows. mtrlot, destination and the
                    // uppercase "SOURCE" key default to 0.
                    jsonObj.put("ccccbtransload", json.getInt("ccccbtransload"));
                    jsonObj.put("mtrl", json.getJSONObject("mtrl").getInt("mtrl"));
                    jsonObj.put("mtrlot", json.getJSONObject("mtrl").optInt("mtrlot"));
                    jsonObj.put("source", json.optInt("SOURCE"));
                    jsonObj.put("destination", json.optInt("destination"));

                    oDb.insertJsonRows(jsonObj, "wmsTransload");
                }
            } catch (Exception ex) {
                // Only the message is logged, not the stack trace.
                SentryLogcatAdapter.e("UPDATE_DB_ENTRIES", "Error: " + ex.getMessage());
            }
        }

        return total;
    }

    public List getExtraPostParams(){
        return null;
    }
}
