/*
 * Holds a destination place row: a divider plus text views for place code, type, quantity and
 * remaining capacity, under a ConstraintLayout root. The caller finds the views and passes them to
 * the public constructor; the object only stores them, and getRoot returns the root for adding to
 * a parent.
 */
package com.erp.orders.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds R.layout.wms_transload_mtrplace_to_row: place code, place type, balance (with its label) and
 * free space.
 */
public final class WmsTransloadMtrplaceToRowBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * The divider is a TextView, so it can be filled or hidden like the other fields.
     */
    @NonNull public final TextView divider;
    @NonNull public final TextView tvTransloadMtrplaceCode;
    @NonNull public final TextView tvTransloadMtrplaceType;
    @NonNull public final TextView tvTransloadMtrplaceQty;
    @NonNull public final TextView tvTransloadMtrplaceRemainingCapacity;

    /**
     * Arguments are stored in the order given; swapping two TextViews would still compile but put
     * values in the wrong places.
     */
    public WmsTransloadMtrplaceToRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView divider,
            @NonNull TextView tvTransloadMtrplaceCode, @NonNull TextView tvTransloadMtrplaceType, @NonNull TextView tvTransloadMtrplaceQty,
            @NonNull TextView tvTransloadMtrplaceRemainingCapacity) {
        this.rootView = rootView;
        this.divider = divider;
        this.tvTransloadMtrplaceCode = tvTransloadMtrplaceCode;
        this.tvTransloadMtrplaceType = tvTransloadMtrplaceType;
        this.tvTransloadMtrplaceQty = tvTransloadMtrplaceQty;
        this.tvTransloadMtrplaceRemainingCapacity = tvTransloadMtrplaceRemainingCapacity;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
