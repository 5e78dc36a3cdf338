/*
 * Handles the item a user picks in two scan screens, with one consumer per screen. On the
 * inventory screen, a chosen storage place closes the picker, shows progress, and starts loading
 * that place's balance. On the container scan screen, a chosen container has its scan state
 * undone, both in the route database and on the in-memory object.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import androidx.appcompat.app.AppCompatActivity;

import app.db.RouteQueries;
import com.erp.orders.pojos.InventoryBalancePojo;
import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.RouteContainer;
import com.erp.orders.entity.RouteCustomer;
import com.erp.orders.viewmodels.WmsInventoryViewModel;
import delivery.DeliveryScanType;
import androidx.appcompat.app.AlertDialog;

import java.util.function.Consumer;

/**
 * Serves two screens, chosen by mode. Mode 0 expects an ActivityWmsInventory, an
 * AlertDialog value and a Mtrplace input. Any other mode expects RoutesContainersScan, a
 * RouteCustomer value and a RouteContainer input.
 */
public final class ScanActionConsumer implements Consumer {
    public final int mode;
    public final AppCompatActivity activity;
    public final Object value;

    public ScanActionConsumer(AppCompatActivity appCompatActivity, Object obj, int i) {
        this.mode = i;
        this.activity = appCompatActivity;
        this.value = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ActivityWmsInventory activityWmsInventory = (ActivityWmsInventory) this.activity;
                AlertDialog alertDialog2 = (AlertDialog) this.value;
                Mtrplace mtrplace = (Mtrplace) obj;
                // The picker is closed before the progress dialog opens, so only one dialog is on
                // screen during the load.
                alertDialog2.dismiss();
                WmsInventoryViewModel wmsInventoryViewModel = activityWmsInventory.viewModel;
                activityWmsInventory.presenter.showProgressDialog(activityWmsInventory, String.format(activityWmsInventory.getString(R.string.loading_place_balance), mtrplace.getCode()));
                // The load runs asynchronously. A result is wrapped with its place and posted to
                // inventoryData, which InventoryLoadObserver mode 0 turns into the inventory
                // layout. An error is posted to loadingState instead. postValue allows both
                // callbacks to arrive from a background thread.
                wmsInventoryViewModel.inventoryRepository.loadBalance(mtrplace.getCcccbmtrplace(), rows -> wmsInventoryViewModel.inventoryData.postValue(new InventoryBalancePojo(mtrplace, rows)), error -> wmsInventoryViewModel.loadingState.postValue(error));
                return;
            default:
                RoutesContainersScan routesContainersScan = (RoutesContainersScan) this.activity;
                RouteCustomer routeCustomer = (RouteCustomer) this.value;
                RouteContainer routeContainer = (RouteContainer) obj;
                // In all-customers mode the container's loaded flag is cleared in the database and
                // then on the object, so the list matches storage.
                if (routesContainersScan.isAllCustomersMode()) {
                    RouteQueries.setContainerLoaded(routeCustomer.getCcccbtabletroute(), routeContainer.getContainer(), false);
                    routeContainer.setScannedLoaded(false);
                    return;
                }
                // Otherwise the delivery scan is reset to NOT_MARKED_AS_DELIVERED with an empty
                // text value, stored first and then mirrored on the object.
                RouteQueries.updateContainerScan(routeCustomer.getCcccbtabletroute(), routeContainer.getContainer(), DeliveryScanType.NOT_MARKED_AS_DELIVERED, "");
                routeContainer.setScanDeliveryType(DeliveryScanType.NOT_MARKED_AS_DELIVERED);
                return;
        }
    }
}
