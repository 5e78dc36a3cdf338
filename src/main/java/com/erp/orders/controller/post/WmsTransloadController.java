/*
 * Builds the JSON post body for moving stock from one place to another, either a whole container
 * named by its SSCC or a material lot with a quantity, and matches the server's reply to what was
 * sent. setData must come before getJson. For material moves getJson must also come before
 * checkServerResponse and getCurrentFincode, because the uid they compare against is created
 * inside getJson. The remaining members return fixed values or do nothing.
 */
package com.erp.orders.controller.post;

import okhttp3.MultipartBody;

import android.content.Context;
import android.text.TextUtils;

import com.erp.orders.entity.Transload;
import com.erp.orders.misc.HexEscapingWriter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.StringWriter;

public class WmsTransloadController {
    private Transload transload;
    /**
     * Set by getJson to the current time in milliseconds for material moves; a container move
     * leaves it as it was.
     */
    private String uid;

    public WmsTransloadController(Context c) {
    }

    public String checkFindocStatusBeforeSend(int index) {
        return "";
    }

    /**
     * Without an SSCC the code must equal the uid from getJson, and with one it must equal the
     * SSCC; an empty code never matches.
     */
    public boolean checkServerResponse(int index, String code) {
        return !TextUtils.isEmpty(code) && TextUtils.isEmpty(transload.getSscc())
                ? code.equals(String.valueOf(uid))
                : !TextUtils.isEmpty(code) && !TextUtils.isEmpty(transload.getSscc())
                ? code.equals(transload.getSscc())
                : false;
    }

    public String getCurrentCustomer(int index) {
        return "";
    }

    public String getCurrentFincode(int index) {
        return uid;
    }

    public int getData(String url) {
        return 1;
    }

    public boolean isFindocSended(int index) {
        return false;
    }

    public MultipartBody.Part getExtraPostParams(int index) {
        return null;
    }

    public String getJson(int index) {
        JsonObject transloadBody = new JsonObject();

        // A container move sends only the SSCC, under the key container. A material move sends
        // mtrl, lot, quantity and a fresh uid instead. Both kinds then add the transload code, the
        // source and destination place codes, and the picker.
        if (!TextUtils.isEmpty(transload.getSscc())) {
            transloadBody.addProperty("container",transload.getSscc());
        } else {
            transloadBody.addProperty("mtrl",transload.getMtrl().getMtrl());
            transloadBody.addProperty("mtrlot",transload.getMtrl().getMtrlot());
            transloadBody.addProperty("qty",transload.getQty());
            // The uid is regenerated on every getJson call, so calling getJson again changes the
            // value that checkServerResponse and getCurrentFincode use.
            uid = String.valueOf(System.currentTimeMillis());
            transloadBody.addProperty("uid",uid);
        }

        transloadBody.addProperty("ccccbtransload",transload.getCcccbtransload());
        transloadBody.addProperty("source",transload.getSource().getCcccbmtrplace());
        transloadBody.addProperty("destination",transload.getDestination().getCcccbmtrplace());
        transloadBody.addProperty("picker", transload.getPicker());

        Gson gson = new GsonBuilder().create();

        String json = "";
        HexEscapingWriter out;
        try {
            StringWriter tmpOut = new StringWriter();
            out = new HexEscapingWriter(tmpOut);
            gson.toJson(transloadBody, out);
            json = tmpOut.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wrapped under a top-level transload key by concatenation, as in
        // {"transload":{"container":...,"ccccbtransload":...}}.
        return "{\"transload\":" + json + "}";
    }

    public void setCurrentFindocSended(int index) {
    }

    public void setCurrentFindocS1Id(int index, String id) {
    }

    public void updateSendedFindocsToDB() {
    }

    public void setData(Transload transload) {
        this.transload = transload;
    }
}
