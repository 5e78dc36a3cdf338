package com.erp.orders.controller;

import app.db.JsonTreeReader;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.erp.orders.misc.Constants;

import database.OrdersDatabase;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads one sync question page by page from SYNC_URL. Rows are stored straight into the local
 * table, or handed to a mapper class loaded by reflection. For each page, call createRequest, then
 * execRequest, then saveData.
 */
public class GetController {
    private OkHttpClient okHttpClient;
    private HttpUrl.Builder urlBuilder;
    private JSONObject jsonObject;
    private int rowsPerRequest;

    private String question;

    private Object mapperInstance;
    private Class<?> mapperClass;
    private List<String> postParams;
    private boolean mapperFailed;

    /**
     * Class constructor
     */
    public GetController(Activity activity, final String question, final String license,
                         OkHttpClient okHttpClient, int rowsPerRequest, boolean clearDataBeforeDownload, Object mapperInstance, final String... params) {
        this.question = question;
        this.okHttpClient = okHttpClient;
        this.rowsPerRequest = rowsPerRequest;
        this.mapperInstance = mapperInstance;
        postParams = new ArrayList<>();
        String syncType = "";
        // For an unknown question, syncType is sent as an empty value.
        try {
            syncType = Constants.SYNC_QUESTIONS.get(question).getType();
        } catch (Exception ignored) {
        }

        // we use the URL Builder class to create the url for our request
        urlBuilder = HttpUrl.parse(Constants.SYNC_URL).newBuilder();
        urlBuilder.addQueryParameter("question", this.question);
        urlBuilder.addQueryParameter("syncType", syncType);
        urlBuilder.addQueryParameter("page", "1");
        urlBuilder.addQueryParameter("license", license);
        // params are name/value pairs. An odd count drops every pair, not just the last. Each pair
        // goes both to the query and to postParams for the mapper.
        if (params != null && mod(params.length, 2) == 0) {
            for (int i = 0; i < params.length; i += 2) {
                postParams.add(params[i]);
                postParams.add(params[i + 1]);
                urlBuilder.addQueryParameter(params[i], params[i + 1]);
            }
        }
        if (!Constants.SYNC_QUESTIONS.get(this.question).getMapperClass().equals("")) {
            //use reflection to load custom mapper class
            try {
                // The mapper name is resolved under com.erp.orders. If loading fails, the error is
                // kept, and execRequest reports every page as failed.
                mapperClass = Class.forName("com.erp.orders." + Constants.SYNC_QUESTIONS.get(this.question).getMapperClass());
                if(this.mapperInstance == null) {
                    // The mapper needs a public constructor taking a Context. An instance passed
                    // in by the caller is reused instead.
                    this.mapperInstance = mapperClass.getConstructor(Context.class).newInstance(activity);
                }
            } catch (Exception ex) {
                mapperFailed = true;
            }
        } else {
            // A caller-supplied mapper is discarded when the question names no mapper class.
            mapperClass = null;
            this.mapperInstance = null;
        }

        // The table is cleared once, before any page is fetched, so every later page appends to
        // it.
        if(clearDataBeforeDownload) {
            OrdersDatabase.getInstance().open().clearTable(Constants.SYNC_QUESTIONS.get(this.question).getDbName());
            OrdersDatabase.getInstance().close();
        }
    }

