/*
 * Parses the downloaded balance analysis rows into a list for the caller to read through the
 * getter, and returns their count. Null content or a parse error is logged and leaves an empty
 * list, so the count is 0.
 */
package com.erp.orders.model.mapper;

import com.erp.orders.entity.BalanceAnalysisRow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetWmsBalanceAnalysis {

    private List<BalanceAnalysisRow> balanceAnalysisRows;

    public int customDownload(JSONArray content, List<String> sentParams, int randomNumber) {
        try {
            Gson gson = new GsonBuilder().create();
            balanceAnalysisRows = gson.fromJson(content.toString(), new TypeToken<List<BalanceAnalysisRow>>(){}.getType());

        } catch (Exception ex) {
            SentryLogcatAdapter.e("CUSTOM_DOWNLOAD", "Error: ", ex);
            balanceAnalysisRows = new ArrayList<>();
        }

        return balanceAnalysisRows.size();

    }

    /**
     * Returns null before customDownload or the setter has run.
     */
    public List<BalanceAnalysisRow> getBalanceAnalysisRows() {
        return balanceAnalysisRows;
    }

    public List getExtraPostParams(){
        return null;
    }

    public void setBalanceAnalysisRows(List<BalanceAnalysisRow> balanceAnalysisRows) {
        this.balanceAnalysisRows = balanceAnalysisRows;
    }
}
