/*
 * Parses downloaded material place rows into a list that callers read through the getter; no
 * database is used. When parsing fails, including on null content, the error is logged and the
 * list becomes empty, so the returned count is 0.
 */
package com.erp.orders.model.mapper;

import com.erp.orders.entity.MtrplaceToRow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetMtrPlaceList {

    private List<MtrplaceToRow> mtrplaceToRows;

    public int customDownload(JSONArray content, List<String> sentParams, int randomNumber) {
        try {
            Gson gson = new GsonBuilder().create();
            mtrplaceToRows = gson.fromJson(content.toString(), new TypeToken<List<MtrplaceToRow>>(){}.getType());

        } catch (Exception ex) {
            SentryLogcatAdapter.e("CUSTOM_DOWNLOAD", "Error: ", ex);
            mtrplaceToRows = new ArrayList<>();
        }

        return mtrplaceToRows.size();

    }

    public List getExtraPostParams(){
        return null;
    }

    /**
     * Returns null if neither customDownload nor the setter has run yet.
     */
    public List<MtrplaceToRow> getMtrplaceToRows() {
        return mtrplaceToRows;
    }
    public void setMtrplaceToRows(List<MtrplaceToRow> mtrplaceToRows) {
        this.mtrplaceToRows = mtrplaceToRows;
    }
}
