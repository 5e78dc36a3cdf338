/*
 * Parses the downloaded secure-utilities entries and passes the first one to
 * WmsGeneralFunctions.storeSecureCredentials. It returns how many entries were parsed. Any
 * failure, including an empty array or null content, is logged and gives 0.
 */
package com.erp.orders.model.mapper;

import android.content.Context;

import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.restsync.model.SecureUtilsResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetSecureUtils {

    private List<SecureUtilsResponse> secureUtilsResponse;

    public GetSecureUtils(Context context){

    }

    public int customDownload(JSONArray content, List<String> sentParams, int randomNumber) {
        try {
            Gson gson = new GsonBuilder().create();
            secureUtilsResponse = gson.fromJson(content.toString(), new TypeToken<List<SecureUtilsResponse>>(){}.getType());
            // Only the first entry is stored. An empty array makes get(0) throw, and the catch
            // block then resets the list, so the method returns 0.
            WmsGeneralFunctions.storeSecureCredentials(secureUtilsResponse.get(0));
        } catch (Exception ex) {
            SentryLogcatAdapter.e("CUSTOM_DOWNLOAD", "Error: ", ex);
            secureUtilsResponse = new ArrayList<>();
        }
        return secureUtilsResponse.size();
    }
    public List getExtraPostParams(){
        return null;
    }
}
