/*
 * Parses downloaded SSCC rows into a list held for the caller. When parsing fails, including on
 * null content, the error is logged, the list is emptied and the method returns 0.
 */
package com.erp.orders.model.mapper;

import com.erp.orders.entity.SsccRow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetSsccMtrplace {

    private List<SsccRow> ssccRows;

    public int customDownload(JSONArray content, List<String> sentParams, int randomNumber) {
        try {
            Gson gson = new GsonBuilder().create();
            ssccRows = gson.fromJson(content.toString(), new TypeToken<List<SsccRow>>(){}.getType());
        } catch (Exception ex) {
            SentryLogcatAdapter.e("CUSTOM_DOWNLOAD", "Error: ", ex);
            ssccRows = new ArrayList<>();
        }
        return ssccRows.size();
    }
    public List getExtraPostParams(){
        return null;
    }

    /**
     * Returns null until a download or the setter fills the list.
     */
    public List<SsccRow> getSsccRows() {
        return ssccRows;
    }
    public void setSsccRows(List<SsccRow> ssccRows) {
        this.ssccRows = ssccRows;
    }
}
