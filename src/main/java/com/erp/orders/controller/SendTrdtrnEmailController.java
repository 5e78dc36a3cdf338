/*
 * Builds the JSON request that asks for a transaction email for a customer and branch, and offers
 * the same method set as NewCustomerController. Only getJson does real work. It puts the two ids
 * and the single address into an object, wraps the address in a one-element array and nests the
 * whole under "trdtrnEmail". The other methods return fixed values, so any server response counts
 * as accepted.
 */
package com.erp.orders.controller;

import okhttp3.MultipartBody;

import app.tasks.Helpers;

import com.erp.orders.misc.HexEscapingWriter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.StringWriter;

public class SendTrdtrnEmailController {
    private int trdr;
    private int trdbranch;
    private String email;

    public SendTrdtrnEmailController(int trdr, int trdbranch, String email) {
        this.trdr = trdr;
        this.trdbranch = trdbranch;
        this.email = email;
    }

    public int getData(String s) { return 1; }

    /**
     * For trdr 12 and trdbranch 0 the result is
     * {"trdtrnEmail":{"trdr":12,"trdbranch":0,"email":[...]}}, with the stored address as the
     * array's only item.
     */
    public String getJson(int id) {
        JsonObject records = new JsonObject();
        records.addProperty("trdr", trdr);
        records.addProperty("trdbranch", trdbranch);
        JsonArray arr = new JsonArray();
        arr.add(email);
        records.add("email", arr);
        String jsonObject = "";
        Gson gson;
        gson = new GsonBuilder().create();
        try {
            HexEscapingWriter writer = new HexEscapingWriter(new StringWriter());
            gson.toJson(records, writer);
            jsonObject = writer.out.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Helpers.concatThreeParts("{\"trdtrnEmail\":", jsonObject, "}");
    }

    public boolean checkServerResponse(int id, String response) { return true; }

    public void updateSendedFindocsToDB() {}

    public boolean isFindocSended(int id) { return false; }

    public void setCurrentFindocSended(int id) {}

    public String getCurrentFincode(int id) {return "";}

    public String getCurrentCustomer(int id) {return "";}

    public MultipartBody.Part getExtraPostParams(int id) { return null; }

    public String checkFindocStatusBeforeSend(int findocId) { return ""; }

    public void setCurrentFindocS1Id(int findoc, String s1findoc) {}

}
