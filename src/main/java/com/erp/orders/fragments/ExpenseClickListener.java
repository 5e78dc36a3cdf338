package com.erp.orders.fragments;

import android.view.View;


/**
 * Opens the expense choice for an expense line of the expenses dialog.
 * Kind 0  = first expense line
 * Other   = second expense line
 */
public final class ExpenseClickListener implements View.OnClickListener {

    public final int kind;
    public final OrdersCartFragment fragmentVar;
    public final ExpenseLabels holder;

    public ExpenseClickListener(int kind, ExpenseLabels holder, OrdersCartFragment fragmentVar) {
        this.kind = kind;
        this.fragmentVar = fragmentVar;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 passes 1 and any other kind passes 2. ExpenseChoiceListener treats 1 as
                // the first line and anything else as the second.
                OrdersCartFragment.showExpnDialog(1, holder, fragmentVar);
                return;
            default:
                OrdersCartFragment.showExpnDialog(2, holder, fragmentVar);
        }
    }
}
