/*
 * Logs a salesman in or out against the server and records the session locally. authenticate
 * hashes the password, stores the credentials and auth type, and starts a "salesmanAuth" SyncTask
 * with itself as the last argument. getExtraPostParams returns the username, hash and type as flat
 * pairs. On an "ok" reply customDownload saves the salesman and starts CRM initialization; only
 * after that completes is the session row written or closed. authType is shared state, so
 * authenticate must run before a reply is handled.
 */
package com.erp.orders.controller;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import android.util.Base64;

import com.erp.orders.activities.PendingActionCallback;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;
import com.google.android.material.snackbar.Snackbar;

import database.OrdersDatabase;

import com.erp.orders.interfaces.SyncInterface;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class SalesmanAuthController {
    private final Context context;
    private PendingActionCallback authInterface;
    private String username;
    private String passwordSHA;
    private String authType;

    public SalesmanAuthController(Context context, PendingActionCallback authInterface) {
        this.context = context;
        this.authInterface = authInterface;
    }

    public static void onCrmInitialized(SalesmanAuthController controller) {
        controller.toggleAuthSession();
    }

    /**
     * Formats the bytes as uppercase hex with two digits per byte, so leading zero bytes keep
     * their zeros; a 32-byte digest gives 64 characters.
     */
    private String bin2hex(byte[] data) {
        return String.format("%0" + (data.length * 2) + "X", new BigInteger(1, data));
    }

    /**
     * The password is hashed as UTF-16LE bytes, two per character, so "abc" is digested as 6
     * bytes. Any error yields an empty string.
     */
    private String convertToSHA256(String password) {
        String hash = "";
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            byte[] arr = password.getBytes(StandardCharsets.UTF_16LE);
            byte[] arrDigest = md.digest(arr);
            hash = bin2hex(arrDigest);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return hash;
    }

    private void toggleAuthSession() {
        toggleAuthSessionToDB();
    }

    private void toggleAuthSessionToDB() {
        SettingsManager settingsManager = new SettingsManager();
        // Only "login" takes this branch; any other auth type closes a session.
        if (authType.equals("login")) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("salesman", settingsManager.getSalesman());
            contentValues.put("loginDate", OrdersHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
            OrdersDatabase.getInstance().awaitInstance().insertRow(contentValues, "authSession");
            OrdersDatabase.getInstance().close();
        } else {
            int authSessionId = 0;
            OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
            // Finds the newest session with no logout date. The limit returns at most one row;
            // with none, the id stays 0.
            Cursor cursor = db.rawQuery("select  authSession from authSession where logoutDate is null or logoutDate = '' order by authSession desc limit 0,1");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    authSessionId = cursor.getInt(0);
                    cursor.moveToNext();
                }
                cursor.close();
            }

            // With no open session, a row is inserted with login and logout both set to now, and
            // its new id is used.
            if (authSessionId < 1) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("salesman", settingsManager.getSalesman());
                contentValues.put("loginDate", OrdersHelper.formatCurrentDate("yyyy-MM-dd " +
                        "HH:mm:ss"));
                contentValues.put("logoutDate", OrdersHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
                authSessionId = (int) db.insertRow(contentValues, "authSession");
            } else {
                db.executeRawQuery("update authSession set logoutDate = '" + OrdersHelper.formatCurrentDate("yyyy-MM-dd " +
                        "HH" +
                        ":mm:ss") + "' where authSession = " + authSessionId);
            }

            // Records not yet bound to a session, those with authSession below 1, are assigned to
            // the session just closed.
            db.executeRawQuery("update findoc set authSession = " + authSessionId + " where " +
                    "authSession < 1");
            db.executeRawQuery("update soaction set authSession = " + authSessionId + " where " +
                    "authSession < 1");
            db.executeRawQuery("update answers set authSession = " + authSessionId + " where " +
                    "authSession < 1");
            db.deleteRows("routeCustContainers", null);
            OrdersDatabase.getInstance().close();

        }
    }

    public int customDownload(JSONArray jsonArray, List<String> deletedItems, int resultTypeId) {
        String status;
        JSONObject jsonObj = jsonArray.optJSONObject(0);
        if (jsonObj != null) {
            status = jsonObj.optString("status", "");
            if (status.equals("ok")) {
                SettingsManager settings = new SettingsManager();
                // On logout the salesman is reset to 0 and the name to ""; any other auth type
                // takes the server's prsn and prsnName.
                settings.setSalesman(authType.equals("logout") ? 0 : jsonObj.optInt("prsn", 0));
                settings.setPrsnName(authType.equals("logout") ? "" : jsonObj.optString("prsnName", ""));
                SoactionController controller = new SoactionController(context);
                // The session toggle waits for CRM initialization. A "notFound" reply shows the
                // server message instead, and the session is left unchanged.
                controller.initCrm().thenRun(() -> onCrmInitialized(this));
                return 0;
            } else if (status.equals("notFound")) {
                String message = jsonObj.optString("message", "");
                ((Activity)context).runOnUiThread(() ->
                        Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, 0).show());
            }
        }
        return 0;
    }

    /**
     * Flat list of alternating keys and values, filled from the last authenticate call.
     */
    public List<String> getExtraPostParams() {
        List<String> list = new ArrayList<>();
        list.add("username");
        list.add(username);
        list.add("password");
        list.add(passwordSHA);
        list.add("authType");
        list.add(authType);
        return list;
    }

    public void authenticate(String username, String password, String authType) {
        this.username = username;
        // An empty password sends an empty hash. A non-empty hash is sent Base64-encoded.
        this.passwordSHA = TextUtils.isEmpty(password) ? "" : convertToSHA256(password);
        // The 64-character hex hash is encoded from its UTF-8 bytes into 88 Base64 characters,
        // which the default flags wrap with line breaks.
        if (!TextUtils.isEmpty(this.passwordSHA)) {
            this.passwordSHA = Base64.encodeToString(this.passwordSHA.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        }
        this.authType = authType;
        SyncTask sync = new SyncTask((Activity) context, "salesmanAuth", false, false, false, new SyncInterface() {
            @Override
            public void onAsyncCancel(SyncResult result) { }

            @Override
            public void onAsyncSuccess(SyncResult result) { }
        }, this);
        // No parameters are passed here, unlike the login task.
        sync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
