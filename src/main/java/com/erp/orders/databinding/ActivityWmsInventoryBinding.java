/*
 * Holds typed references to the views of an inventory screen: a title, a list, a toolbar binding
 * and a pair of buttons in their layout. It has no inflate or bind method, so whoever constructs
 * it must look up every view and pass them in constructor order.
 */
package com.erp.orders.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds R.layout.activity_wms_inventory: the place's balance rows and the two buttons.
 */
public final class ActivityWmsInventoryBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final Button firstButton;
    @NonNull public final Button secondButton;
    @NonNull public final LinearLayout buttonsLayout;
    @NonNull public final ToolbarBinding toolbarHolder;
    @NonNull public final RecyclerView list;
    @NonNull public final TextView title;

    /**
     * Arguments are stored as given, with no lookup or check. The two Button parameters share a
     * type, so swapping them still compiles but wires the wrong button.
     */
    public ActivityWmsInventoryBinding(@NonNull ConstraintLayout rootView, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull LinearLayout buttonsLayout, @NonNull ToolbarBinding toolbarHolder,
            @NonNull RecyclerView list, @NonNull TextView title) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonsLayout = buttonsLayout;
        this.toolbarHolder = toolbarHolder;
        this.list = list;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
