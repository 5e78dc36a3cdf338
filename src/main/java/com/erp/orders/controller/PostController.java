package com.erp.orders.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.erp.orders.misc.Constants;
import com.erp.orders.model.PostResponse;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one document at a time through a mapper class loaded by reflection. Every mapper call
 * swallows its failure and falls back to a default value.
 */
public class PostController {
    private final String question, uid;

    private Class<?> mapperClass;
    private Object mapperInstance;
    private final OkHttpClient okHttpClient;
    private String currentFincode;

    /**
     * Class constructor
     */
    public PostController(Activity activity, String question, Object mapperInstance, final String uid, OkHttpClient okHttpClient) {
        this.mapperInstance = mapperInstance;
        this.question = question;
        this.uid = uid;
        this.okHttpClient = okHttpClient;
        currentFincode = "";
        try {
            // If loading fails, mapperClass stays null, and every method below returns its
            // fallback.
            mapperClass = Class.forName("com.erp.orders." + Constants.SYNC_QUESTIONS.get(question).getMapperClass());
            if(this.mapperInstance == null) {
                this.mapperInstance = mapperClass.getConstructor(Context.class).newInstance(activity);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Get number of document to be transfered to server.
     * @return int number of docs.
     */
    public int getDataSize(final String... params) {
        // Params are joined with commas into one string for the mapper's getData, e.g. ("a", "b")
        // gives "a,b". Null params give "".
        StringBuilder p = new StringBuilder();
        if(params != null) {
            for (String param : params) {
                p.append(param).append(",");
            }

            // Drops the trailing comma. A single empty param leaves p as "," at length 1, so that
            // comma is kept.
            if (p.length() > 1) {
                p = new StringBuilder(p.substring(0, p.length() - 1));
            }
        }
        try {
            return (int) mapperClass.getDeclaredMethod("getData", String.class).invoke(mapperInstance, p.toString());

        } catch(Exception ignored) {
            // With no mapper or a failing getData the result is 0, so there appears to be nothing
            // to send.
            return 0;
        }
    }

    /**
     * Checks if a document is able to be transferred to ERP server.
     * @param docNum the document fincode.
     * @param currSeries the current series.
     * @return false if we have correct document or true if we have bad results.
     */
    public boolean checkServerResponse(int docNum, String currSeries) {
        try {
            // The result is inverted: the mapper returns true for a good document, and this
            // returns false for it. A failed call counts as bad.
            return !(boolean) mapperClass.getDeclaredMethod("checkServerResponse", int.class, String.class).invoke(mapperInstance, docNum, currSeries);
        } catch(Exception ignored) {
            return true;
        }
    }

    /**
     * Return current's document fincode
     * @param docNum document id.
     * @return the fincode of the document.
     */
    public String getCurrentFincode(int docNum) {
        // A fincode cached by createRequest wins. Otherwise the mapper is asked, and "" is
        // returned on failure.
        if (currentFincode.equals("")) {
            try {
                return (String) mapperClass.getDeclaredMethod("getCurrentFincode", int.class).invoke(mapperInstance, docNum);
            } catch (Exception ignored) {
            }
            return "";
        }

        return currentFincode;
    }

    /**
     * Set that a document under preparation is sent to ERP server.
     * @param docNum the document id.
     */
    public void setCurrentFindocSended(int docNum) {
        try {
            mapperClass.getDeclaredMethod("setCurrentFindocSended", int.class).invoke(mapperInstance, docNum);
        } catch(Exception ignored) {
        }
    }

    /**
     * Checks if a document is sent to ERP server.
     * @param docNum the document id.
     * @return boolean true if document is sent and false otherwise.
     */
    public boolean isFindocSended(int docNum) {
        try {
            return (boolean) mapperClass.getDeclaredMethod("isFindocSended", int.class).invoke(mapperInstance, docNum);
        } catch(Exception ignored) {
        }

        return false;
    }

    /**
     * Set s1findoc received from server to find document under preparation by using docNum.
     * @param docNum the document id.
     * @param s1Findoc the s1findoc value from server.
     */
    public void setCurrentFindocS1Id(int docNum, String s1Findoc) {
        try {
            mapperClass.getDeclaredMethod("setCurrentFindocS1Id", int.class, String.class).invoke(mapperInstance, docNum, s1Findoc);
        } catch(Exception ignored) {
        }
    }

    /**
     * Set sosignqr (signature qr code) for document under preparation.
     * @param docNum the document id.
     * @param sosign the signature qr code that comes from ERP server.
     */
    public void setCurrentFindocSosignQr(int docNum, String sosign) {
        try {
            mapperClass.getDeclaredMethod("setCurrentFindocSosignQr", int.class, String.class).invoke(mapperInstance, docNum, sosign);
        } catch(Exception ignored) {
        }
    }

    /**
     * Set sosignb (signature for application) for document under preparation.
     * @param docNum the document id.
     * @param sosignb the signature for application that comes from ERP server.
     */
    public void setCurrentFindocSosignB(int docNum, String sosignb) {
        try {
            mapperClass.getDeclaredMethod("setCurrentFindocSosignB", int.class, String.class).invoke(mapperInstance, docNum, sosignb);
        } catch(Exception ignored) {
        }
    }

    /**
     * Let the mapper store the status of the sent documents to the database.
     */
    public void updateSendedFindocsToDB() {
        try {
            mapperClass.getDeclaredMethod("updateSendedFindocsToDB").invoke(mapperInstance);
        } catch(Exception ignored) {
        }
    }

    /**
     * Get status of a document being created in app checking some business rules. Check implementation to see business rules.
     * @param docNum the document id.
     * @return String that indicates the status of all rules for a document under preparation.
     * Empty string indicates that all rules are valid otherwise text with info is returned.
     */
    public String checkFindocStatusBeforeSend(int docNum) {
        try{
            return (String) mapperClass.getDeclaredMethod("checkFindocStatusBeforeSend", int.class).invoke(mapperInstance, docNum);
        } catch(Exception ignored) {
        }
        return "";
    }

    /**
     * Create request for server.
     * @param docNum the document id.
     * @return the request, or null when no xml could be created.
     */
    public Request createRequest(int docNum) {
        final String xml = createXml(docNum);
        try {
            // Cleared first, so getCurrentFincode asks the mapper again instead of returning the
            // previous document's fincode.
            currentFincode = "";
            currentFincode = getCurrentFincode(docNum);
        } catch (Exception ignored) {
            currentFincode = "";
        }

        //setup sync question
        String syncType = "";
        try {
            syncType = Constants.SYNC_QUESTIONS.get(question).getType();
        } catch (Exception ignored) {
        }
        // No XML (no mapper, or getXml failed) means no request. execRequest then returns null
        // unless the pre-send check fails.
        if(xml == null) {
            return null;
        } else {
            final MultipartBody.Part fileofDb = getExtraPostParams(docNum);
            final MultipartBody requestBody;
            if(fileofDb == null) {
                requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("question", question)
                        .addFormDataPart("syncType", syncType)
                        .addFormDataPart("license", uid)
                        .addFormDataPart("xml", xml)
                        .build();
            } else {
                // The mapper's extra part, when present, is appended after the fixed form fields.
                requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("question", question)
                        .addFormDataPart("syncType", syncType)
                        .addFormDataPart("license", uid)
                        .addFormDataPart("xml", xml)
                        .addPart(fileofDb)
                        .build();
            }
            return new Request.Builder()
                    .url(HttpUrl.parse(Constants.SYNC_URL))
                    .post(requestBody)
                    .addHeader("Content-type", "application/json; charset=utf-8")
                    .addHeader("Accept", "multipart/form-data")
                    .build();
        }
    }

    /**
     * Execute server request.
     */
    public PostResponse execRequest(Request request, int docNum) {
        // Business rules are checked before any network call. A non-empty message skips the
        // request and becomes a failure response.
        final String check = checkFindocStatusBeforeSend(docNum);
        JSONObject jsonObject = null;
        if (TextUtils.isEmpty(check)) {
            if (request != null) {
                // try the request
                try(Response response = okHttpClient.newCall(request).execute()) {
                    // A 500 with a body is parsed as well, so the server's error text reaches the
                    // PostResponse. A body that is not JSON throws, gets printed, and leaves
                    // jsonObject null.
                    if (response.code() == 200 || (response.code() == 500 && response.body() != null)) {
                        //json response
                        String json = response.body().string();
                        jsonObject = new JSONObject(json);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(!TextUtils.isEmpty(check)) {
            return getErrorBeforeSendResponse(docNum, check);
        } else if(jsonObject != null) {
            return parsePostResponse(jsonObject, docNum);
        } else {
            // null means no request was built or no usable reply arrived. Callers must handle it.
            return null;
        }
    }

    /**
     * Create xml string for server.
     */
    private String createXml(int docNum) {
        try {
            return (String) mapperClass.getDeclaredMethod("getXml", int.class).invoke(mapperInstance, docNum);
        } catch(Exception ignored) {
        }

        return null;
    }

    /**
     * Extra multipart part supplied by the mapper, or null when there is none.
     */
    private MultipartBody.Part getExtraPostParams(int docNum) {
        try {
            return (MultipartBody.Part) mapperClass.getDeclaredMethod("getExtraPostParams", int.class).invoke(mapperInstance, docNum);
        } catch(Exception ignored) {
        }
        return null;
    }

    /**
     * Parse response from server after try to send document.
     * @param jsonObject jsonObject with response from server.
     * @param docNum the document id under send.
     * @return PostResponse with information or parsed response.
     */
    private PostResponse parsePostResponse(JSONObject jsonObject, int docNum) {
        Log.d("POSTTOSERVER-->", "***********************************************");
        Log.d("POSTTOSERVER-->", "TYPOS--------------> " + Constants.SYNC_QUESTIONS.get(question).getSyncMessage());

        PostResponse response = new PostResponse();

        if (jsonObject == null) {
            response.setSuccess(false);
            response.setMessage("Response was null");
            Log.d("POSTTOSERVER-->", "Response success---> " + response.isSuccess());
            Log.d("POSTTOSERVER-->", "Response message---> "+ response.getMessage());
            Log.d("POSTTOSERVER-->", "***********************************************");
            return response;
        }

        response.setSuccess(jsonObject.optBoolean("success", false));
        if(response.isSuccess()) {
            final JSONArray data = jsonObject.optJSONArray("data");
            // A reply marked successful is turned into a failure when it lacks a first data
            // object.
            if(data == null || data.length() == 0 || data.optJSONObject(0) == null) {
                response.setSuccess(false);
                response.setMessage("Response data was not array or empty");
                Log.d("POSTTOSERVER-->", "Response success---> " + response.isSuccess());
                Log.d("POSTTOSERVER-->", "Response message---> "+ response.getMessage());
                Log.d("POSTTOSERVER-->", "***********************************************");
                return response;
            }

            JSONObject returnData = data.optJSONObject(0);

            //remove new lines from received fincode
            String currentFincode = returnData.optString("fincode", "");
            currentFincode = currentFincode.replace("\n", "");
            currentFincode = currentFincode.replace("\r", "");
            response.setFincode(currentFincode);

            response.setS1Findoc(returnData.optString("findoc", ""));
            response.setSosignqr(returnData.optString("sosignqr", ""));
            response.setSosignb(returnData.optString("sosignb", ""));
        } else {
            // On failure, fincode, findoc and the signature fields are left at PostResponse's own
            // values.
            response.setMessage(jsonObject.optString("error", ""));
        }

        // we have to explain to the client the status of the operation
        String currentCustomer = "";
        try {
            // The customer is looked up on success and failure alike, so the result can name the
            // customer either way.
            currentCustomer = (String) mapperClass.getDeclaredMethod("getCurrentCustomer", int.class).invoke(mapperInstance, docNum);
        } catch(Exception ignored) {
        }
        response.setTrdrName(currentCustomer);
        if(response.getFincode().equals("")) {
            // The local currentFincode is out of scope here, so this logs the field set in
            // createRequest.
            Log.d("POSTTOSERVER-->", "Response fincode---> " + currentFincode);
        } else {
            Log.d("POSTTOSERVER-->", "Response fincode---> " + response.getFincode());
        }
        Log.d("POSTTOSERVER-->", "Response success---> " + response.isSuccess());
        Log.d("POSTTOSERVER-->", "Response message---> "+ response.getMessage());
        Log.d("POSTTOSERVER-->", "Response s1Findoc--> " + response.getS1Findoc());
        Log.d("POSTTOSERVER-->", "Response customer--> " + response.getTrdrName());
        Log.d("POSTTOSERVER-->", "Response sosignqr--> " + response.getSosignqr());
        Log.d("POSTTOSERVER-->", "Response sosignb--> " + response.getSosignb());
        Log.d("POSTTOSERVER-->", "***********************************************");

        return response;
    }

    private PostResponse getErrorBeforeSendResponse(int docNum, String errMsg) {
        // Uses the fincode cached by createRequest. execRequest must therefore follow
        // createRequest for the error to carry it.
        PostResponse response = new PostResponse(currentFincode, errMsg, false, "0", "", "" ,"");
        try {
            response.setTrdrName((String) mapperClass.getDeclaredMethod("getCurrentCustomer", int.class).invoke(mapperInstance, docNum));
        } catch(Exception ignored) {
        }

        Log.d("POSTTOSERVER-->", "***********************************************");
        Log.d("POSTTOSERVER-->", "TYPOS--------------> " + Constants.SYNC_QUESTIONS.get(question).getSyncMessage());
        Log.d("POSTTOSERVER-->", "Response fincode---> "+ response.getFincode());
        Log.d("POSTTOSERVER-->", "Response success---> "+ response.isSuccess());
        Log.d("POSTTOSERVER-->", "Response message---> "+ response.getMessage());
        Log.d("POSTTOSERVER-->", "Response s1Findoc--> "+ response.getS1Findoc());
        Log.d("POSTTOSERVER-->", "Response customer--> "+ response.getTrdrName());
        Log.d("POSTTOSERVER-->", "Response sosignqr--> "+ response.getSosignqr());
        Log.d("POSTTOSERVER-->", "Response sosignb--> "+ response.getSosignb());
        Log.d("POSTTOSERVER-->", "***********************************************");

        return response;
    }
}
