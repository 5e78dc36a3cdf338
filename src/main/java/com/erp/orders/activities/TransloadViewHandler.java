/*
 * Serves several callback interfaces from one object. What target is depends on which callback
 * runs and on mode. Mode 0 treats target as a WmsLotSearchClickListener, whose place input
 * receives info and whose activity shows errors. Other modes treat target as an
 * ActivityWmsTransload, filling its destination field and resetting focus on dismiss. onCancel
 * expects a JobsMainActivity and onQueryTextChange an MtrplaceAdapter, so each instance must be
 * registered only for callbacks that match its target type; otherwise the casts throw
 * ClassCastException.
 */
package com.erp.orders.activities;

import android.app.Activity;
import android.view.View;

import com.erp.orders.controller.SoactionCallback;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.MessageCallback;

import androidx.appcompat.widget.SearchView;
import com.erp.orders.model.TransloadType;

import app.orders.ui.MtrplaceAdapter;

public final class TransloadViewHandler implements MessageCallback, SearchView.OnQueryTextListener, SoactionCallback {
    public final int mode;
    public final Object target;

    public TransloadViewHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    private void clearPending() {}

    @Override
    public void onStart() {}

    @Override
    public void onCancel() {
        Activity activity = (JobsMainActivity) target;
        // The caller receives RESULT_OK, and then the activity finishes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void showInfo(String info) {
        switch (mode) {
            case 0:
                ((WmsLotSearchClickListener) target).placeInput.setText(info);
                break;
            default:
                ActivityWmsTransload activity = (ActivityWmsTransload) target;
                activity.getDestinationField().setText(info);
                break;
        }
    }

    @Override
    public void showError(String error) {
        switch (mode) {
            case 0:
                DialogUtils.showToast(1, ((WmsLotSearchClickListener) target).activity, error);
                break;
            default:
                ActivityWmsTransload activity = (ActivityWmsTransload) target;
                DialogUtils.showToast(1, activity, error);
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {}

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView's default behaviour; filtering
        // happens as the text changes instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        MtrplaceAdapter adapter = (MtrplaceAdapter) target;
        // The adapter's Filter runs asynchronously on each change, and returning true marks the
        // change as handled.
        adapter.getFilter().filter(query);
        return true;
    }

    @Override
    public void onDone() {}

    @Override
    public void dismiss() {
        switch (mode) {
            case 0:
                break;
            default:
                ActivityWmsTransload activity = (ActivityWmsTransload) target;
                // Only SSCC transloads use the SSCC input instead of the quantity field; in both
                // cases the cursor moves to the start.
                if (activity.transloadType != TransloadType.SSCC_TRANSLOAD) {
                    activity.getQuantityField().clearFocus();
                    activity.getQuantityField().setSelection(0);
                } else {
                    activity.ssccBinding.ssccInput.clearFocus();
                    activity.ssccBinding.ssccInput.setSelection(0);
                }
                activity.getDestinationField().clearFocus();
                activity.getSourceField().clearFocus();
                activity.getSourceField().setSelection(0);
                activity.getDestinationField().setSelection(0);
                // The keyboard is requested again only after focus has been cleared from every
                // input.
                activity.showSoftKeyboard();
                break;
        }
    }

}
