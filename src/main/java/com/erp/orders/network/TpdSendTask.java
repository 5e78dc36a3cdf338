/*
 * Posts one T&T message in the background and turns the router's reply into on-screen feedback for
 * a WMS document. doInBackground sends the JSON, then parses either the success body or the error
 * body through parseResponse. onPostExecute runs on the UI thread: on a clean reply it shows a
 * toast and hands off to activity.uploadFindoc; on router errors it builds error and information
 * texts and shows them in a full-screen dialog with OK and resend buttons. A missing reply, a
 * failed call or a cancel goes to showSendError, which closes the wait dialog and shows a generic
 * failure message.
 */
package com.erp.orders.network;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

import okhttp3.RequestBody;


import androidx.appcompat.app.AlertDialog;

import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.erp.orders.R;
import com.erp.orders.activities.ActivityWms;
import com.erp.orders.activities.ConfirmClickListener;
import com.erp.orders.activities.ResultCallback;
import com.erp.orders.activities.TpdErrorClickListener;
import com.erp.orders.controller.RouterResponseUtils;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Tpd;
import com.erp.orders.entity.TpdErrorCode;
import com.erp.orders.entity.TpdRouterResponse;
import com.erp.orders.entity.TpdRouterResponseError;
import com.erp.orders.entity.TpdRouterResponseWrapper;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.restsync.http.DynamicApiService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network.ApiClientFactory;

import database.OrdersDatabase;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;

/**
 * Background task that posts one T&T message to the portal sync endpoint. It then shows the
 * router's result on the activity. A null activity means the task only sends and shows nothing.
 */
public final class TpdSendTask extends AsyncTask<String, Void, TpdRouterResponse> {

    /**
     * When null, every UI step is skipped: both cancel handlers and onPostExecute test this first,
     * so the task only sends.
     */
    public final ActivityWms activity;
    public final WmsFindoc findoc;
    public final Tpd tpd;
    /**
     * Wait dialog shown by the caller while the send runs; it is dismissed once a reply or an
     * error arrives.
     */
    public final AlertDialog dialog;
    /**
     * Not used here directly; it is passed on to uploadFindoc and to the dialog button listeners.
     */
    public final ResultCallback callback;

    public TpdSendTask(ActivityWms activity, WmsFindoc findoc, Tpd tpd, AlertDialog dialog, ResultCallback callback) {
        this.activity = activity;
        this.findoc = findoc;
        this.tpd = tpd;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final TpdRouterResponse doInBackground(String... params) {
        // Expects two params: the JSON message first, the auth token second; fewer than two throws
        // before any request is made.
        String message = params[0];
        String authToken = params[1];
        // Resolves to the portal base URL plus "/api/sync/tnt".
        String publickey2 = ApiConfig.getPortalBaseUrl().concat("/api/sync/") + "tnt";

        RequestBody body = RequestBody.create(message, MediaType.parse("application/json; charset=utf-8"));
        DynamicApiService service = ApiClientFactory.getClient().create(DynamicApiService.class);

        // Starts as a fresh response so that a failed call still returns non-null; the UI then
        // treats it as a failure because parseResponse never set its raw body string.
        TpdRouterResponse ret = new TpdRouterResponse();
        try {
            // Runs synchronously, which is allowed because this is the worker thread; the token
            // goes in the last map under the key "license".
            Response<ResponseBody> httpResponse = service.executePost(publickey2, body, Collections.emptyMap(), Collections.singletonMap("license", authToken)).execute();
            // Both bodies are closed by try-with-resources; the success body is preferred, and the
            // error body is parsed the same way so router errors in a 400 or 500 reply still reach
            // the UI.
            try (ResponseBody response = httpResponse.body();
                 ResponseBody errorResponse = httpResponse.errorBody()) {
                if (response != null) {
                    ret = parseResponse(response.string());
                } else if (errorResponse != null) {
                    ret = parseResponse(errorResponse.string());
                }
            }
        } catch (Exception e) {
            SentryLogcatAdapter.e("TPD_MESSAGE_SEND", "sendTpdMessage: ", e);
        }
        return ret;
    }

    @Override
    public final void onCancelled(TpdRouterResponse response) {
        if (activity != null) {
            showSendError();
        }
    }

    @Override
    public final void onCancelled() {
        super.onCancelled();
        if (activity != null) {
            showSendError();
        }
    }

    public static TpdRouterResponse parseResponse(String body) {

        // Registers TpdSync.BooleanTypeAdapter for primitive boolean fields so the router's
        // boolean values go through that adapter instead of Gson's default handling.
        Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new TpdSync.BooleanTypeAdapter()).create();
        TpdRouterResponseWrapper wrapper = gson.fromJson(body, TpdRouterResponseWrapper.class);
        TpdRouterResponse response = wrapper.getResponse();
        // Copies the wrapper's HTTP code into the response; onPostExecute later shows the resend
        // button only when this is 400 or 500.
        response.setHttpCode(wrapper.getHttpRequestCode());
        // Stores the raw JSON; a non-empty value is what onPostExecute takes as proof that a reply
        // was parsed.
        response.setWholeRouterResponseStr(body);
        return response;
    }

