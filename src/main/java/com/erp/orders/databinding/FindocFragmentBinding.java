/*
 * Holds typed references to a document list screen's root, two section layouts, quantity and
 * summary texts, a clear-cart text and a recycler view, all passed in by the caller.
 */
package com.erp.orders.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds R.layout.findoc_fragment (FindocListFragment looks the views up itself).
 */
public final class FindocFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    public final LinearLayout receivablesLayout;
    public final LinearLayout salesLayout;
    public final TextView qty2Text;
    public final RecyclerView recyclerView;
    public final TextView summaryText;
    public final TextView clearCart;

    public FindocFragmentBinding(LinearLayout root, LinearLayout receivablesLayout, LinearLayout salesLayout,
                                 TextView qty2Text, RecyclerView recyclerView, TextView summaryText, TextView clearCart) {
        this.root = root;
        this.receivablesLayout = receivablesLayout;
        this.salesLayout = salesLayout;
        this.qty2Text = qty2Text;
        this.recyclerView = recyclerView;
        this.summaryText = summaryText;
        this.clearCart = clearCart;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
