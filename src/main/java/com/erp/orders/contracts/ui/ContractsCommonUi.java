/*
 * Static helpers that build Android dialogs and snackbars, and hide the soft keyboard.
 * showLoadingDialog and hideLoadingDialog share one static loadingDialog, so a loading dialog can
 * be closed from code that holds no reference to it. showErrorDialog ties into this: its retry
 * button opens a loading dialog before calling the retry callback, so whatever finishes the retry
 * can close it with hideLoadingDialog.
 */
package com.erp.orders.contracts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.R;
import com.erp.orders.restsync.model.AsyncError;
import com.google.android.material.snackbar.Snackbar;

public final class ContractsCommonUi {
    /**
     * Tracks only the most recently shown loading dialog; a new call replaces the reference
     * without dismissing the earlier dialog.
     */
    private static AlertDialog loadingDialog;

    private ContractsCommonUi() {
    }

    public static void showErrorDialog(AsyncError error, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.errorOccurred));
        builder.setMessage(error.getErrorMsg());
        builder.setCancelable(true);
        // The retry button appears only when the error carries a callback; Cancel is always added
        // and, with a null listener, just dismisses.
        if(error.getRetryCallback() != null) {
            builder.setPositiveButton(context.getString(R.string.retry), (dialog, id1) -> {
                showLoadingDialog(context.getString(R.string.retrying), context);
                error.getRetryCallback().retry();
            });
        }
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        builder.show();
    }

    public static void showLoadingDialog(String text, Context context) {
        loadingDialog = new AlertDialog.Builder(context).create();
        loadingDialog.setCanceledOnTouchOutside(false);
        // Not cancelable by back or outside taps, so it stays up until hideLoadingDialog or its
        // window goes away.
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle(R.string.pleaseWait);
        loadingDialog.setView(View.inflate(context, R.layout.progress_dialog, null));
        loadingDialog.show();
        // Kept in a final local so the detach listener can compare it with the static field, which
        // a later call may have replaced.
        final AlertDialog shownDialog = loadingDialog;
        // Looked up after show(), because the inflated view is only attached to the dialog then;
        // before it, findViewById would return null.
        final TextView progText = shownDialog.findViewById(R.id.progressText);
        progText.setText(text);
        // Drop the static reference once the dialog's window goes away, whether it was dismissed
        // or its activity was destroyed, so the dialog and its context are not retained.
        shownDialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Identity check: detaching an older dialog must not clear the reference to a
                // newer one.
                if (loadingDialog == shownDialog) {
                    loadingDialog = null;
                }
            }
        });
    }

    public static void hideLoadingDialog() {
        // Does nothing when no dialog is tracked or it is already hidden, so repeated calls are
        // harmless.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Not cancelable, so the user must pick yes or no; either listener may be null, which only
     * dismisses.
     */
    public static void showExitConfirmationDialog(Activity act, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(act)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.yesSt, positiveListener)
                .setNegativeButton(R.string.noSt,negativeListener)
                .show();
    }

    public static void showSuccessDialog(String message, Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.success));
        builder.setMessage(message);
        builder.setCancelable(true);
        // The button label is a literal rather than a string resource; the listener runs only on
        // OK, not on back dismissal.
        builder.setPositiveButton("OK", listener);
        builder.show();
    }

    public static void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
