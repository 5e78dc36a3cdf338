/*
 * Applies an expense picked in a choice dialog to one expense row. The picked position indexes the
 * customer record's expense list; the expense goes into the row's entry and its name into the
 * row's label.
 */
package com.erp.orders.fragments;

import android.content.DialogInterface;
import android.widget.TextView;

import com.erp.orders.entity.ExpAnal;
import com.erp.orders.entity.Expn;

import java.util.List;

/**
 * Choice listener for expense selection menu.
 */
public final class ExpenseChoiceListener implements DialogInterface.OnClickListener {

    public final OrdersCartFragment fragmentVar;
    public final ExpenseLabels holder;
    public final int kind;

    public ExpenseChoiceListener(int kind, ExpenseLabels holder, OrdersCartFragment fragmentVar) {
        this.fragmentVar = fragmentVar;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is a position in getExpns(), so the dialog's items must follow that list's order.
        Expn expn = (Expn) fragmentVar.jobsViewModel.soactionController.getCrm().getExpns().get(which);
        List list2 = (List) holder.first;
        // Kind 1 writes entry 0 and label second; any other kind writes entry 1 and label third.
        if (kind == 1) {
            ((ExpAnal) list2.get(0)).setExpn(expn);
            ((TextView) holder.second).setText(expn.getName());
            return;
        }
        ((ExpAnal) list2.get(1)).setExpn(expn);
        ((TextView) holder.third).setText(expn.getName());
    }
}