    /**
     * Create request for server.
     * @param page the page used for server pagination.
     */
    public Request createRequest(int page) {
        // setQueryParameter replaces the page value in place. addQueryParameter would leave
        // several page values on the URL.
        urlBuilder.setQueryParameter("page",String.valueOf(page));
        if (mapperClass != null && mapperInstance != null) {
            List<String> newParams = null;
            try {
                // urlBuilder and postParams live for the whole download. Pairs returned for
                // earlier pages therefore stay on the URL and in postParams, and pairs from later
                // pages are added to them.
                newParams = (List<String>) mapperClass.getDeclaredMethod("getExtraPostParams", int.class).invoke(mapperInstance, page);
                if (newParams != null && mod(newParams.size(), 2) == 0) {
                    for (int i = 0; i < newParams.size(); i += 2) {
                        postParams.add(newParams.get(i));
                        postParams.add(newParams.get(i+1));
                        urlBuilder.addQueryParameter(newParams.get(i), newParams.get(i+1));
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return new Request.Builder()
                .url(urlBuilder.build().toString())
                .build();
    }

    /**
     * Execute server request.
     * @return true if the response has errors or the mapper could not be loaded, false otherwise.
     */
    public boolean execRequest(Request request) {
        // Reset first, so a failed call never leaves the previous page's data for saveData.
        jsonObject = null;
        if (mapperFailed) return true;
        // try the request
        try (Response response = okHttpClient.newCall(request).execute()) {
            // Any status other than 200 leaves jsonObject null, which is reported as an error.
            if (response.code() == 200) {
                //json response
                try (JsonReader reader = new JsonReader(new InputStreamReader(response.body().byteStream(), StandardCharsets.UTF_8))) {
                    jsonObject = parseJson(reader);
                }
            }
        } catch (Exception e) {
            jsonObject = null;
        }

        // Returns true for a null result, for a missing or non-boolean success flag, and for
        // success false.
        return checkIfResponseHasErrors(jsonObject);
    }

    /**
     * Parse JSON response from server.
     */
    private JSONObject parseJson(JsonReader reader) throws IOException, JSONException {
        // The reader must be positioned at the start of an object. Nested objects and arrays are
        // copied recursively.
        JSONObject jsonObject = new JSONObject();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (reader.peek()) {
                case STRING:
                    jsonObject.put(name, reader.nextString());
                    break;
                case NUMBER:
                    double value = reader.nextDouble();
                    JsonTreeReader.addNumber(jsonObject, name, value);
                    break;
                case BOOLEAN:
                    jsonObject.put(name, reader.nextBoolean());
                    break;
                case NULL:
                    reader.nextNull();
                    jsonObject.put(name, JSONObject.NULL);
                    break;
                case BEGIN_OBJECT:
                    jsonObject.put(name, parseJson(reader));
                    break;
                case BEGIN_ARRAY:
                    jsonObject.put(name, parseJsonArray(reader));
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        return jsonObject;
    }

    /**
     * Parse JSONArray from server response.
     */
    private JSONArray parseJsonArray(JsonReader reader) throws IOException, JSONException {
        JSONArray jsonArray = new JSONArray();

        reader.beginArray();
        while (reader.hasNext()) {
            switch (reader.peek()) {
                case STRING:
                    jsonArray.put(reader.nextString());
                    break;
                case NUMBER:
                    double value = reader.nextDouble();
                    JsonTreeReader.addNumber(jsonArray, null, value);
                    break;
                case BOOLEAN:
                    jsonArray.put(reader.nextBoolean());
                    break;
                case NULL:
                    reader.nextNull();
                    jsonArray.put(JSONObject.NULL);
                    break;
                case BEGIN_OBJECT:
                    jsonArray.put(parseJson(reader));
                    break;
                case BEGIN_ARRAY:
                    jsonArray.put(parseJsonArray(reader));
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endArray();

        return jsonArray;
    }

    /**
     * Save data received from server to local database.
     * @param page the current page used for server pagination.
     * @return true if another page should be requested.
     */
    public boolean saveData(int page) {
        //reading and saving json data
        int rows = 0;
        try {
            // With no data array, or a null jsonObject, this throws. The exception is printed,
            // rows stays 0, and paging stops.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            rows = jsonArray.length();

            // Rows are inserted directly only when a table name is set and no mapper is named.
            // Otherwise the mapper handles the whole page.
            if(!TextUtils.isEmpty(Constants.SYNC_QUESTIONS.get(question).getDbName()) &&
                    TextUtils.isEmpty(Constants.SYNC_QUESTIONS.get(question).getMapperClass())) {
                OrdersDatabase db = OrdersDatabase.getInstance().open();

                try {
                    for (int i = 0; i < rows; i++) {
                        JSONObject templateObj = jsonArray.getJSONObject(i);
                        db.insertJson(templateObj, Constants.SYNC_QUESTIONS.get(question).getDbName());
                    }
                } finally {
                    OrdersDatabase.getInstance().close();
                }
            } else if(!TextUtils.isEmpty(Constants.SYNC_QUESTIONS.get(question).getMapperClass())) {
                try {
                    // The mapper's customDownload returns the row count that drives paging. If the
                    // call fails, rows is set to 0 and paging stops.
                    rows = (int) mapperClass.getDeclaredMethod("customDownload", JSONObject.class, List.class, int.class).invoke(mapperInstance, jsonObject, postParams, page);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    rows = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("SYNC=====>", question + " rows = " + rows);

        // Another page is requested only for fresh data that filled a page. With rowsPerRequest
        // 500, 500 rows continues and 499 stops. Cached replies always stop.
        return !isCachedData() && rows >= rowsPerRequest;
    }

    /**
     * Check if the response comes from cached data.
     * @return true if we use cached data, false if we have fresh data from network.
     */
    private boolean isCachedData() {
        if(jsonObject == null) {
            return false;
        } else {
            return jsonObject.optBoolean("cache", false);
        }
    }

    /**
     * Check if the response has errors.
     * @param jsonObject JSONObject received from server.
     * @return true if the response has errors or false otherwise.
     */
    private boolean checkIfResponseHasErrors(JSONObject jsonObject) {
        // we might want to check for error code returned from the request
        if (jsonObject == null) {
            return true;
        } else {
            boolean res;
            try {
                res = jsonObject.getBoolean("success");
            } catch (Exception e) {
                e.printStackTrace();
                res = false;
            }
            return !res;
        }
    }

    /**
     * Returns a non-negative remainder: mod(-3, 2) is 1, while -3 % 2 is -1.
     */
    private int mod(int x, int y) {
        int result = x % y;
        return result<0? result + y:result;
    }
}
