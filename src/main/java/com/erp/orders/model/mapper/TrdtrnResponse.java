/*
 * Stores a downloaded trdtrn array in the table named by the "trdtrn" sync question, optionally
 * deleting old rows first with deleteTrdtrn, passing an empty argument for scope "route" or the
 * second parameter for scope "trdr".
 */
package com.erp.orders.model.mapper;

import database.OrdersDatabase;

import android.content.Context;

import com.erp.orders.misc.ApiConfig;
import com.erp.orders.model.SyncQuestion;

import java.util.List;

import org.json.JSONArray;

public class TrdtrnResponse {

    public TrdtrnResponse(Context context) {
    }

    public int customDownload(JSONArray response, List<String> params, int typeDownload) {
        // The database is opened before the null check, so the null path below must still close
        // it.
        OrdersDatabase ordersDb = OrdersDatabase.getInstance().awaitInstance();
        // Deleting needs the scope param, plus a second one for "trdr". It runs only when a
        // response arrived, so a null response leaves rows in place.
        if (typeDownload == 1 && response != null && params != null && !params.isEmpty()) {
            if (params.get(0).equals("route")) {
                ordersDb.deleteTrdtrn("");
            } else if (params.get(0).equals("trdr") && params.size() >= 2) {
                ordersDb.deleteTrdtrn(params.get(1));
            }
        }

        if (response == null) {
            OrdersDatabase.getInstance().close();
            return 0;
        }
        for (int i = 0, len = response.length(); i < len; i++) {
            ordersDb.insertJsonRows(response.optJSONObject(i), ((SyncQuestion) ApiConfig.syncQuestions.get("trdtrn")).getDbName());
        }
        OrdersDatabase.getInstance().close();
        // Returns the number of array elements processed, and 0 for a null response.
        return response.length();
    }

    public List getExtraPostParams() {
        return null;
    }

}
