/*
 * Holds typed references to a balance row's four text views: item name, item code, lot code and
 * quantity, under a ConstraintLayout root. It has no inflate or bind; the caller finds the views
 * and passes them to the public constructor, which stores them as given.
 */
package com.erp.orders.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds R.layout.wms_transload_mtrplace_balance_dialog_row: item name, item code, lot and place balance.
 */
public final class WmsTransloadMtrplaceBalanceDialogRowBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final TextView tvTransBalanceMtrlName;
    @NonNull public final TextView tvTransBalanceMtrlCode;
    @NonNull public final TextView tvTransBalanceMtrlotCode;
    @NonNull public final TextView tvTransBalanceQty;

    public WmsTransloadMtrplaceBalanceDialogRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTransBalanceMtrlName,
            @NonNull TextView tvTransBalanceMtrlCode, @NonNull TextView tvTransBalanceMtrlotCode, @NonNull TextView tvTransBalanceQty) {
        this.rootView = rootView;
        this.tvTransBalanceMtrlName = tvTransBalanceMtrlName;
        this.tvTransBalanceMtrlCode = tvTransBalanceMtrlCode;
        this.tvTransBalanceMtrlotCode = tvTransBalanceMtrlotCode;
        this.tvTransBalanceQty = tvTransBalanceQty;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
