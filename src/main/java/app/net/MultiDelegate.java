/*
 * Acts in two roles through the shared target field. As a mail callback, it reports send success
 * or failure to the presenter's activity. As a dialog helper, it builds, stores and shows a
 * progress dialog.
 */
package app.net;

import app.mail.MailCallback;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.erp.orders.R;
import com.erp.orders.activities.CustomerMainActivity;

import androidx.appcompat.app.AlertDialog;

public final class MultiDelegate implements MailCallback {
    public Object target;
    public final int viewType;

    @Override
    public void showErrorMessage() {
        // The target must be the presenter, passed through the object constructor. A dialog target
        // throws ClassCastException, and a null target throws NullPointerException on the next
        // line.
        com.erp.orders.presenter.CustomerMainPresenter presenter = (com.erp.orders.presenter.CustomerMainPresenter) this.target;
        CustomerMainActivity activity = presenter.activity;
        // Nothing is reported when the presenter has no activity.
        if (activity != null) {
            activity.handleSyncResult(7, 1, activity.getString(R.string.email_send_failed));
        }
    }

    public void showProgressDialog(Context context, String str) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        // Storing the dialog replaces any presenter in target, so later mail callbacks on this
        // instance fail their cast.
        this.target = dialog;
        dialog.setCanceledOnTouchOutside(false);
        ((AlertDialog) this.target).setCancelable(false);
        ((AlertDialog) this.target).setTitle(R.string.pleaseWait);
        ((AlertDialog) this.target).setView(View.inflate(context, R.layout.progress_dialog, null));
        ((AlertDialog) this.target).show();
        ((TextView) ((AlertDialog) this.target).findViewById(R.id.progress_message)).setText(str);
    }

    public MultiDelegate(int viewType, boolean flag) {
        this.viewType = viewType;
    }

    public MultiDelegate(Object obj, int viewType) {
        this.viewType = viewType;
        this.target = obj;
    }

    @Override
    public void showInfoMessage() {
        com.erp.orders.presenter.CustomerMainPresenter presenter = (com.erp.orders.presenter.CustomerMainPresenter) this.target;

        CustomerMainActivity activity  = presenter.activity;

        if (activity != null) {
            // Passes 0 with the sent message, where the failure path passes 1.
            activity.handleSyncResult(7, 0, activity.getString(R.string.email_sent));
        }

    }

}
