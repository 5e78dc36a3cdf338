/*
 * Parses the amount typed into one expense row of the expenses dialog after each edit. It stores
 * the amount and its VAT in that row's expense entry and shows the VAT in a separate view. Entry 0
 * or 1 of the shared list is chosen by kind, and only afterTextChanged does any work.
 */
package com.erp.orders.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.erp.orders.entity.ExpAnal;

import java.util.List;

import com.erp.orders.misc.MyFormatter;

/**
 * Text-changed listener for an expense line amount in the expenses dialog;
 * updates the expense value and its VAT.
 * Kind 0  = first expense line
 * Other   = second expense line
 */
public final class ExpenseAmountWatcher implements TextWatcher {

    /**
     * 0 targets entry 0; any other value targets entry 1.
     */
    public final int kind;
    /**
     * Shared with the other expenses-dialog listeners and must hold at least two entries.
     */
    public final List expAnals;
    /**
     * Receives the computed VAT, not the typed amount.
     */
    public final TextView amountView;
    public final MyFormatter formatter;

    public ExpenseAmountWatcher(List list, TextView view, MyFormatter f_, int kind) {
        this.kind = kind;
        this.expAnals = list;
        this.amountView = view;
        this.formatter = f_;
    }

    // ---- helper methods -----------------------------------------------------
    private final void notifyEnd(int defParam, int param, int param2, CharSequence charSequence) {
    }

    private final void notifyChange(int defParam, int param, int param2, CharSequence charSequence) {
    }

    private final void notifyBefore(int defParam, int param, int param2, CharSequence charSequence) {
    }

    private final void notifyStart(int defParam, int param, int param2, CharSequence charSequence) {
    }
    // --------------------------------------------------------------------------

    @Override
    public final void afterTextChanged(Editable txt) {
        switch (kind) {
            case 0:
                List expAnals;
                expAnals = this.expAnals;
                try {
                    // Commas become dots so either decimal mark parses: "12,50" is read as 12.5.
                    double amount = Double.parseDouble(txt.toString().replaceAll(",", "."));
                    // VAT is the amount times the expense's VAT percentage over 100, so 12.5 at 24
                    // percent gives 3.0.
                    double vatAmount = amount * ((ExpAnal) expAnals.get(0)).getExpn().getVat().getPercnt() / 100.0;
                    ((ExpAnal) expAnals.get(0)).setExpVal(amount);
                    ((ExpAnal) expAnals.get(0)).setExpVatVal(vatAmount);
                    // Only the displayed VAT is rounded by MyFormatter; the values stored in the
                    // entry keep full precision.
                    amountView.setText(formatter.round(vatAmount, "value", 0));
                } catch (Exception unused) {
                    // A lone "-" is kept so a negative amount can be typed. Any other text that
                    // fails to parse, including an empty field, is cleared. Either way the stored
                    // amounts become 0.
                    ((ExpAnal) expAnals.get(0)).setExpVal(0.0);
                    ((ExpAnal) expAnals.get(0)).setExpVatVal(0.0);
                    if (!txt.toString().equals("-")) {
                        txt.clear();
                    }
                }
                return;
            case 1:
            default:
                expAnals = this.expAnals;
                try {
                    // Same parse and VAT steps as above, applied to entry 1.
                    double amount2 = Double.parseDouble(txt.toString().replaceAll(",", "."));
                    double vatAmount2 = amount2 * ((ExpAnal) expAnals.get(1)).getExpn().getVat().getPercnt() / 100.0;
                    ((ExpAnal) expAnals.get(1)).setExpVal(amount2);
                    ((ExpAnal) expAnals.get(1)).setExpVatVal(vatAmount2);
                    amountView.setText(formatter.round(vatAmount2, "value", 0));
                } catch (Exception unused2) {
                    ((ExpAnal) expAnals.get(1)).setExpVal(0.0);
                    ((ExpAnal) expAnals.get(1)).setExpVatVal(0.0);
                    if (!txt.toString().equals("-")) {
                        txt.clear();
                    }
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Nothing happens before a change for any kind; all the work is done after the edit.
        switch (kind) {
            case 0:
            case 1:
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Nothing happens during a change either; every kind returns at once.
        switch (kind) {
            case 0:
            case 1:
            default:
                return;
        }
    }
}
