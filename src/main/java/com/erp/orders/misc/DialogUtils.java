/*
 * Shows dialogs, snackbars, toasts and messages. The snackbar, message and toast calls post their
 * work to mainHandler on the main looper, while the confirm, error and progress dialogs are shown
 * on the calling thread. The latest progress dialog is kept in a static field so dismissDialog can
 * close it.
 */
package com.erp.orders.misc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.backpress.DialogClickListener;
import com.erp.orders.R;
import com.erp.orders.restsync.model.AsyncError;
import com.google.android.material.snackbar.Snackbar;
import listener.DeferredTask;

public final class DialogUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds only the most recent progress dialog. Each showProgressDialog call replaces it, so
     * dismissDialog reaches only that one.
     */
    public static AlertDialog dialog;

    public final Activity activity;

    public DialogUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing when no progress dialog was ever shown or it is already closed.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showSnackbar(View view, String message, int type) {
        Snackbar snackbar;
        // Type 0 makes the bar with duration -1 (LENGTH_SHORT) and every other type uses 0 (LENGTH_LONG).
        switch (type) {
            case 0:
                snackbar = Snackbar.make(view, message, -1);
                break;
            default:
                snackbar = Snackbar.make(view, message, 0);
        }

        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(3);
        // The text may wrap to three lines. The show itself runs later on the main thread through
        // JsCallRunnable, whose type 4 falls to its Snackbar case.
        mainHandler.post(new JsCallRunnable(snackbar,4));
    }

    public static void showMessage(Context context, String title, String message) {
        mainHandler.post(new DeferredTask(context, title, message,10));
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener yesClickListener, DialogInterface.OnClickListener noClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setMessage(message);
        // Not cancelable, so the user must pick yes or no.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.btnYes, yesClickListener);
        alertDialog.setNegativeButton(R.string.btnNo, noClickListener);
        alertDialog.show();
    }

    public static void showErrorDialog(final AsyncError error, Activity activity) {
        // A finishing or destroyed activity gets no dialog, since its window can no longer show
        // one.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle(activity.getString(R.string.title_error));
            alertDialog.setMessage(error.getErrorMsg());
            alertDialog.setCancelable(true);

            // Retry appears only when the error carries a retry callback; cancel just closes the
            // dialog.
            if (error.getRetryCallback() != null) {
                alertDialog.setPositiveButton(activity.getString(R.string.retry), new DialogClickListener(activity,error,3));
            }

            alertDialog.setNegativeButton(activity.getString(R.string.btn_cancel), null);
            alertDialog.show();
        }
    }

    public static void showProgressDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.updating);
        View view = View.inflate(context, R.layout.progress_view, null);
        dialog.setView(view);
        // The message is set after show, since the dialog's inflated view is found only once it is
        // shown.
        dialog.show();
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
    }

    /**
     * The toast argument is the Toast duration, passed on as the runnable's position.
     */
    public static void showToast(int toast,  Context context,String text) {
        mainHandler.post(new ActionRunnable(context, text, toast, 0));
    }

    public final void showSnackbarOnContent( int snackbar, String content) {
        View view = activity.findViewById(android.R.id.content);
        showSnackbar(view, content, snackbar);
    }

}
