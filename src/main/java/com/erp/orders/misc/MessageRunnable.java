/*
 * Shows a print-task message on the owner's host activity, in a form chosen by mode: mode 0 gives
 * a short toast, any other value an error dialog with a fixed title and one OK button that only
 * closes it.
 */
package com.erp.orders.misc;

import com.erp.orders.R;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public final class MessageRunnable implements Runnable {
    public final PrinterConnectTask owner;
    public final String message;
    public final int mode;

    public MessageRunnable(final PrinterConnectTask printerConnectTask, final String message, int mode) {
        this.mode = mode;
        owner = printerConnectTask;
        this.message = message;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder;
        // The default branch comes first but still matches only when mode is not 0, and its return
        // keeps it from reaching the toast case.
        switch (this.mode) {
            default:
                builder = new AlertDialog.Builder(owner.host.activity);

                builder.setTitle("Σφάλμα εκτύπωσης");
                builder.setMessage(message);

                builder.setPositiveButton(R.string.ok, null);
                builder.show();

                return;
            case 0:
                DialogUtils.showToast(Toast.LENGTH_SHORT, owner.host.activity, message);
        }
    }
}
