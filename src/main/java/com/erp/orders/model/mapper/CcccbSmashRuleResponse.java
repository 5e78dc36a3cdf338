/*
 * Saves the downloaded rows into the table named by the "ccccbsmashrule" sync entry, and builds
 * the extra POST parameters from the locally stored order series.
 */
package com.erp.orders.model.mapper;

import app.sales.SaleRepository;

import database.OrdersDatabase;

import android.content.Context;

import com.erp.orders.entity.OrderSeries;
import com.erp.orders.misc.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CcccbSmashRuleResponse{

    public CcccbSmashRuleResponse(Context context){

    }

    /**
     * Returns the number of JSON rows received; null content returns 0 without opening the
     * database. Each row is inserted as it comes, and then the shared instance is closed.
     */
    public int customDownload(JSONArray content, List<String> sentParams, int randomNumber) {
        int total = 0;
        if (content != null) {
            total = content.length();

            OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();


            for (int i=0; i< total; i++) {
                database.insertJsonRows(content.optJSONObject(i), ApiConfig.syncQuestions.get("ccccbsmashrule").getDbName());
            }

            OrdersDatabase.getInstance().close();
        }
        return total;
    }

    public List<String> getExtraPostParams(){
        ArrayList<String> params = null;

        ArrayList<OrderSeries> series = SaleRepository.loadOrderSeries(0, "");
        StringBuilder seriesText = new StringBuilder();
        for (OrderSeries serie : series) {
            seriesText.append(serie.getSeries()).append(",");
        }
        // Every series adds a trailing comma, which is cut off below. Series "A" and "B" give
        // "A,B," and then "A,B". With no series the text is empty, and the method returns null.
        if(seriesText.length() > 1){
            params = new ArrayList<>();
            // The list holds flat key/value pairs: the key "series", then its value.
            params.add("series");
            params.add(seriesText.substring(0, seriesText.length()-1));
        }
        return params;
    }
}
