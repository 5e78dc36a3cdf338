package com.erp.orders.activities;

import android.content.DialogInterface;

import com.erp.orders.model.Inventory;
import com.erp.orders.viewmodels.WmsInventoryViewModel;

/**
 * Dialog buttons of the inventory screen: mode 0 closes the error dialog, 1 sends the counted
 * inventory after confirmation, and any other mode starts a new count once the save is done.
 */
public final class WmsInventoryDialogClickListener implements DialogInterface.OnClickListener {
    public final ActivityWmsInventory activity;
    public final int mode;

    public WmsInventoryDialogClickListener(ActivityWmsInventory activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                WmsInventoryViewModel viewModel = activity.viewModel;
                activity.presenter.showProgressDialog(activity, "Αποστολή απογραφής...");
                viewModel.inventoryRepository.sendInventory(((Inventory) activity.adapter.context).getRecords(),
                        () -> viewModel.errorData.postValue(Boolean.TRUE), error -> viewModel.loadingState.postValue(error));
                return;
            default:
                activity.restartActivity();
        }
    }
}
