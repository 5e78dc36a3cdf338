/*
 * Replaces the downloaded delivery routes. customDownload first empties routeCustContainers and
 * busDistribution. For each JSON route it then inserts one ccccbtabletroute row and uses the id it
 * gets back as the foreign key for that route's container rows and distribution rows. Container
 * entries come as a comma-separated list of "container|parent|place" parts; parseRouteContainer
 * parses each entry and hasContainer filters them. Only the two child tables are deleted here;
 * ccccbtabletroute rows are inserted with no delete before them.
 */
package com.erp.orders.model.mapper;

import database.OrdersDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.erp.orders.model.BusDistribution;
import com.erp.orders.pojos.RouteContainerPojo;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;

public class CcccbtabletrouteResponse {

    /**
     * Shared by every route iteration to parse the nested busDistribution JSON string.
     */
    private final Gson gson = new Gson();
    public CcccbtabletrouteResponse(Context context){

    }

    // Replaces the route containers and bus distributions and stores the downloaded routes
    public int customDownload(JSONArray content, List<String> sentParams, int randomNumber) {
        int total = 0;
        if (content != null) {
            total = content.length();
            OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
            try {
                database.deleteRows("routeCustContainers", null);
                database.deleteRows("busDistribution", null);


                for (int i = 0; i < total; i++) {
                    List<RouteContainerPojo> containers = new ArrayList<>();
                    String containerString = content.optJSONObject(i).optString("containerList", "");
                    // The literal text "null" is treated the same as a missing or empty list.
                    if (!TextUtils.isEmpty(containerString) && !containerString.equals("null")) {
                        // Given "C1|P1|A, |X,C2", the result is C1 with parent P1 and place A,
                        // then C2 with blank parent and place. The middle entry has a blank
                        // container, so it is dropped.
                        containers = Arrays.stream(containerString.split(",")).map(CcccbtabletrouteResponse::parseRouteContainer).filter(CcccbtabletrouteResponse::hasContainer).collect(Collectors.toList());
                    }

                    // Parse busDistribution JSON into objects
                    List<BusDistribution> distributions = gson.fromJson(content.optJSONObject(i).optString("busDistribution", "[]"), new TypeToken<List<BusDistribution>>(){}.getType());

                    // Given "10,11", totalFindocs is 2. The raw string itself is stored unchanged
                    // in findocsToDeliver.
                    String[] findocsToDeliver = {};
                    String findocsToDeliverString = content.optJSONObject(i).optString("findocsToDeliver", "");
                    if (!TextUtils.isEmpty(findocsToDeliverString) && !findocsToDeliverString.equals("null")) {
                        findocsToDeliver = findocsToDeliverString.split(",");
                    }

                    ContentValues values = new ContentValues();
                    values.put("trdr", content.optJSONObject(i).optInt("trdr", 0));
                    values.put("trdbranch", content.optJSONObject(i).optInt("trdbranch", 0));
                    values.put("ccccbaa", content.optJSONObject(i).optInt("aa", 0));
                    values.put("downloaddate", content.optJSONObject(i).optString("downloaddate", "1900-01-01 00:00:00"));
                    values.put("totalFindocs", findocsToDeliver.length);
                    values.put("findocsToDeliver", content.optJSONObject(i).optString("findocsToDeliver", ""));
                    values.put("totalPrice", content.optJSONObject(i).optString("totalPrice", "0"));
                    values.put("listFindocs", content.optJSONObject(i).optString("listFindocs", ""));
                    values.put("containerNum", containers.size());
                    values.put("trucksno", content.optJSONObject(i).optString("trucksno", ""));
                    // The returned row id links this route's containers and distributions.
                    long ccccbtabletrouteId = database.insertRow(values, "ccccbtabletroute");


                    if(!containers.isEmpty()){
                        for(RouteContainerPojo container : containers){
                            values = new ContentValues();
                            values.put("ccccbtabletroute", ccccbtabletrouteId);
                            values.put("container", container.container());

                            // Blank optional parts are left out of the values, so the table's own
                            // default applies to them.
                            if(!container.parentContainer().isEmpty()) values.put("parentContainer", container.parentContainer());
                            if(!container.containerPlace().isEmpty()) values.put("containerPlace", container.containerPlace());
                            database.insertRow(values, "routeCustContainers");
                        }
                    }

                    // If busDistribution is not empty insert the data into the 'busDistribution' table
                    if (distributions != null && !distributions.isEmpty()) {
                        // One ContentValues is reused for every distribution. Each pass overwrites
                        // the same five keys before inserting, so each row gets only the current
                        // distribution's data.
                        ContentValues distributionValues = new ContentValues();
                        distributions.forEach((distribution -> {
                            distributionValues.put("ccccbtabletrouteId", ccccbtabletrouteId);
                            // getAmount() must be non-null. A distribution without an amount throws
                            // here and ends the whole download, although the database is still closed.
                            distributionValues.put("amount", distribution.getAmount().doubleValue());
                            distributionValues.put("busunitId", distribution.getBusunitId());
                            distributionValues.put("bankAccountId", distribution.getBankAccountId());
                            distributionValues.put("displayText", distribution.getDisplayText());

                            database.insertRow(distributionValues, "busDistribution");
                        }));
                    }
                }


            } finally {
                // Runs even when a row throws, so the database is always closed.
                OrdersDatabase.getInstance().close();
            }
        }
        return total;
    }

    private static RouteContainerPojo parseRouteContainer(String containerString) {
        // The limit -1 keeps trailing empty parts, so "A||" splits into three parts. The length
        // checks below also cover inputs with fewer parts, such as "A".
        String[] containerSplit = containerString.split("\\|", -1);

        // container is always the first value
        String container = containerSplit[0].trim();

        // parentContainer is the second value, empty if it is missing or blank
        String parentContainer = (containerSplit.length > 1 && !containerSplit[1].trim().isEmpty()) ? containerSplit[1].trim() : "";

        // containerPlace is the third value, empty if it is missing or blank
        String containerPlace = (containerSplit.length > 2 && !containerSplit[2].trim().isEmpty()) ? containerSplit[2].trim() : "";

        return new RouteContainerPojo(container, parentContainer, containerPlace);
    }

    /**
     * Rejects entries whose first part was blank, such as " |X".
     */
    private static boolean hasContainer(RouteContainerPojo routeContainerPojo) {
        return !routeContainerPojo.container().isEmpty();
    }

    /**
     * Returns null because this download sends no extra POST parameters.
     */
    public List getExtraPostParams() {
        return null;
    }
}
