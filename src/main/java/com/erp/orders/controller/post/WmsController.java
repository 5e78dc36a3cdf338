/*
 * Turns warehouse findocs into JSON post bodies and tracks which of them were sent, in one of two
 * modes fixed at construction. In single-document mode the caller supplies one WmsFindoc, and
 * optionally Tpd data, through the setters, and getJson builds from those. In queued mode getData
 * loads the stored findocs from the wmsFindoc table into a list addressed by index. getJson puts
 * together a findoc object (header fields, barcodes, and lines with their scan lines) plus an
 * optional tpdData block, then writes it through HexEscapingWriter. After posting,
 * setCurrentFindocSended marks entries and updateSendedFindocsToDB deletes the marked rows.
 */
package com.erp.orders.controller.post;

import okhttp3.MultipartBody;

import android.content.Context;
import android.database.Cursor;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.Tpd;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.misc.HexEscapingWriter;
import com.erp.orders.model.WmsFindocPost;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import database.OrdersDatabase;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class WmsController {
    private Tpd tpd;
    /**
     * Filled only by getData, so in queued mode getData must run before any index-taking method
     * that reads from this list.
     */
    private List<WmsFindocPost> wmsFindocsPost;
    /**
     * Set by setWmsData in single mode; in queued mode getJson overwrites it with the entry at the
     * requested index, because the build helpers read this field rather than a parameter.
     */
    private WmsFindoc wmsFindoc;
    /**
     * True only for the no-argument constructor, and it picks the single-document branch in every
     * mode-dependent method; the Context passed to the other constructor is not kept.
     */
    private final boolean fromWmsActivity;

    public WmsController(Context c) {
        fromWmsActivity = false;
    }

    public WmsController() {
        fromWmsActivity = true;
    }

    /**
     * One entry per total barcode, in getTotalBarcodes order; an empty list yields an empty array.
     * The scanned barcodes are kept as plain strings (WmsFindoc.totalBarcodes), so each entry
     * carries the barcode only.
     */
    private JsonArray buildBarcodeArray() {
        JsonArray barcodes = new JsonArray();

        wmsFindoc.getTotalBarcodes().forEach(barcode -> {
            JsonObject barcodeObj = new JsonObject();
            barcodeObj.addProperty("barcode",barcode);
            barcodes.add(barcodeObj);
        });

        return barcodes;
    }

    /**
     * Reads the nested series, warehouse, customer and material objects directly, so each must be
     * present on wmsFindoc; the barcode and line arrays are built last from the same findoc.
     */
    private JsonObject buildFindocObject() {
        JsonObject findocObj = new JsonObject();
        findocObj.addProperty("findocid",wmsFindoc.getFindoc());
        findocObj.addProperty("fincode", wmsFindoc.getFincode());
        findocObj.addProperty("start", wmsFindoc.getStart());
        findocObj.addProperty("stop", wmsFindoc.getStop());
        findocObj.addProperty("pickingListId", wmsFindoc.getPickingListId());
        findocObj.addProperty("series", wmsFindoc.getOrderSeries().getSeries());
        findocObj.addProperty("whouse1",wmsFindoc.getWhouse1().getWhouse());
        findocObj.addProperty("whouse2",wmsFindoc.getWhouse2().getWhouse());
        findocObj.addProperty("sosource",wmsFindoc.getSosource());
        findocObj.addProperty("trdr",wmsFindoc.getCustomer().getTrdr().getTrdr());
        findocObj.addProperty("trdbranch",wmsFindoc.getCustomer().getTrdbranch().getTrdbranch());
        findocObj.addProperty("mtrl",wmsFindoc.getMtrl().getMtrl());
        findocObj.addProperty("comments",wmsFindoc.getComments());
        findocObj.addProperty("containerNumber",wmsFindoc.getContainerNumber());
        findocObj.add("totalBarcodes",buildBarcodeArray());
        findocObj.add("mtrlines",buildMtrlinesArray());
        return findocObj;
    }

    /**
     * Emits one object per WmsLine, each with a scanlines array holding one getScanObj entry per
     * SaleMtrlines; a line with no scans gets an empty array.
     */
    private JsonArray buildMtrlinesArray() {
        JsonArray mtrlinesObj = new JsonArray();
        for (WmsLine wmsLine : wmsFindoc.getWmsLines()) {
            JsonObject mtrlineObj = new JsonObject();
            mtrlineObj.addProperty("mtrl", wmsLine.getMtrl().getMtrl());
            mtrlineObj.addProperty("mtrlot", wmsLine.getMtrlotId());
            mtrlineObj.addProperty("qty1", wmsLine.getQty());
            // Lines without an existing mtrl id are sent as new lines (1), others as 0
            mtrlineObj.addProperty("newline",wmsLine.getMtrlId() < 1 ? 1 : 0);
            // For example, a line whose mtrl id is 0 is sent with newline 1, while one with id 57
            // is sent with newline 0.
            JsonArray scanLines = new JsonArray();
            for (SaleMtrlines sm : wmsLine.getMtrlines()) {
                scanLines.add(getScanObj(sm));
            }
            mtrlineObj.add("scanlines",scanLines);
            mtrlinesObj.add(mtrlineObj);
        }

        return mtrlinesObj;
    }

    /**
     * Merges the customer from SettingsManager, the TPD router response fields and the stored TPD
     * message into one object; status is always sent as 0, and hasError is sent as 1 or 0 from the
     * router response.
     */
    private JsonObject buildTpdDataObject() {
        JsonObject tpdObject = new JsonObject();
        SettingsManager settingsManager = new SettingsManager();
        JsonObject responseMessage;
        // The whole router response string is parsed with a null-serializing Gson; if parsing
        // throws, an empty object is sent as responseMessage rather than aborting the post.
        try {
            Gson responseGson = new GsonBuilder().serializeNulls().create();
            responseMessage = responseGson.fromJson(tpd.getTpdRouterResponse().getWholeRouterResponseStr(), JsonObject.class);
        } catch (Exception e) {
            responseMessage = new JsonObject();
        }

        tpdObject.addProperty("customer",String.valueOf(settingsManager.getCustomer()));
        tpdObject.addProperty("code",tpd.getTpdRouterResponse().getCode());
        tpdObject.add("message",tpd.getTpdMessage());
        tpdObject.add("responseMessage", responseMessage);
        tpdObject.addProperty("status",0);
        tpdObject.addProperty("findoc",tpd.getFindoc());
        tpdObject.addProperty("messageType",tpd.getTpdRouterResponse().getMessageType());
        tpdObject.addProperty("hasError",tpd.getTpdRouterResponse().hasError() ? 1 : 0);
        tpdObject.addProperty("httpRequestCode",tpd.getTpdRouterResponse().getHttpCode());
        tpdObject.add("responseMessageS1", tpd.getTpdRouterResponseS1());

        return tpdObject;
    }

    /**
     * If writing fails, the error is logged through Sentry and an empty string is returned, which
     * getJson hands back unchanged as the post body.
     */
    private String convertToJson(JsonObject body) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        StringWriter tmpOut;
        // tmpOut is assigned inside the resource declaration so the collected text can be read
        // within the block before try-with-resources closes the writer.
        try (HexEscapingWriter out = new HexEscapingWriter(tmpOut = new StringWriter())) {
            gson.toJson(body, out);
            // Strip group separator characters from the output
            return tmpOut.toString().replaceAll("\u001d","");
        } catch (Exception e) {
            SentryLogcatAdapter.e("ADDWMSFINDOC","Failed to convert response body to json",e);
            return "";
        }
    }

    /**
     * Maps one scanned line to its post fields; the placement is sent as the mtrplace's
     * ccccbmtrplace code, and the bin serial number goes under the key bintag.
     */
    private JsonObject getScanObj(SaleMtrlines sm) {
        JsonObject obj = new JsonObject();
        obj.addProperty("mtrlotcode", sm.getMtrlotCode());
        obj.addProperty("sncode", sm.getSnCode());
        obj.addProperty("qty1", sm.getQty());
        obj.addProperty("unitQty", sm.getUnitQty());
        obj.addProperty("scannedText", sm.getScannedText());
        obj.addProperty("timeStamp", sm.getTimeStamp());
        obj.addProperty("finalDate", sm.getFinalDate());
        obj.addProperty("mtrPlace", sm.getMtrplace().getCcccbmtrplace());
        obj.addProperty("picker", sm.getPicker());
        obj.addProperty("container", sm.getContainer());
        obj.addProperty("bintag", sm.getBinSerialNumber());
        return obj;
    }

    public String checkFindocStatusBeforeSend(int index) {
        return "";
    }

    /**
     * In single mode with no findoc set, a reply matches only when a Tpd is set and the code
     * equals its router response code; otherwise the code must equal the fincode of the current
     * findoc, or of the queued entry at index, so code "A-100" matches fincode "A-100".
     */
    public boolean checkServerResponse(int index, String code) {
        if (fromWmsActivity) {
            if (wmsFindoc == null)
                return tpd != null && code.equals(tpd.getTpdRouterResponse().getCode());

            return wmsFindoc.getFincode().equals(code);
        }

        WmsFindocPost findocItem = wmsFindocsPost.get(index);
        return findocItem.getWmsFindoc().getFincode().equals(code);
    }

    /**
     * In single mode the name is returned only when a findoc is set and its customer trdr id is
     * positive; queued entries already passed that same positive-trdr filter in getData.
     */
    public String getCurrentCustomer(int index) {
        if (fromWmsActivity)
            return wmsFindoc != null && wmsFindoc.getCustomer().getTrdr().getTrdr() > 0
                    ? wmsFindoc.getCustomer().getTrdr().getName() : "";

        WmsFindocPost findocItem = wmsFindocsPost.get(index);
        return findocItem.getWmsFindoc().getCustomer().getTrdr().getName();
    }

    public String getCurrentFincode(int index) {
        if (fromWmsActivity)
            return wmsFindoc != null ? wmsFindoc.getFincode() : "";

        WmsFindocPost findocItem = wmsFindocsPost.get(index);
        return findocItem.getWmsFindoc().getFincode();
    }

    /**
     * Single mode needs no loading and reports one document. Queued mode reads every row of the
     * wmsFindoc table, deserializes its JSON data column into a WmsFindoc, and returns how many
     * entries were kept as the number of documents to send.
     */
    public int getData(String url) {
        if (fromWmsActivity)
            return 1;

        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ArrayList<WmsFindocPost> findocs = new ArrayList<>();
        Cursor cursor = db.db.rawQuery("select * from wmsFindoc", null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The row id becomes the WmsFindocPost id, which updateSendedFindocsToDB later
                // uses to delete this row once it is sent.
                int id = cursor.getInt(cursor.getColumnIndex("wmsFindoc"));
                String data = cursor.getString(cursor.getColumnIndex("data"));
                WmsFindoc findoc = new WmsFindoc();
                Gson gson = new GsonBuilder().create();
                try {
                    findoc = gson.fromJson(data, WmsFindoc.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only findocs with a customer are posted
                if (findoc != null && findoc.getCustomer().getTrdr().getTrdr() > 0) {
                    WmsFindocPost findocItem = new WmsFindocPost();
                    findocItem.setId(id);
                    findocItem.setWmsFindoc(findoc);
                    findocs.add(findocItem);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        wmsFindocsPost = findocs;
        // The database is closed right after loading and reopened by updateSendedFindocsToDB only
        // when there is something to delete.
        OrdersDatabase.getInstance().close();
        return wmsFindocsPost.size();
    }

    /**
     * Single mode never reports a document as already sent.
     */
    public boolean isFindocSended(int index) {
        return fromWmsActivity ? false : wmsFindocsPost.get(index).isSended();
    }

    public MultipartBody.Part getExtraPostParams(int index) {
        return null;
    }

    public String getJson(int index) {
        WmsFindoc findoc;

        if (fromWmsActivity)
            findoc = wmsFindoc;
        else {
            WmsFindocPost findocItem = wmsFindocsPost.get(index);
            wmsFindoc = findocItem.getWmsFindoc();
            findoc = wmsFindoc;
        }

        // With no findoc but a Tpd, only the S1 router response is serialized with a plain Gson;
        // with neither, an empty string is returned.
        if (findoc == null) {
            if (tpd == null)
                return "";

            return new Gson().toJson(tpd.getTpdRouterResponseS1());
        }

        JsonObject findocBody = new JsonObject();

        findocBody.add("findoc",buildFindocObject());
        // The tpdData block is included only after setTpdData has been given a Tpd.
        if (tpd != null)
            findocBody.add("tpdData",buildTpdDataObject());

        return convertToJson(findocBody);
    }

    public void setWmsData(WmsFindoc wmsFindoc) {
        this.wmsFindoc = wmsFindoc;
    }

    public void setTpdData(Tpd tpd) {
        this.tpd = tpd;
    }

    public void setCurrentFindocSended(int index) {
        if (fromWmsActivity)
            return;

        wmsFindocsPost.get(index).setSended(true);
    }

    public void setCurrentFindocS1Id(int index, String id) {
    }

    /**
     * Builds a comma-separated list of ids for the entries marked sent and deletes those rows in
     * one statement. For ids 3 and 7 the builder holds "3,7,", and the trailing comma is cut to
     * give "delete from wmsFindoc where wmsFindoc in (3,7)". When nothing was marked sent the
     * builder stays empty and no query runs.
     */
    public void updateSendedFindocsToDB() {
        if (fromWmsActivity)
            return;

        StringBuilder ids = new StringBuilder();
        for (int i=0; i<wmsFindocsPost.size();i++) {
            if (wmsFindocsPost.get(i).isSended())
                ids.append(wmsFindocsPost.get(i).getId()).append(",");
        }
        if (ids.length() > 1) {
            String deleteQuery = "delete from wmsFindoc where wmsFindoc in (" + new StringBuilder(ids.substring(0,ids.length() - 1)) + ")";
            OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
            db.executeRawQuery(deleteQuery);
            OrdersDatabase.getInstance().close();
        }
    }
}
