/*
 * Carries the context, message target, request controller and WMS transload binding from the
 * place-list request to its result. The controller's place rows are read only once the request has
 * finished, so they must be filled by then. The rows, the binding and a false flag go unchanged to
 * WmsGeneralFunctions.showSearchDialog.
 */
package com.erp.orders.misc;

import android.content.Context;

import databinding.ActivityWmsTransloadLargeBinding;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.model.SyncResult;
import com.erp.orders.model.mapper.GetMtrPlaceList;

/**
 * Result of the getMtrPlaceList request: the places found are shown in the place search list, a
 * failure goes to the caller's error message.
 */
public final class MtrPlacesCallback implements SyncInterface {
    public final Context context;
    public final MessageCallback layoutListener;
    public final GetMtrPlaceList controller;
    public final ActivityWmsTransloadLargeBinding itemHolder;

    public MtrPlacesCallback(Context context, MessageCallback layoutListener, GetMtrPlaceList controller,
            ActivityWmsTransloadLargeBinding itemHolder) {
        this.context = context;
        this.layoutListener = layoutListener;
        this.controller = controller;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onAsyncCancel(SyncResult result) {
        // A cancelled request shows the result's message through the same showError as a failed
        // status.
        layoutListener.showError(result.getMessage());
    }

    @Override
    public void onAsyncSuccess(SyncResult result) {
        // Any status other than 1000 is treated as failure, whatever the controller holds.
        if (result.getStatus() != 1000) {
            layoutListener.showError(result.getMessage());
        } else if (controller.getMtrplaceToRows().isEmpty()) {
            layoutListener.showError("Δεν βρέθηκαν θέσεις αποθήκευσης.");
        } else {
            // The same row list that was checked for emptiness is passed, so the dialog never
            // opens with zero places.
            WmsGeneralFunctions.showSearchDialog(context, layoutListener, controller.getMtrplaceToRows(), false, itemHolder);
        }
    }
}