    @Override
    public final void onPostExecute(TpdRouterResponse response) {
        super.onPostExecute(response);

        if (activity == null) {
            return;
        }

        AlertDialog dialogWait = dialog;

        if (response != null && !TextUtils.isEmpty(response.getWholeRouterResponseStr())) {
            try {
                // Any exception from dismissing the wait dialog is swallowed so handling of the
                // reply carries on.
                if (dialogWait.isShowing())
                    dialogWait.dismiss();
            } catch (Exception ex) {
            }

            // Falls back to the document's message type before buildErrorResponse reads the response.
            if (TextUtils.isEmpty(response.getMessageType())) {
                response.setMessageType(findoc.getMessage_type());
            }

            tpd.setTpdRouterResponse(response);
            // The reply is stored on tpd twice: as parsed and as the summary built by
            // RouterResponseUtils.buildErrorResponse, both available to the listeners that receive
            // tpd.
            tpd.setTpdRouterResponseS1(RouterResponseUtils.buildErrorResponse(response, findoc.getFindoc()));

            if (response.hasError()) {

                TpdRouterResponse rResp = tpd.getTpdRouterResponse();
                StringBuilder errMessageSb = new StringBuilder();
                StringBuilder infoMessageSb = new StringBuilder();
                StringBuilder errScanddedCodes = new StringBuilder();
                SettingsManager settingsManager = new SettingsManager();
                Gson gson = new Gson();
                // Known error codes come from settings as JSON; each entry supplies a user-facing
                // description and a return type for one code.
                List<TpdErrorCode> list = gson.fromJson(settingsManager.getTpdErrorCodes(), RouterResponseUtils.errorCodeListType);

                List<TpdRouterResponseError> errors = rResp.getErrors() != null ? rResp.getErrors() : Collections.emptyList();
                for (TpdRouterResponseError error : errors) {
                    String userDescr = "";
                    String errorType = "";
                    //αν λαμβανω μονο το μηνυμα το αλλαζω σε περίπτωση που το βρω στην λιστα των μηνυματων
                    for (TpdErrorCode eCode : list) {
                        if (!TextUtils.isEmpty(error.getCode()) && error.getCode().equalsIgnoreCase(eCode.getCode())) {
                            userDescr = eCode.getDescription();
                            errorType = eCode.getReturnType();
                            break;
                        }
                    }

                    String errorText = (TextUtils.isEmpty(error.getDescription())) ? "" : error.getDescription();
                    //αν το μυνημα αρχίζει με error τοτε προσθέτω στα λαθη αλλιώς στα μηνυματα πληροφοριων

                    if (errorText.startsWith("ERROR:") || errorText.equals("")) {
                        errMessageSb.append("\n").append(userDescr).append("\n").append(errorText);
                        errMessageSb.append("\n");
                    } else {
                        infoMessageSb.append("\n").append(userDescr).append("\n").append(errorText);
                        infoMessageSb.append("\n");
                    }
                    StringBuilder vazouList = new StringBuilder();

                    // For return type "UI" the data holds '#'-separated entries, for example "A#B"
                    // gives two, and each entry becomes one listed line, prefixed with an item
                    // name when one is found.
                    if (errorType.equalsIgnoreCase("UI")) {
                        String itemSkus[] = null;
                        if (error.getData().length() > 0)
                            itemSkus = error.getData().split("#");

                        if (itemSkus != null) {
                            for (String itemsku : itemSkus) {
                                String itemSku = "";
                                String itemName = "";
                                String scannedCode;

                                // split the entry into the lookup code and the code shown as scanned
                                try {

                                    // Each prefix branch cuts the lookup code and the scanned code
                                    // at fixed offsets; an entry too short for its offsets throws
                                    // and is caught below.
                                    if (itemsku.startsWith("KPL1")) {
                                        itemSku = itemsku.substring(13, 17);
                                        scannedCode = itemsku.replaceAll("KPL1", "").substring(0, 9);
                                    } else if (itemsku.startsWith("LEGR1")) {
                                        itemSku = itemsku.substring(15, 21);
                                        scannedCode = itemsku.replaceAll("LEGR1", "").substring(0, 10);
                                    } else if (itemsku.startsWith("INX")) {
                                        itemSku = itemsku.substring(12, 16);
                                        scannedCode = itemsku.replaceAll("INX", "").substring(0, 9);
                                    } else if (itemsku.startsWith("LEWL")) {
                                        itemSku = itemsku.substring(13, 18);
                                        scannedCode = itemsku.replaceAll("LEWL", "").substring(0, 9);
                                    } else if (itemsku.substring(0, 4).matches("^[0-9].*$")) {
                                        itemSku = itemsku.substring(0, 14);
                                        scannedCode = itemsku.replace(itemSku, "");
                                    } else {
                                        scannedCode = "";
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    scannedCode = "";
                                }

                                // Scanned codes are collected only when the description starts
                                // with "ERROR:", each followed by "~~~~".
                                if (errorText.startsWith("ERROR:")) {
                                    if (!TextUtils.isEmpty(scannedCode)) {
                                        errScanddedCodes.append(scannedCode).append("~~~~");
                                    }
                                }
                                // Single quotes in the code are doubled before it is placed in the
                                // SQL text; the lookup goes through mtrsubstitute to find the
                                // item's mtrl.
                                String query = "select name from mtrl where mtrl = (select distinct(mtrl) from mtrsubstitute where code = '" + itemSku.replace("'", "''") + "')";
                                Cursor cursor = OrdersDatabase.getInstance().awaitInstance().rawQuery(query);
                                if (cursor != null) {
                                    cursor.moveToFirst();
                                    // If several rows come back, the last name wins.
                                    while (!cursor.isAfterLast()) {
                                        itemName = cursor.getString(cursor.getColumnIndex("name"));
                                        cursor.moveToNext();
                                    }
                                    cursor.close();
                                }

                                // The database is closed after each entry's lookup, so the next
                                // entry reopens it through awaitInstance.
                                OrdersDatabase.getInstance().close();

                                if (!TextUtils.isEmpty(itemName)) {
                                    vazouList.append("• ");
                                    vazouList.append(itemName);
                                    vazouList.append(" - ");
                                }

                                vazouList.append(itemsku);
                                vazouList.append("\n");
                            }

                            if (errorText.startsWith("ERROR:") || errorText.equals("")) {
                                errMessageSb.append(vazouList);
                            } else {
                                infoMessageSb.append(vazouList);
                            }
                        }

                    } else {
                        if (errorText.startsWith("ERROR:") || errorText.equals("")) {
                            errMessageSb.append(error.getData());
                            errMessageSb.append("\n");
                        } else {
                            infoMessageSb.append(error.getData());
                            infoMessageSb.append("\n");
                        }
                    }
                }

                // Drops the trailing separator: "A~~~~B~~~~" (10 chars) becomes "A~~~~B"; a buffer
                // of 4 chars or fewer gives an empty string.
                String errorScannedCodesArr = (!TextUtils.isEmpty(errScanddedCodes) && errScanddedCodes.length() > 4) ?
                        errScanddedCodes.substring(0, errScanddedCodes.length() - 4) : "";

                // Order matters to TpdErrorClickListener: index 0 is information, 1 is errors, 2
                // is the joined scanned codes.
                final String[] arrayMessages = new String[]{infoMessageSb.toString(), errMessageSb.toString(), errorScannedCodesArr};

                View viewMessages = View.inflate(activity, R.layout.dialog_view_tpd_messages, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                builder.setView(viewMessages);
                builder.setCancelable(false);

                AlertDialog dialogMessg = builder.create();
                dialogMessg.show();

                // Window attributes are copied and then forced to full width and height after
                // show(), so the dialog fills the screen.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(Objects.requireNonNull(dialogMessg.getWindow()).getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogMessg.getWindow().setAttributes(layoutParams);
                dialogMessg.getWindow().setGravity(Gravity.CENTER);

                TextView tvTpdErrors = (TextView) dialogMessg.findViewById(R.id.tv_s1messages_errors);
                TextView tvTpdinformationpdMessages = (TextView) dialogMessg.findViewById(R.id.tv_s1messages_information);

                CardView cardViewTpdErrors = (CardView) dialogMessg.findViewById(R.id.card_view_tpd_errors);
                CardView cardViewTpdMessages = (CardView) dialogMessg.findViewById(R.id.card_view_tpd_information);

                Button btnTpdMessagesOk = (Button) dialogMessg.findViewById(R.id.btn_dialog_s1messages_ok);
                Button btnResend = (Button) dialogMessg.findViewById(R.id.btn_dialog_s1messages_resend);

                if (!TextUtils.isEmpty(arrayMessages[1])) {
                    tvTpdErrors.setText(arrayMessages[1].trim());
                } else {
                    // The empty errors card is made INVISIBLE and keeps its space, while the empty
                    // information card below is GONE and takes none.
                    cardViewTpdErrors.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(arrayMessages[0])) {
                    tvTpdinformationpdMessages.setText(arrayMessages[0].trim());
                } else {
                    cardViewTpdMessages.setVisibility(View.GONE);
                }

                btnTpdMessagesOk.setOnClickListener(new TpdErrorClickListener(activity, dialogMessg, tpd, findoc, callback, arrayMessages));

                // Resend is offered only when the router reported HTTP 400 or 500.
                btnResend.setVisibility((tpd.getTpdRouterResponse().getHttpCode() == 400 || tpd.getTpdRouterResponse().getHttpCode() == 500) ? View.VISIBLE : View.GONE);

                btnResend.setOnClickListener(new ConfirmClickListener(callback, activity, tpd, findoc, dialogMessg));

            } else {
                // With no router error, a success toast is shown and the document upload continues
                // with the same tpd and callback.
                DialogUtils.showToast(1, activity, "Το μήνυμα Τ&Τ στάλθηκε επιτυχώς χωρίς λάθη.");
                activity.uploadFindoc(findoc, tpd, callback);
            }
        } else {
            // Reached when the response is null or has no raw body, as happens after a failed call
            // or a failed parse.
            showSendError();
        }
    }

    /**
     * Callers check activity for null first; this method uses it directly.
     */
    public final void showSendError() {
        // Dismisses the wait dialog only if it is still showing, then shows a generic send-failure
        // message with an empty title.
        AlertDialog dialogWait = dialog;

        if (dialogWait.isShowing()) {
            dialogWait.dismiss();
        }

        DialogUtils.showMessage(activity, "", "Παρουσιάστηκε κάποιο πρόβλημα με την αποστολή του μηνύματος Τ&Τ");
    }
}
