/*
 * Holds the root ConstraintLayout of the amount dialog and five child views as public fields. It
 * has no inflate or bind method and its constructor is public. Whoever builds the dialog must
 * therefore inflate the layout, find each view and pass all six in; nothing here looks views up.
 */
package com.erp.orders.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds R.layout.wms_inventory_amount_dialog: the barcode field, the list of scanned rows and the
 * running total of the amount being counted for one balance row.
 */
public final class WmsInventoryAmountDialogBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final Button cancelButton;
    @NonNull public final Button confirmButton;
    @NonNull public final EditText amountEdt;
    @NonNull public final LinearLayout container;
    @NonNull public final TextView infoView;

    public WmsInventoryAmountDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
            @NonNull Button confirmButton, @NonNull EditText amountEdt, @NonNull LinearLayout container,
            @NonNull TextView infoView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.amountEdt = amountEdt;
        this.container = container;
        this.infoView = infoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
