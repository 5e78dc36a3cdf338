package com.erp.orders.misc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import alert.AlertDialog2;
import alert.AlertParams;
import app.backpress.DialogClickListener;
import com.erp.orders.R;
import com.erp.orders.restsync.model.AsyncError;
import dialogs.AlertDialogBuilder;
import listener.DeferredTask;
import messagebar.TextMessageBar;
import messagebar.MessageBar;

/**
 * Static helpers for dialogs, snackbars and toasts. Most of them post their work to the main
 * thread.
 */
public final class DialogUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only the latest progress dialog is held here, and dismissDialog acts on that one alone.
     */
    public static AlertDialog2 dialog;

    public final Activity activity;

    public DialogUtils(Activity activity) {
        this.activity = activity;
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showSnackbar(View view, String message, int type) {
        TextMessageBar snackbar;
        // Type 0 makes the bar with duration -1 and every other type uses 0.
        switch (type) {
            case 0:
                snackbar = MessageBar.make(view, message, -1);
                break;
            default:
                snackbar = MessageBar.make(view, message, 0);
        }

        ((TextView) snackbar.view.findViewById(R.id.messagebar_message)).setMaxLines(3);
        // Type 4 reaches JsCallRunnable's default branch, which shows the bar on the main thread.
        mainHandler.post(new JsCallRunnable(snackbar,4));
    }

    public static void showMessage(Context context, String title, String message) {
        mainHandler.post(new DeferredTask(context, title, message,10));
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener yesClickListener, DialogInterface.OnClickListener noClickListener) {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(context);
        AlertParams params = (AlertParams) alertDialog.params;
        params.message = message;
        // The confirm dialog is not cancelable, so it closes only through the Yes or No button.
        params.cancelable = false;
        alertDialog.setPositiveButton(R.string.btnYes, yesClickListener);
        alertDialog.setNegativeButton(R.string.btnNo, noClickListener);
        alertDialog.show();
    }

    public static void showErrorDialog(final AsyncError error, Activity activity) {
        // A dialog on a finishing or destroyed activity cannot be shown, so the error is dropped
        // in that case.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            AlertDialogBuilder alertDialog = new AlertDialogBuilder(activity);
            AlertParams params = (AlertParams) alertDialog.params;
            params.title = activity.getString(R.string.title_error);
            params.message = error.getErrorMsg();
            params.cancelable = true;

            // The Retry button appears only when the error carries a retry callback.
            if (error.getRetryCallback() != null) {
                alertDialog.setPositiveButton(activity.getString(R.string.retry), new DialogClickListener(activity,error,3));
            }

            alertDialog.setNegativeButton(activity.getString(R.string.btn_cancel), null);
            alertDialog.show();
        }
    }

    public static void showProgressDialog(Context context, String message) {
        dialog = new AlertDialogBuilder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.updating);
        View view = View.inflate(context, R.layout.progress_view, null);
        dialog.setView(view);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
    }

    /**
     * toast is the Toast duration, passed through as ActionRunnable's position.
     */
    public static void showToast(int toast,  Context context,String text) {
        mainHandler.post(new ActionRunnable(context, text, toast, 0));
    }

    public final void showSnackbarOnContent( int snackbar, String content) {
        View view = activity.findViewById(android.R.id.content);
        showSnackbar(view, content, snackbar);
    }

}
