/*
 * Parses the "data" array of a server reply to a T-SQL query and either keeps the rows in memory
 * or writes them to the local database, depending on the sqlType fixed at construction. The caller
 * sets the query text with setSql, and getExtraPostParams sends it as the "tsql" parameter.
 * customDownload then handles the reply and returns the row count, and the matching getter exposes
 * the parsed list. Each getter returns null until customDownload has run for its own sqlType.
 */
package com.erp.orders.model.mapper;

import android.content.Context;

import com.erp.orders.dao.DaoWms;
import com.erp.orders.database.MyDB;
import com.erp.orders.entity.BalanceAnalysisRow;
import com.erp.orders.entity.Mtrlot;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.entity.MtrplaceToRow;
import com.erp.orders.interfaces.CustomGetInterface;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TsqlResponse implements CustomGetInterface {
    /**
     * Query kinds handled by customDownload; SQL_TYPE_WMS_TRANSLOAD_SSCC has no branch there, so
     * for it customDownload returns 0 and stores nothing.
     */
    public static final int SQL_TYPE_WMS_BALANCE_ANALYSIS = 1000;
    public static final int SQL_TYPE_WMS_TRANSLOAD_LIST = 1001;
    public static final int SQL_TYPE_WMS_TRANSLOAD_MTRPLACE_BALANCE = 1002;
    public static final int SQL_TYPE_WMS_TRANSLOAD_MTRPLACE_TO = 1003;
    public static final int SQL_TYPE_WMS_TRANSLOAD_SSCC = 1004;

    /**
     * Fixed per instance; it decides which branch of customDownload runs and so which list gets
     * filled.
     */
    private final int sqlType;

    private String sql;
    private List<BalanceAnalysisRow> balanceAnalysisRows;
    private List<MtrplaceBalanceRow> mtrplaceBalanceRows;
    private List<MtrplaceToRow> mtrplaceToRows;

    public TsqlResponse(Context context, int sqlType) {
        this.sqlType = sqlType;
    }

    @Override
    public int customDownload(final JSONObject jObj, final List<String> tags, final int method) {
        // A missing "data" array makes jsonArray.toString() throw inside the try, which leaves an
        // empty list, so the returned size is 0 instead of an exception reaching the caller.
        if (sqlType == SQL_TYPE_WMS_BALANCE_ANALYSIS) {
            try {
                JSONArray jsonArray = jObj.optJSONArray("data");
                balanceAnalysisRows = new GsonBuilder().create().fromJson(jsonArray.toString(), new TypeToken<List<BalanceAnalysisRow>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                balanceAnalysisRows = new ArrayList<>();
            }

            return balanceAnalysisRows.size();

        } else if (sqlType == SQL_TYPE_WMS_TRANSLOAD_LIST) {
            // Replaces the whole wmsTransload table: old rows are deleted first, then each array
            // element is inserted, so the table mirrors the latest reply. With no data array the
            // table is left untouched and 0 is returned.
            int size = 0;
            JSONArray jsonArray = jObj.optJSONArray("data");
            if (jsonArray != null) {
                MyDB localDB = MyDB.getInstance().open();
                localDB.deleteEntries("wmsTransload");
                size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    localDB.insertEntriesJSON(jsonArray.optJSONObject(i), "wmsTransload");
                }
                MyDB.getInstance().close();
            }

            return size;

        } else if (sqlType == SQL_TYPE_WMS_TRANSLOAD_MTRPLACE_BALANCE) {
            try {
                JSONArray jsonArray = jObj.optJSONArray("data");
                mtrplaceBalanceRows = new GsonBuilder().create().fromJson(jsonArray.toString(), new TypeToken<List<MtrplaceBalanceRow>>() {
                }.getType());

                MyDB localDB = MyDB.getInstance().open();
                for (MtrplaceBalanceRow row : mtrplaceBalanceRows) {
                    // Attaches material and lot objects to each row. Rows with mtrlot of 0 or
                    // less, or whose lot lookup finds nothing, get an empty Mtrlot, so the lot
                    // object is never null.
                    row.setMtrlObj(localDB.getMtrl(row.getMtrl(), -2));

                    if (row.getMtrlot() > 0) {
                        List<Mtrlot> lotsList = DaoWms.getMtrlots(row.getMtrl(), row.getMtrlot(), null);
                        Mtrlot lot = lotsList.size() > 0 ? lotsList.get(0) : new Mtrlot();
                        row.setMtrlotObj(lot);
                    } else {
                        row.setMtrlotObj(new Mtrlot());
                    }
                }

                MyDB.getInstance().close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including one during enrichment, discards all rows, so callers see
                // either a fully enriched list or an empty one.
                mtrplaceBalanceRows = new ArrayList<>();
            }

            return mtrplaceBalanceRows.size();

        } else if (sqlType == SQL_TYPE_WMS_TRANSLOAD_MTRPLACE_TO) {
            try {
                JSONArray jsonArray = jObj.optJSONArray("data");
                mtrplaceToRows = new GsonBuilder().create().fromJson(jsonArray.toString(), new TypeToken<List<MtrplaceToRow>>() {
                }.getType());

            } catch (Exception e) {
                e.printStackTrace();
                mtrplaceToRows = new ArrayList<>();
            }

            return mtrplaceToRows.size();
        }

        return 0;
    }

    @Override
    public List<String> getExtraPostParams(int action) {
        // Returns the pair "tsql" followed by the query text; the second entry is null if setSql
        // was not called first.
        List<String> params = new ArrayList<>();
        params.add("tsql");
        params.add(sql);
        return params;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public List<BalanceAnalysisRow> getData() {
        return balanceAnalysisRows;
    }

    public List<MtrplaceBalanceRow> getMtrplaceBalanceRows() {
        return mtrplaceBalanceRows;
    }

    public List<MtrplaceToRow> getMtrplaceToRows() {
        return mtrplaceToRows;
    }
}
