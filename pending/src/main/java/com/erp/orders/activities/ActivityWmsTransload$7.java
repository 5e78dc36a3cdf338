package com.erp.orders.activities;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.erp.orders.R;
import com.erp.orders.entity.Transload;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.model.SyncResult;
import com.erp.orders.model.TransloadType;

import database.OrdersDatabase;
import sync.SyncCallback;

/**
 * Result of submitTransload. On success it removes the local pending row and resets the screen, in
 * a way that depends on the transload mode.
 */
class ActivityWmsTransload$7 implements SyncCallback {
    final ActivityWmsTransload activity;
    final Transload transload;

    public ActivityWmsTransload$7(ActivityWmsTransload activity, Transload transload) {
        this.activity = activity;
        this.transload = transload;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onAsyncSuccess(final SyncResult result) {
        // Only status 1000 is treated as accepted. Any other status keeps the pending row and
        // shows the server message.
        if (result.getStatus() == 1000) {
            // Delete transload from pending transloads.
            try (OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance()) {
                // The row is deleted only after the server accepts it, so a failed send leaves it
                // stored locally. The id is concatenated into the where clause.
                database.deleteRows("wmsTransload", "ccccbtransload = " + transload.getCcccbtransload());
            }

            DialogUtils.showToast(1, activity, activity.getString(2131820749));

            // Check if user inserts transloads in a mass mode, to reset UI for the next actions.
            if (activity.transloadType == TransloadType.MASS_TRANSLOAD) {
                // Reset transload.
                activity.transload = new Transload();

                activity.getDestinationField().setText("");
                activity.getQuantityField().setText(activity.getString(R.string.wms_transload_qty_default));
                activity.getDestinationField().clearFocus();
                activity.getSourceField().clearFocus();
                activity.getQuantityField().clearFocus();

                activity.getCaseField().setText(activity.getString(R.string.wms_transload_qty_default));
                activity.getUnitField().setText(activity.getString(R.string.wms_transload_qty_default));
                activity.getMasterCaseField().setText(activity.getString(R.string.wms_transload_qty_default));
                activity.getWeightField().setText(activity.getString(R.string.wms_transload_qty_default));

                activity.getCaseField().clearFocus();
                activity.getUnitField().clearFocus();
                activity.getMasterCaseField().clearFocus();
                activity.getWeightField().clearFocus();

                // Show keyboard.
                activity.showSoftKeyboard();
                // Open source mtrplace list.
                (activity.binding != null ? activity.binding.sourceListButton : activity.layoutBinding.sourceListButton).performClick();
                return;
            }
            // SSCC mode also stays open and prompts for the next code.
            if (activity.transloadType == TransloadType.SSCC_TRANSLOAD) {
                activity.transload = new Transload();

                activity.ssccBinding.ssccInput.setText("");
                activity.getDestinationField().setText("");
                activity.getSourceField().setText("");
                activity.getDestinationField().clearFocus();
                activity.getSourceField().clearFocus();

                // Show keyboard.
                activity.showSoftKeyboard();
                // Ask for a SSCC
                activity.ssccBinding.ssccInput.performClick();
                return;
            }
            // Return result as ok.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        new DialogUtils(activity).showSnackbarOnContent(1, activity.getString(R.string.add_data_S));
        DialogUtils.showMessageDialog(activity, "Μηνύματα λάθους", result.getMessage());
    }

    @Override
    public void onAsyncCancel(final SyncResult result) {
        // Method is executed when a task is cancelled due to some exception.
        new DialogUtils(activity).showSnackbarOnContent(1, "Παρουσιάστηκε κάποιο πρόβλημα στην αποστολή της αναστροφοδοσίας.");
        DialogUtils.showMessageDialog(activity, "Μηνύματα λάθους", result.getMessage());
    }
}
