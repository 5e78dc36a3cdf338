/*
 * Builds the JSON post body that attaches a barcode and quantity to one material, and checks the
 * server's reply against that material. setData must be called before getJson, checkServerResponse
 * or getCurrentFincode, since all three read mtrl; the other members return fixed values or do
 * nothing, because each post carries one item.
 */
package com.erp.orders.controller.post;

import okhttp3.MultipartBody;

import android.content.Context;
import android.text.TextUtils;

import com.erp.orders.entity.Mtrl;
import com.erp.orders.misc.HexEscapingWriter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.StringWriter;

public class WmsMtrlBarcodeController {
    private Mtrl mtrl;
    private String barcode;
    private double qty1;

    public WmsMtrlBarcodeController(Context c) {
    }

    public String checkFindocStatusBeforeSend(int index) {
        return "";
    }

    /**
     * A reply matches only when the code is non-empty and equals the material id as a string; for
     * example, code "1542" matches mtrl 1542.
     */
    public boolean checkServerResponse(int index, String code) {
        return !TextUtils.isEmpty(code)
                ? code.equals(String.valueOf(mtrl.getMtrl()))
                : false;
    }

    public String getCurrentCustomer(int index) {
        return "";
    }

    public String getCurrentFincode(int index) {
        return String.valueOf(mtrl.getMtrl());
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
        // Replace characters the server expects escaped with placeholder tokens
        String barcode = this.barcode.replaceAll("&","#apsnd")
                .replaceAll("\\+","#prosthesh")
                .replaceAll("%","#pososto")
                .replaceAll(":","#colon");

        JsonObject barcodeBody = new JsonObject();

        barcodeBody.addProperty("mtrl",mtrl.getMtrl());
        barcodeBody.addProperty("barcode",barcode);
        barcodeBody.addProperty("qty1",qty1);

        Gson gson = new GsonBuilder().create();

        String json = "";
        HexEscapingWriter out;
        try {
            StringWriter tmpOut = new StringWriter();
            out = new HexEscapingWriter(tmpOut);
            gson.toJson(barcodeBody, out);
            json = tmpOut.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The serialized object is wrapped by string concatenation under a top-level barcode key,
        // giving {"barcode":{"mtrl":...,"barcode":...,"qty1":...}}.
        return "{\"barcode\":" + json + "}";
    }

    public void setCurrentFindocSended(int index) {
    }

    public void setCurrentFindocS1Id(int index, String id) {
    }

    public void updateSendedFindocsToDB() {
    }

    public void setData(Mtrl mtrl, String barcode, double qty1) {
        this.mtrl = mtrl;
        this.barcode = barcode;
        this.qty1 = qty1;
    }
}
