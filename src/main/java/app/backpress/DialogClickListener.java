/*
 * Dialog click handler shared by several screens; kind picks the action and fixes the types of the
 * stored activity and payload. Kind 0 opens a contract preview for an Integer id, 1 checks an
 * email typed in an EditText and sends the previewed contract to it, 2 logs out the salesman
 * through a SalesmanAuthViewModel, and any other kind retries the failed call held by an
 * AsyncError. If kind and payload don't match, the click fails with a ClassCastException.
 */
package app.backpress;

import com.erp.orders.R;
import com.google.android.material.snackbar.Snackbar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import dorvolin.ActionErrorConsumer;

import com.erp.orders.contracts.ui.ActivityFillContract;
import com.erp.orders.contracts.ui.ActivityPreviewContract;
import com.erp.orders.contracts.ui.ContractsCommonUi;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.viewmodels.SalesmanAuthViewModel;

import com.erp.orders.controller.SettingsManager;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity context;
    /**
     * Its type depends on kind; onClick casts it accordingly.
     */
    public final Object payload;

    public DialogClickListener(Activity activity, Object obj, int i) {
        this.kind = i;
        this.context = activity;
        this.payload = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.payload;
        Context context = this.context;
        switch (i2) {
            case 0:
                ActivityFillContract activityFillContract = (ActivityFillContract) context;
                Integer num = (Integer) obj;
                activityFillContract.openPreview(num);
                return;
            case 1:
                ActivityPreviewContract activityPreviewContract = (ActivityPreviewContract) context;
                EditText editText = (EditText) obj;
                String trim = editText.getText().toString().trim();
                // Only a non-empty trimmed address that matches Patterns.EMAIL_ADDRESS closes the
                // dialog and starts the send.
                if (!TextUtils.isEmpty(trim) && Patterns.EMAIL_ADDRESS.matcher(trim).matches()) {
                    dialogInterface.dismiss();
                    ContractsCommonUi.showLoadingDialog(activityPreviewContract.getString(R.string.sending_contract_email), activityPreviewContract);
                    activityPreviewContract.viewModel.sendContractByEmail(activityPreviewContract.contractId, trim,
                            activityPreviewContract.sessionHelper.getDeviceId(), false);
                    return;
                }
                // Otherwise a long snackbar reports the bad address (duration 0 is
                // Snackbar.LENGTH_LONG), and this code does not dismiss the dialog.
                Snackbar.make(activityPreviewContract.findViewById(android.R.id.content), activityPreviewContract.getString(R.string.invalid_email), 0).show();
                return;
            case 2:
                AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                SalesmanAuthViewModel salesmanAuthViewModel = (SalesmanAuthViewModel) obj;
                DialogUtils.showProgressDialog(appCompatActivity, "Αποσύνδεση πωλητή...");
                // The device id is read now and handed, together with the view model, to the
                // ActionErrorConsumer passed to salesmanLogout.
                String deviceId = new com.erp.orders.misc.DeviceIdProvider(appCompatActivity).getDeviceId();
                // A done logout tells the screen's errorState observer (CustomerLoginObserver, RoutesResultObserver
                // mode 0), which ends the session and then forgets the salesman (logoutPreviousSession).
                salesmanAuthViewModel.authHelper.salesmanLogout(SettingsManager.getAuthToken(), () -> {
                            salesmanAuthViewModel.errorState.postValue(true);
                        },
                        new ActionErrorConsumer(salesmanAuthViewModel, false, deviceId, 0));
                return;
            default:
                AsyncError asyncException = (AsyncError) obj;
                // The progress dialog is shown before retry, so it is already up while the
                // callback runs.
                DialogUtils.showProgressDialog(context, context.getString(R.string.retrying));
                asyncException.getRetryCallback().retry();
                return;
        }
    }
}
