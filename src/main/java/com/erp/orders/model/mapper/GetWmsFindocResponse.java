/*
 * Turns downloaded WMS document JSON into one WmsFindoc and sets it on the CRM of a new
 * SoactionController. If the first entry's list type is "pickinglist", all entries are merged into
 * one built document. Otherwise the first entry is used, and it is swapped for the stored copy
 * when the database already holds that document id. The method always returns 0, because its
 * result goes through the controller and not through a row count.
 */
package com.erp.orders.model.mapper;

import android.content.Context;
import android.text.TextUtils;

import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.OrdersHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

import app.db.WmsQueries;

public class GetWmsFindocResponse{

    /**
     * Kept only to build the SoactionController in customDownload.
     */
    private Context context;

    public GetWmsFindocResponse(Context context) {
        this.context = context;
    }

    public int customDownload(JSONArray content, List<String> sentParams, int randomNumber) {
        WmsFindoc wmsFindoc;
        if (content != null) {

            try {
                // Only fields marked with @Expose are read from the JSON.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                List<WmsFindoc> wmsFindocs = gson.fromJson(content.toString(), new TypeToken<List<WmsFindoc>>(){}.getType());

                // The first entry decides the kind of document. An empty array, or a missing list
                // type, throws here, and the catch block falls back to a new WmsFindoc.
                if(wmsFindocs.get(0).getListType().equals("pickinglist")){
                    wmsFindoc = createPickingListWmsFindoc(wmsFindocs);
                } else {
                    wmsFindoc = wmsFindocs.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                wmsFindoc = new WmsFindoc();
            }

            SoactionController controller = new SoactionController(context);

            if(wmsFindoc.getTrdr() > 0){
                if(wmsFindoc.getFindoc() < 1 && !wmsFindoc.getListType().equals("pickinglist")){ // no findoc id in the response: take it from the sent params
                    // Takes the second sent parameter. With sent parameters ["findoc", "1234"] the
                    // document id becomes 1234. A value that is not a number throws out of
                    // customDownload, because this part is outside the try.
                    if(sentParams.size() > 1 && !TextUtils.isEmpty(sentParams.get(1))){
                        wmsFindoc.setFindoc(Integer.parseInt(sentParams.get(1)));
                    }
                }

                ArrayList<WmsFindoc> wmsFindocsLoaded = WmsQueries.loadWmsFindocs(wmsFindoc.getFindoc());

                // The load also runs for picking lists, but its result is ignored for them.
                if(!wmsFindocsLoaded.isEmpty() && !wmsFindoc.getListType().equals("pickinglist")){ // if we found this findoc we use the stored one
                    wmsFindoc = wmsFindocsLoaded.get(0);
                }

                controller.getCrm().setWmsFindoc(wmsFindoc);

            } else { // no customer, set a new empty wmsFindoc
                controller.getCrm().setWmsFindoc(new WmsFindoc());
            }
        }

        return 0;
    }

    public List getExtraPostParams(){
        return null;
    }

    private WmsFindoc createPickingListWmsFindoc(List<WmsFindoc> wmsFindocs){
        WmsFindoc wmsFindoc = new WmsFindoc();
        wmsFindoc.setSosource(1351);
        wmsFindoc.setTrdr(1);
        wmsFindoc.setTfprms(wmsFindocs.get(0).getTfprms());
        wmsFindoc.setWmsStatus(wmsFindocs.get(0).getWmsStatus());
        wmsFindoc.setItemwmsScreenType(2);
        wmsFindoc.setListType("pickinglist");
        wmsFindoc.setStart(OrdersHelper.formatCurrentDate("dd/MM/yyyy HH:mm:ss"));

        List<WmsLine> wmsLines = new ArrayList<>();

        for(WmsFindoc wmsFindocTmp : wmsFindocs){
            for(WmsLine wmsLine : wmsFindocTmp.getWmsLines()){
                addFindocFieldsToLine(wmsFindocTmp, wmsLine);
                wmsLines.add(wmsLine);
            }
        }

        // List.sort is stable, so lines with the same number stay in the order they were gathered.
        wmsLines.sort(Comparator.comparingInt(obj -> obj.getWmsLine()));
        wmsFindoc.setWmsLines(wmsLines);
        return wmsFindoc;
    }

    /**
     * Changes the line in place, and the line stays shared with its source entry. Callers rely on
     * this before the source header is thrown away.
     */
    private void addFindocFieldsToLine(WmsFindoc wmsFindoc, WmsLine wmsLine){
        wmsLine.setFindoc(wmsFindoc.getFindoc());
        wmsLine.setFincode(wmsFindoc.getFincode());
        wmsLine.setTrdr(wmsFindoc.getTrdr());
        wmsLine.setTrdbranch(wmsFindoc.getTrdbranch());
        wmsLine.setTpdMessages(wmsFindoc.getTpdMessages());
        wmsLine.setOwnEOID(wmsFindoc.getOwnEOID());
        wmsLine.setOwnFID(wmsFindoc.getOwnFID());
        wmsLine.setDestinationId1(wmsFindoc.getDestination_id1());
        wmsLine.setDestinationId4(wmsFindoc.getDestination_id4());
        wmsLine.setMessageType(wmsFindoc.getMessage_type());
        wmsLine.setTransportVehicle(wmsFindoc.getTransport_vehicle());
        wmsLine.setProductReturn(wmsFindoc.getProduct_return());
    }
}
