/*
 * Empties one expense row of the expenses dialog: its entry gets a fresh Expn, the label is
 * blanked, and the amount and VAT views show "0.00".
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.erp.orders.entity.ExpAnal;
import com.erp.orders.entity.Expn;

import java.util.List;

/**
 * Clears an expense line of the expenses dialog.
 * Kind 0  = first expense line
 * Other   = second expense line
 */
public final class ExpenseClearListener implements View.OnClickListener {

    public final int kind;
    public final List expAnals;
    public final TextView labelView;
    public final EditText amountInput;
    public final TextView valueView;

    public ExpenseClearListener(List list, TextView labelView, EditText input, TextView valueView, int kind) {
        this.kind = kind;
        this.expAnals = list;
        this.labelView = labelView;
        this.amountInput = input;
        this.valueView = valueView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((ExpAnal) expAnals.get(0)).setExpn(new Expn());
                labelView.setText("");
                // setText notifies the field's text watchers, so the expenses dialog's amount
                // watcher re-parses "0.00" and stores a zero amount for this row.
                amountInput.setText("0.00");
                valueView.setText("0.00");
                return;
            case 1:
            default:
                ((ExpAnal) expAnals.get(1)).setExpn(new Expn());
                labelView.setText("");
                amountInput.setText("0.00");
                valueView.setText("0.00");
        }
    }
}
