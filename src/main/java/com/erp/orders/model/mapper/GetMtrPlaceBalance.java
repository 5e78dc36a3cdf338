/*
 * Parses downloaded place balance rows and fills in each row's material object from the database
 * and its lot object. The lot is the first match of a lot query, or an empty Mtrlot when there is
 * no lot id or no match. The rows stay in a field for the caller to read. Any exception, including
 * null content, is logged and replaces the rows with an empty list. Even rows that were already
 * filled in are dropped, and the method returns 0.
 */
package com.erp.orders.model.mapper;

import database.OrdersDatabase;

import com.erp.orders.entity.Mtrlot;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.db.WmsQueries;

public class GetMtrPlaceBalance {

    /**
     * Null until customDownload runs, or until the setter is called.
     */
    private List<MtrplaceBalanceRow> mtrplaceBalanceRows;

    public int customDownload(JSONArray content, List<String> sentParams, int randomNumber) {
        try {
            Gson gson = new GsonBuilder().create();
            mtrplaceBalanceRows = gson.fromJson(content.toString(), new TypeToken<List<MtrplaceBalanceRow>>(){}.getType());
            // The try-with-resources block closes the database instance after the loop, even when
            // it throws.
            try (OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance()) {
                for (MtrplaceBalanceRow mtrplaceBalanceRow : mtrplaceBalanceRows) {
                    mtrplaceBalanceRow.setMtrlObj(database.getMtrl2(mtrplaceBalanceRow.getMtrl(), -2));
                    // Only a lot id above 0 is looked up. In every other case the row gets an
                    // empty Mtrlot, so a row that finishes the loop always has a lot object.
                    if (mtrplaceBalanceRow.getMtrlot() > 0) {
                        ArrayList<Mtrlot> lots = WmsQueries.queryLots(mtrplaceBalanceRow.getMtrl(), mtrplaceBalanceRow.getMtrlot(), null);
                        mtrplaceBalanceRow.setMtrlotObj(!lots.isEmpty() ? lots.get(0) : new Mtrlot());
                    } else {
                        mtrplaceBalanceRow.setMtrlotObj(new Mtrlot());
                    }
                }
            }
        } catch (Exception ex) {
            SentryLogcatAdapter.e("CUSTOM_DOWNLOAD", "Error: ", ex);
            mtrplaceBalanceRows = new ArrayList<>();
        }
        return mtrplaceBalanceRows.size();
    }

    public List getExtraPostParams(){
        return null;
    }

    public List<MtrplaceBalanceRow> getMtrplaceBalanceRows() {
        return mtrplaceBalanceRows;
    }
    public void setMtrplaceBalanceRows(List<MtrplaceBalanceRow> mtrplaceBalanceRows) {
        this.mtrplaceBalanceRows = mtrplaceBalanceRows;
    }
}
