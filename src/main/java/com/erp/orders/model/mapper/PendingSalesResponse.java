/*
 * Fetches pending sales rows for one customer branch. setCustomerData has to be called before the
 * request, so that getExtraPostParams sends its trdr and trdbranch values; otherwise both are sent
 * as 0. customDownload adds the parsed rows to the list this instance keeps, and then attaches
 * each row's material object from the database.
 */
package com.erp.orders.model.mapper;

import database.OrdersDatabase;

import android.content.Context;

import com.erp.orders.entity.PendingSalesRow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PendingSalesResponse {

    private List<PendingSalesRow> pendingSalesRows;
    private int trdr;
    private int trdbranch;

    public PendingSalesResponse(Context context){
        this.pendingSalesRows = new ArrayList<>();
        this.trdr = 0;
        this.trdbranch = 0;
    }

    public int customDownload(JSONArray content, List<String> sentParams, int randomNumber) {
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // addAll appends rows, so repeated downloads on the same instance add up. A parse
            // failure replaces the whole list, which discards earlier rows too.
            this.pendingSalesRows.addAll(gson.fromJson(content.toString(), new TypeToken<List<PendingSalesRow>>(){}.getType()));
        } catch (Exception e) {
            e.printStackTrace();
            this.pendingSalesRows = new ArrayList<>();
        }
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();

        for(PendingSalesRow pendingSalesRow : this.pendingSalesRows){
            // Every row held is looked up again, including rows from earlier downloads.
            pendingSalesRow.setMtrl(database.getMtrl2(pendingSalesRow.getMtrlId(), -2));
        }

        OrdersDatabase.getInstance().close();

        return this.pendingSalesRows.size();
    }

    public List<String> getExtraPostParams(){
        // Flat key/value pairs. With trdr 15 and trdbranch 2 the list is ["trdr", "15",
        // "trdbranch", "2"].
        List<String> paramsList = new ArrayList<>();

        paramsList.add("trdr");
        paramsList.add(String.valueOf(this.trdr));

        paramsList.add("trdbranch");
        paramsList.add(String.valueOf(this.trdbranch));

        return paramsList;
    }

    public List<PendingSalesRow> getPendingSalesRows() {
        return pendingSalesRows;
    }

    public void setCustomerData(int trdr, int trdbranch){
        this.trdr = trdr;
        this.trdbranch = trdbranch;
    }
}
