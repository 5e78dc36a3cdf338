/*
 * Copies the comment text into the current sale when the extra-data dialog is dismissed. Unless
 * that dialog was opened from the menu, it then submits the sale at once and re-enables the
 * fragment's buttons when submitSale returns false.
 */
package com.erp.orders.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

import com.erp.orders.entity.dialog.SaleExtraData;

public final class CommentSaveListener implements DialogInterface.OnDismissListener {
    public final EditText commentsField;
    public final OrdersCartFragment fragment;
    public final SaleExtraData saleData;

    public CommentSaveListener(OrdersCartFragment ordersCartFragment, EditText editText, SaleExtraData saleExtraData) {
        this.fragment = ordersCartFragment;
        this.commentsField = editText;
        this.saleData = saleExtraData;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        OrdersCartFragment ordersCartFragment = this.fragment;
        // The comments are stored on every dismissal, including the menu case that skips
        // submission.
        ordersCartFragment.jobsViewModel.soactionController.getSale().setComments(this.commentsField.getText().toString());
        if (!this.saleData.isOpenedFromMenu()) {
            if (!ordersCartFragment.jobsViewModel.submitSale()) {
                ordersCartFragment.enableButtons();
            }
        }
    }
}
