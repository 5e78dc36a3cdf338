/*
 * Handles salesman sign-in and sign-out. login hashes the password and sends it with the stored
 * auth token through authHelper, while loginWithToken sends an access token instead; both hand
 * success to an MtrlInsertAction built the same way. logoutPreviousSession works on the local
 * OrdersDatabase: it closes or creates an authSession row, attaches unassigned findoc, soaction
 * and answers rows to it, and then clears the stored salesman. salesmanState and errorState are
 * exposed for observers.
 */
package com.erp.orders.viewmodels;

import app.checks.MtrlInsertAction;

import database.OrdersDatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import android.util.Base64;
import androidx.lifecycle.MutableLiveData;

import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.restsync.http.HttpAuthService;
import com.erp.orders.restsync.model.auth.TokenUserLoginRequest;

import app.adapter.SalesmanMicrosoftLoginCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import dorvolin.ActionErrorConsumer;
import dorvolin.PasswordLoginErrorConsumer;

public class SalesmanAuthViewModel extends AuthViewModel {

    public final MutableLiveData salesmanState = new MutableLiveData();
    public final MutableLiveData errorState = new MutableLiveData();

    /**
     * Closes the newest session that has no logout date. If none is open, it inserts one whose
     * login and logout are both now. Unassigned records are then tied to that session, and the
     * salesman is forgotten.
     */
    public final void logoutPreviousSession() {
        // Both the database and the cursor sit in try-with-resources, so they are closed even if a
        // query throws.
        try (OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance()) {
            // An empty-string logout date also counts as open; descending order with limit 0,1
            // picks the highest open session id.
            String sql = "select  authSession from authSession where logoutDate is null or logoutDate = '' order by authSession desc limit 0,1";
            int authSessionId = 0;
            try (Cursor cursor = db.rawQuery(sql)) {
                if (cursor != null) {
                    cursor.moveToFirst();
                    // The loop leaves authSessionId at the last row read, which with limit 1 is
                    // the newest open session; with no rows it stays 0.
                    while (!cursor.isAfterLast()) {
                        authSessionId = cursor.getInt(0);
                        cursor.moveToNext();
                    }
                }
                // An id below 1 means no open session, so a zero-length session is recorded and
                // its new row id is used for the assignments below.
                if (authSessionId < 1) {
                    ContentValues values = new ContentValues();
                    values.put("salesman", settings.getSalesman());
                    values.put("loginDate", OrdersHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    values.put("logoutDate", OrdersHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    authSessionId = (int) db.insertRow(values, "authSession");
                } else {
                    db.executeRawQuery("update authSession set logoutDate = '" + OrdersHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss") +
                            "' where authSession = " + authSessionId);
                }
                // Rows with authSession below 1 are unassigned; these updates run after the id is
                // settled so they receive the session chosen above.
                db.executeRawQuery("update findoc set authSession = " + authSessionId + " where authSession < 1");
                db.executeRawQuery("update soaction set authSession = " + authSessionId + " where authSession < 1");
                db.executeRawQuery("update answers set authSession = " + authSessionId + " where authSession < 1");
                db.deleteRows("routeCustContainers", null);
                // Only once the session row has the salesman is he forgotten (the next resume asks
                // the sign-in again).
                settings.setSalesman(0);
                settings.setPrsnName("");
            }
        }
    }

    public final void login(String authUrl, String username, String userPass, boolean testMode) {
        String strHashedUserPass;
        if (TextUtils.isEmpty(userPass)) {
            strHashedUserPass = "";
        } else {
            // SHA-256 over the UTF-16LE bytes, written as lowercase hex
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(userPass.getBytes(StandardCharsets.UTF_16LE));
                // Two hex digits per byte, so the 32-byte digest becomes 64 characters.
                StringBuilder builder = new StringBuilder(digest.length * 2);
                for (int index = 0; index < digest.length; index++) {
                    builder.append(String.format("%02x", Byte.valueOf(digest[index])));
                }
                strHashedUserPass = builder.toString();
            } catch (NoSuchAlgorithmException ex) {
                throw new RuntimeException("SHA-256 Algorithm not found", ex);
            }
        }

        String encodedPass;
        // The hex string is Base64-encoded from its UTF-8 bytes, and Base64.DEFAULT appends a line
        // break; an empty password stays empty through both steps.
        if (!TextUtils.isEmpty(strHashedUserPass))
            encodedPass = Base64.encodeToString(strHashedUserPass.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        else
            encodedPass = "";

        String authToken = settings.getAuthToken();
        MtrlInsertAction successConsumer = new MtrlInsertAction(this, 5);
        // The error consumer receives the plain userPass, not the encoded form.
        PasswordLoginErrorConsumer errorConsumer = new PasswordLoginErrorConsumer(this, testMode, authUrl, username, userPass, 1);

        authHelper.salesmanLogin(authToken, username, encodedPass, successConsumer, errorConsumer);
    }

    public final void loginWithToken(String accessToken, boolean testMode) {
        // Built with the same arguments as in login.
        MtrlInsertAction successConsumer = new MtrlInsertAction(this, 5);
        ActionErrorConsumer errorConsumer = new ActionErrorConsumer(this, testMode, accessToken, 1);

        TokenUserLoginRequest requestBody = new TokenUserLoginRequest(accessToken);
        ((HttpAuthService) authHelper.service).salesmanMicrosoftLogin(requestBody).enqueue(new SalesmanMicrosoftLoginCallback(successConsumer, errorConsumer));
    }
}
