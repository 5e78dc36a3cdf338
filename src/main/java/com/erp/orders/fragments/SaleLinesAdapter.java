/*
 * Binds cart lines from the map list through SimpleAdapter with the cart_line layout. It then
 * gives each row's remove, quantity and prints views one shared click listener, tagging each with
 * the row position as an Integer. A gift counter shows for lines that have gifts, and
 * shouldShowQty2 switches each row between its first and second quantity and prints fields.
 */
package com.erp.orders.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SimpleAdapter;

import com.erp.orders.R;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.viewmodels.JobsViewModel;

import java.util.List;
import java.util.Map;

public final class SaleLinesAdapter extends SimpleAdapter {
    public final OrdersCartFragment fragment;
    public final CartActionClickListener itemClickListener;

    public SaleLinesAdapter(OrdersCartFragment ordersCartFragment, Context context, List<? extends Map<String, ?>> list, String[] from, int[] to, CartActionClickListener cartActionClickListener) {
        super(context, list, R.layout.cart_line, from, to);
        this.fragment = ordersCartFragment;
        this.itemClickListener = cartActionClickListener;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View row = super.getView(i, view, viewGroup);
        View removeButton = row.findViewById(R.id.removeItem);
        removeButton.setOnClickListener(this.itemClickListener);
        // Tags are set again on every bind because recycled rows otherwise keep the position they
        // showed before.
        removeButton.setTag(Integer.valueOf(i));
        View giftCounter = row.findViewById(R.id.present_counter);
        OrdersCartFragment ordersCartFragment = this.fragment;
        JobsViewModel jobsViewModel = ordersCartFragment.jobsViewModel;
        // The position is checked against the sale's line count first, so a row past the sale's
        // lines hides the counter (8 is View.GONE) instead of throwing. 0 shows it when that line
        // has at least one gift.
        giftCounter.setVisibility((i < jobsViewModel.soactionController.getSale().getMtrlines().size() && ((SaleMtrlines) jobsViewModel.soactionController.getSale().getMtrlines().get(i)).getGifts().size() > 0) ? 0 : 8);
        View quantityField = row.findViewById(R.id.cart_item_quantity);
        quantityField.setOnClickListener(this.itemClickListener);
        quantityField.setTag(Integer.valueOf(i));
        View printsField = row.findViewById(R.id.cart_item_prints);
        printsField.setOnClickListener(this.itemClickListener);
        printsField.setTag(Integer.valueOf(i));
        ((EditText) quantityField).setVisibility(ordersCartFragment.jobsViewModel.shouldShowQty2() ? View.GONE : View.VISIBLE);
        ((EditText) row.findViewById(R.id.cart_item_quantity2)).setVisibility(ordersCartFragment.jobsViewModel.shouldShowQty2() ? View.VISIBLE : View.GONE);
        ((EditText) printsField).setVisibility(ordersCartFragment.jobsViewModel.shouldShowQty2() ? View.GONE : View.VISIBLE);
        ((EditText) row.findViewById(R.id.cart_item_prints2)).setVisibility(ordersCartFragment.jobsViewModel.shouldShowQty2() ? View.VISIBLE : View.GONE);
        return row;
    }
}
