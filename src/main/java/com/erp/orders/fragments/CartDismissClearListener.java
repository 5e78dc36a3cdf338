/*
 * Clears the view model's values-analysis state, setting it to null whenever the dialog it is
 * attached to is dismissed.
 */
package com.erp.orders.fragments;

import android.content.DialogInterface;

/**
 * Clears the values-analysis state when a dialog is dismissed.
 */
public final class CartDismissClearListener implements DialogInterface.OnDismissListener {

    public final OrdersCartFragment fragment;

    public CartDismissClearListener(OrdersCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.jobsViewModel.valuesAnalState.setValue(null);
    }
}
