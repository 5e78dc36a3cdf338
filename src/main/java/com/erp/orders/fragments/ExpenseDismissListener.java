package com.erp.orders.fragments;

import android.content.DialogInterface;
import android.os.Handler;

import app.task.TaskRunner;
import com.erp.orders.viewmodels.JobsViewModel;

import java.util.List;

/**
 * Dismiss listener for expense dialog.
 * Kind 0  = applies expenses to sale and recalculates totals
 * Kind 1  = removes pending runnable from Handler
 */
public final class ExpenseDismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public ExpenseDismissListener(OrdersCartFragment outerFragment, List list) {
        this.kind = 0; // applies expenses to sale and recalculates totals
        // The two constructors fill target and payload the opposite way round, and onDismiss casts
        // them by kind to match.
        this.payload = outerFragment;
        this.target = list;
    }

    public ExpenseDismissListener(Handler handler, TaskRunner tr) {
        this.kind = 1; // removes pending runnable from Handler
        this.target = handler;
        this.payload = tr;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                OrdersCartFragment outerFragment = (OrdersCartFragment) payload;
                JobsViewModel vm1 = outerFragment.jobsViewModel;

                List list = (List) target;
                // The dialog's listeners edited this list in place, so every dismissal applies the
                // edits. Totals are then recalculated before the values analysis is prepared.
                vm1.soactionController.getSale().setExpAnals(list);

                outerFragment.jobsViewModel.recalculateTotals();
                outerFragment.jobsViewModel.prepareValuesAnalysis();
                return;
            default:
                Handler handler = (Handler) target;
                TaskRunner tr = (TaskRunner) payload;
                // Stops the pending runner so it does not run after the dialog is gone.
                handler.removeCallbacks(tr);
                return;
        }
    }
}
