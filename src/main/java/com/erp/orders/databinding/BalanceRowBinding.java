/*
 * Holds typed references to one row card. It has labels for the name, packaging counts, weight,
 * unit name and balance, edit fields for entered quantities and a date, and the layouts and icons
 * around them. There is no inflate or bind method: the caller finds all nineteen views and passes
 * them to the public constructor, and getRoot returns the card itself.
 */
package com.erp.orders.databinding;

import android.view.View;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds R.layout.balance_row: one balance row of a place (item, packaging counts, weight, date)
 * with the fields where the counted quantities are typed.
 */
public final class BalanceRowBinding implements ViewBinding {
    @NonNull private final MaterialCardView rootView;
    @NonNull public final EditText caseEdit;
    @NonNull public final EditText masterCaseEdit;
    @NonNull public final EditText unitEdit;
    @NonNull public final EditText dateEdit;
    @NonNull public final ImageView caseIcon;
    @NonNull public final ImageView masterCaseIcon;
    @NonNull public final RelativeLayout masterCaseLayout;
    @NonNull public final RelativeLayout caseLayout;
    @NonNull public final RelativeLayout unitLayout;
    @NonNull public final RelativeLayout weightLayout;
    /**
     * Fields are final and set once in the constructor, so a binding cannot be repointed at other
     * views; each row view needs its own binding.
     */
    @NonNull public final TextView nameView;
    @NonNull public final TextView caseView;
    @NonNull public final TextView masterCaseView;
    @NonNull public final TextView unitView;
    @NonNull public final TextView weightView;
    @NonNull public final TextView unitNameView;
    @NonNull public final TextView rowClickView;
    @NonNull public final TextView balanceView;

    /**
     * Parameter order must match the field order exactly. Many parameters share a type (four
     * EditTexts, four RelativeLayouts, eight TextViews), so a misplaced argument still compiles
     * and silently binds the wrong view. Nothing is checked for null despite the annotations.
     */
    public BalanceRowBinding(@NonNull MaterialCardView rootView, @NonNull EditText caseEdit, @NonNull EditText masterCaseEdit, @NonNull EditText unitEdit, @NonNull EditText dateEdit, @NonNull ImageView caseIcon, @NonNull ImageView masterCaseIcon, @NonNull RelativeLayout masterCaseLayout, @NonNull RelativeLayout caseLayout, @NonNull RelativeLayout unitLayout, @NonNull RelativeLayout weightLayout, @NonNull TextView nameView, @NonNull TextView caseView, @NonNull TextView masterCaseView, @NonNull TextView unitView, @NonNull TextView weightView, @NonNull TextView unitNameView, @NonNull TextView rowClickView, @NonNull TextView balanceView) {
        this.rootView = rootView;
        this.caseEdit = caseEdit;
        this.masterCaseEdit = masterCaseEdit;
        this.unitEdit = unitEdit;
        this.dateEdit = dateEdit;
        this.caseIcon = caseIcon;
        this.masterCaseIcon = masterCaseIcon;
        this.masterCaseLayout = masterCaseLayout;
        this.caseLayout = caseLayout;
        this.unitLayout = unitLayout;
        this.weightLayout = weightLayout;
        this.nameView = nameView;
        this.caseView = caseView;
        this.masterCaseView = masterCaseView;
        this.unitView = unitView;
        this.weightView = weightView;
        this.unitNameView = unitNameView;
        this.rowClickView = rowClickView;
        this.balanceView = balanceView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
