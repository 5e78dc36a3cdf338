/*
 * Sends one message to a remote router on a background thread and reports the outcome through
 * TpdSyncInterface. The constructor picks demo or production credentials and URLs from the sync
 * mode. doInBackground first obtains an access token through a client-credentials login, then
 * posts the JSON message given as the first execute argument. onPostExecute passes a parsed
 * response to onSuccess. A missing token, a failed request, an unparseable reply or cancellation
 * all end in onError with a fixed message.
 */
package com.erp.orders.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.erp.orders.controller.SharedPref;
import com.erp.orders.entity.TpdRouterResponse;
import com.erp.orders.misc.Constants;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

public class TpdSync extends AsyncTask<String, TpdRouterResponse, TpdRouterResponse> {

    private String clientId;
    private String clientSecret;
    private String loginUrl;
    private String postUrl;

    private TpdSyncInterface tpdSyncInterface;

    public TpdSync(TpdSyncInterface tpdSyncInterface) {
        this.tpdSyncInterface = tpdSyncInterface;

        // Any mode other than "demo" uses the production settings.
        if (new SharedPref().getSyncMode().equals("demo")) {
            clientId = Constants.TPD_DEMO_CLIENT_ID;
            clientSecret = Constants.TPD_DEMO_CLIENT_SECRET;
            loginUrl = Constants.TPD_DEMO_LOGIN_URL;
            postUrl = Constants.TPD_DEMO_POST_URL;
        } else {
            clientId = Constants.TPD_PROD_CLIENT_ID;
            clientSecret = Constants.TPD_PROD_CLIENT_SECRET;
            loginUrl = Constants.TPD_PROD_LOGIN_URL;
            postUrl = Constants.TPD_PROD_POST_URL;
        }
    }

    @Override
    protected TpdRouterResponse doInBackground(String... strings) {

        String accessToken = loginToRouter();

        // An empty token means the login failed, so no message is posted and null is returned,
        // which onPostExecute reports as an error.
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }

        // Only the first execute argument is sent; any further arguments are ignored.
        return sendTpdMessage(accessToken, strings[0]);
    }

    @Override
    protected void onPostExecute(TpdRouterResponse response) {
        super.onPostExecute(response);
        if (tpdSyncInterface != null) {
            // The whole response string is set only after the reply was read and parsed, so a null
            // or empty value marks a failed request.
            if (response != null && !TextUtils.isEmpty(response.getWholeRouterResponseStr())) {
                tpdSyncInterface.onSuccess(response);
            } else {
                showErrorMessage();
            }
        }
    }

    /**
     * Both cancellation callbacks report the same error, whichever overload the platform invokes.
     */
    @Override
    protected void onCancelled(TpdRouterResponse response) {
        super.onCancelled(response);

        if (tpdSyncInterface != null)
            showErrorMessage();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (tpdSyncInterface != null)
            showErrorMessage();
    }

    /**
     * Connect to TPD router and take access token with which we make the requests afterwards
     */
    private String loginToRouter() {
        // Allows 15 s to connect and up to 180 s to read the reply.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(180000L, TimeUnit.MILLISECONDS)
                .build();

        FormBody.Builder params = new FormBody.Builder();
        params.add("client_id", clientId);
        params.add("client_secret", clientSecret);
        // Uses the OAuth client-credentials grant; the reply is expected to be a JSON object with
        // an access_token field.
        params.add("grant_type", "client_credentials");

        Request request = new Request.Builder()
                .url(loginUrl)
                .post(params.build())
                .build();

        // Any network, parsing or missing-field error leaves token as "", which doInBackground
        // treats as a failed login.
        String token = "";
        try {
            // OkHttp calls this authenticator only after a 401 challenge; it then retries the same
            // request with Basic credentials built from the client id and secret.
            Response rsp = client.newBuilder()
                    .authenticator(new Authenticator() {
                        @Override
                        public @Nullable
                        Request authenticate(Route route, Response response) {
                            String credential = Credentials.basic(clientId, clientSecret);
                            return response.request().newBuilder()
                                    .header("Authorization", credential)
                                    .build();
                        }
                    })
                    .build().newCall(request).execute();
            
            String jsonData = rsp.body().string();
            JsonElement jsonElement = new JsonParser().parse(jsonData);
            JsonObject jsonObj = jsonElement.getAsJsonObject();
            token = jsonObj.get("access_token").getAsString();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        return token;
    }

    /**
     *
     * @param accessToken The token retrieved earlier
     * @param tpdMessage The format for TPD message
     */
    private TpdRouterResponse sendTpdMessage(String accessToken, String tpdMessage) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .readTimeout(180000L, TimeUnit.MILLISECONDS)
                .build();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, tpdMessage);

        Request request = new Request.Builder()
                .url(postUrl)
                .post(body)
                .build();

        // Starts as an empty response, so a failure after this point still returns a non-null
        // object without the whole response string. If Gson returns null for an empty body, the
        // following setter throws and null is returned instead.
        TpdRouterResponse response = new TpdRouterResponse();
        
        try {
            String hash = md5(tpdMessage);
    
            // The token and the MD5 hash of the body are added when the authenticator runs, that
            // is on a retry after a 401 challenge.
            Response rsp = client
                    .newBuilder()
                    .authenticator(new Authenticator() {
                        @Override
                        public @Nullable
                        Request authenticate(Route route, Response response) {
                            return response.request().newBuilder()
                                    .header("Authorization", accessToken)
                                    .header("X-OriginalHash", hash)
                                    .header("Content-Type", "application/json")
                                    .build();
                        }
                    }).build()
                    .newCall(request)
                    .execute();
            
            String jsonData = rsp.body().string();
            // The HTTP code is kept even for error statuses, since the body is parsed whatever the
            // code is.
            int responseCode = rsp.code();
            
            // Receive response, in case it has error
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Applies to primitive boolean fields of TpdRouterResponse, which the router sends as
            // integers.
            gsonBuilder.registerTypeAdapter(boolean.class, new BooleanTypeAdapter());
            response = gsonBuilder.create().fromJson(jsonData, TpdRouterResponse.class);
            response.setHttpCode(responseCode);
            response.setWholeRouterResponseStr(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        return response;
    }

    private void showErrorMessage() {
        tpdSyncInterface.onError("Παρουσιάστηκε κάποιο πρόβλημα με την αποστολή του μηνύματος Τ&Τ");
    }

    /**
     * Returns the lowercase hex MD5 of the message's UTF-8 bytes, 32 characters long, or "" if the
     * digest cannot be created.
     */
    private static String md5(String tpdMessage) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(tpdMessage.getBytes(StandardCharsets.UTF_8));
            byte[] messageDigest = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension: byte -1 gives 255, written "ff" instead
                // of "ffffffff". A byte of 10 gives "a", which the loop below pads to "0a".
                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
                while (h.length() < 2)
                    h.insert(0, "0");
                hexString.append(h);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Callbacks are invoked from onPostExecute or onCancelled, so they run on the main thread.
     */
    public interface TpdSyncInterface {
        void onSuccess(TpdRouterResponse routerResponse);

        void onError(String message);
    }

    /**
     * Parses boolean fields sent as int (1 = true, anything else = false).
     */
    static class BooleanTypeAdapter implements JsonDeserializer<Boolean> {
        /**
         * For example, 1 gives true, while 0 or 2 give false; a non-numeric value throws, and
         * sendTpdMessage catches the exception.
         */
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return json.getAsInt() == 1;
        }
    }
}
