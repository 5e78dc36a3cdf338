/*
 * Drives the login exchange and its replies. tryToLogin stores the credentials and starts a
 * "login" SyncTask, passing itself as the last argument. customDownload reads the status of the
 * first reply object and shows a toast, a snackbar or a device picker. Static accessors expose the
 * context, credentials and database check to LicenseRetryListener, which reruns the same request
 * for a picked license. The stored username and password are shared state, so tryToLogin must run
 * before a reply is handled.
 */
package com.erp.orders.controller;

import com.erp.orders.R;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.activities.ActivityCallback;
import com.erp.orders.activities.DeviceSelectListener;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;

import database.OrdersDatabase;

import com.erp.orders.interfaces.SyncInterface;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated(forRemoval = true)
public class LoginController {
    private Context context;
    private ActivityCallback loginInterface;
    private String username;
    private String password;

    public LoginController(Context context, ActivityCallback loginInterface) {
        this.context = context;
    }

    /**
     * These static accessors let other classes read private state; LicenseRetryListener uses the
     * context, credential and database-check ones.
     */
    public static Context getContext(LoginController controller) {
        return controller.context;
    }

    public static String getPassword(LoginController controller) {
        return controller.password;
    }

    public static String getUsername(LoginController controller) {
        return controller.username;
    }

    public static boolean isDbEmptyOf(LoginController controller) {
        return controller.isDbEmpty();
    }

    public static void showSyncDevicePopupOf(LoginController controller, JSONArray deviceList) {
        controller.showSyncDevicePopup(deviceList);
    }

    /**
     * Returns null, unlike SalesmanAuthController, which returns its post pairs here.
     */
    public List getExtraPostParams() {
        return null;
    }

    /**
     * The result argument is not read; the message is posted to the UI thread, so any thread may
     * call this.
     */
    private void onLoginFinished(String result, String msg) {
        ((Activity)context).runOnUiThread(() -> {
            DialogUtils.showToast(1, context, msg);
        });
    }

    /**
     * A null list shows nothing. An empty list runs SnackbarRunnable on the UI thread instead of
     * the dialog.
     */
    private void showSyncDevicePopup(JSONArray deviceList) {
        if (deviceList == null)
            return;

        // Names and licenses are filled in step, so dialog item i matches license i; a missing key
        // becomes an empty string.
        List<String> devices = new ArrayList<>();
        List<String> licenses = new ArrayList<>();
        for (int i = 0; i < deviceList.length(); i++) {
            JSONObject deviceObject = deviceList.optJSONObject(i);
            devices.add(deviceObject.optString("name", ""));
            licenses.add(deviceObject.optString("license",""));
        }

        if (devices.size() > 0) {
            CharSequence[] deviceArray = devices.toArray(new String[0]);
            CharSequence[] licenseArray = licenses.toArray(new String[0]);
            // This local context is a themed wrapper; the else branch below still sees the field,
            // which must be an Activity.
            ContextThemeWrapper context = new ContextThemeWrapper(this.context, R.style.CustomTheme);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Επιλέξτε συσκευή για συγχρονισμό");
            // Back presses and outside taps do not dismiss it, so the user must pick a device.
            builder.setCancelable(false);

            builder.setItems(deviceArray, new DeviceSelectListener(this, deviceArray, licenseArray, context));

            builder.create().show();
        } else {
            ((Activity)context).runOnUiThread(new SnackbarRunnable(this));
        }
    }

    public int customDownload(JSONArray jsonArray, List<String> deletedItems, int resultTypeId) {
        String deviceName;
        // Only the first array element is read; an empty array or a non-object entry gives null
        // and nothing happens, as does any status other than the three cases.
        JSONObject jsonObj = jsonArray.optJSONObject(0);
        if (jsonObj != null) {
            String status = jsonObj.optString("status", "");
            switch (status) {
                case "ok":
                    deviceName = jsonObj.optString("deviceName", "");
                    SettingsManager settings = new SettingsManager();
                    settings.setResult(status);
                    settings.setDeviceName(deviceName);
                    onLoginFinished(status, "Είστε εγγεγραμμένος στην συσκευή με όνομα " + deviceName);
                    break;
                case "notFound":
                    // username is null until tryToLogin runs. With an empty username or password a
                    // fixed notice is toasted; otherwise the server's message goes to a snackbar.
                    if (username.equals("") || password.equals("")) {
                        onLoginFinished(status,"Δεν είστε εγγεγραμμένος χρήστης.\nΗ συσκευή σας θα συγχρονίσει με DEMO δεδομένα!!!");
                        break;
                    } else {
                        String message = jsonObj.optString("message", "");
                        ((Activity)context).runOnUiThread(() ->
                                Snackbar.make(((Activity) context).findViewById(android.R.id.content), message, 0).show());
                        break;
                    }
                case "show":
                    JSONArray deviceList = jsonObj.optJSONArray("deviceList");
                    ((Activity)context).runOnUiThread(() -> showSyncDevicePopup(deviceList));
                    break;
            }
        }

        return 0;
    }

    private boolean isDbEmpty () {
        // Each call opens and closes the database; the result is true when the stored customer id
        // equals 55 or the database is empty.
        boolean dbEmpty = OrdersDatabase.getInstance().awaitInstance().isDatabaseEmpty();
        OrdersDatabase.getInstance().close();
        return new SettingsManager().getCustomer() == 55 || dbEmpty;
    }

    public void tryToLogin(String username, String password) {
        this.username = username;
        this.password = password;
        // Credentials are stored before the task starts so the notFound check in customDownload
        // can read them.
        new SyncTask((Activity)context, "login", false, false, true, new SyncInterface () {
            public void onAsyncCancel(SyncResult result) {
            }

            public void onAsyncSuccess(SyncResult result) {
            }
        }, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                "username", username, "password", password, "noData", String.valueOf(this.isDbEmpty())
        );
    }
}
