package com.erp.orders.fragments;

import android.widget.TextView;

import java.util.List;

/**
 * The expenses dialog of the cart: the sale's two expense lines (first) and the labels that show
 * the chosen expense of line 1 (second) and line 2 (third).
 */
public final class ExpenseLabels {
    public final List first;
    public final TextView second;
    public final TextView third;

    public ExpenseLabels(List first, TextView second, TextView third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
