package com.erp.orders.activities;

import android.text.TextUtils;
import android.widget.TextView;

import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.SsccRow;
import com.erp.orders.model.SyncResult;
import com.erp.orders.model.mapper.GetSsccMtrplace;

import app.db.WmsQueries;
import sync.SyncCallback;

/**
 * Result of an SSCC lookup. It sets the source place and the SSCC on the current transload, then
 * binds it.
 */
class ActivityWmsTransload$8 implements SyncCallback {
    final ActivityWmsTransload activity;
    final GetSsccMtrplace ssccMtrplace;
    final String sscc;

    public ActivityWmsTransload$8(ActivityWmsTransload activity, GetSsccMtrplace ssccMtrplace, String sscc) {
        this.activity = activity;
        this.ssccMtrplace = ssccMtrplace;
        this.sscc = sscc;
    }

    @Override
    public void onAsyncSuccess(final SyncResult result) {
        // Retrieve the mtrplace for editing the source field.
        if (ssccMtrplace.getSsccRows().isEmpty()) {
            ActivityWmsTransload.showMessage(activity, "Δεν βρέθηκε SSCC " + sscc);
            activity.ssccBinding.ssccInput.setText("");
            ((TextView) activity.ssccBinding.ssccText).setText("Σκανάρετε SSCC");
            activity.getDestinationField().clearFocus();
            // Show keyboard.
            activity.showSoftKeyboard();
            // Ask for a SSCC
            activity.ssccBinding.ssccInput.performClick();

            return;
        }

        // Check if mtrplace is set.
        if (!TextUtils.isEmpty(((SsccRow) ssccMtrplace.getSsccRows().get(0)).getMtrplace())) {
            final Mtrplace place = WmsQueries.loadPlace(Integer.parseInt(((SsccRow) ssccMtrplace.getSsccRows().get(0)).getMtrplace()), "");

            // Display mtrplace.
            activity.getSourceField().setText(place.getCode());

            // Update model.
            activity.transload.setSource(place);
        } else {
            // An SSCC with no place leaves the source null on the model, and the field shows a
            // fixed label.
            activity.getSourceField().setText("ΧΩΡΙΣ ΘΕΣΗ");
            activity.transload.setSource(null);
        }

        // Set sscc.
        activity.transload.setSscc(sscc);
        // Bind selected transload.
        activity.bindTransload(activity.transload);
        // Go to next focus.
        activity.getDestinationField().requestFocus();
    }

    @Override
    public void onAsyncCancel(final SyncResult result) {
        ActivityWmsTransload.showMessage(activity, "Παρουσιάστηκε κάποιο πρόβλημα στην σύνδεση με τον server.");
    }
}
