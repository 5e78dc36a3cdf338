/*
 * UI feedback helpers. Toasts and alerts, plain and HTML, are posted to a main-thread handler, so
 * they can be called from any thread. Snackbars need an instance bound to an activity; they are
 * built on the calling thread and shown through the handler. The loading dialog sits in a static
 * field, so showLoadingDialog and hideLoadingDialog pair up across callers. The loading and
 * confirmation dialogs are built and shown on the calling thread.
 */
package com.erp.orders.misc;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.R;
import com.google.android.material.snackbar.Snackbar;

public class MyDialog {

    /**
     * These are MyDialog's own codes, which makeSnackbar maps to Snackbar constants. showToast
     * passes the value straight to Toast, whose short and long durations are also 0 and 1.
     */
    public final static int LENGTH_LONG = 1;
    public final static int LENGTH_SHORT = 0;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;

    /**
     * A second showLoadingDialog overwrites this reference, so hideLoadingDialog dismisses only
     * the most recent dialog.
     */
    private static AlertDialog loadingDialog;

    public MyDialog(Activity activity){
        this.activity = activity;
    }

    public static void showToast(Context context, String message, int length) {
        handler.post(()-> Toast.makeText(context, message, length).show());
    }

    public static void showAlert(Context context, String title, String message) {
        handler.post(()-> new AlertDialog.Builder(context)
                .setTitle(title).setMessage(message)
                .setCancelable(false)
                .setNegativeButton(context.getString(R.string.closeSt), null)
                .show());
    }

    public static void showAlertHtml(Context context, String title, String message) {
        handler.post(()-> new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .setCancelable(false)
                .setNegativeButton(context.getString(R.string.closeSt), null)
                .show());
    }

    /**
     *
     * @param length should be one of {@link MyDialog#LENGTH_LONG} or {@link MyDialog#LENGTH_SHORT}
     */
    public void showSnackbar(String text, int length) {
        // android.R.id.content is the root view of the activity's content, so the snackbar
        // attaches to the whole screen.
        final View rootView = activity.findViewById(android.R.id.content);
        makeSnackbar(rootView, text, length);
    }

    public void showSnackbar(View view, String text, int length) {
        makeSnackbar(view, text, length);
    }

    private void makeSnackbar(View view, String text, int length) {
        Snackbar snackbar;
        // Any value other than LENGTH_SHORT gives a long snackbar.
        if (length == LENGTH_SHORT)
            snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        else
            snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);

        final TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        // Lets longer messages wrap to three lines instead of being cut short.
        textView.setMaxLines(3);

        // Only the show call is posted; the snackbar itself was made on the caller's thread.
        handler.post(snackbar::show);
    }

    public static void showLoadingDialog(String message, Context context) {
        // Builds and shows the dialog directly, so callers must already be on the main thread.
        loadingDialog = new AlertDialog.Builder(context).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle(R.string.pleaseWait);
        loadingDialog.setView(android.view.View.inflate(context, R.layout.progress_dialog, null));
        loadingDialog.show();
        // The dialog's views exist only after show(), which is why the lookup comes after it.
        TextView progressText = loadingDialog.findViewById(R.id.progressText);
        progressText.setText(message);
    }

    public static void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Unlike the alerts, this call is not posted to the handler and must be made from the UI
     * thread.
     */
    public static void showConfirmationDialog(Context context, String message, DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.yesSt, yesListener)
                .setNegativeButton(R.string.noSt, noListener)
                .show();
    }

}
