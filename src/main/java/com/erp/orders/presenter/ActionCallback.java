/*
 * Tells one of two receivers that a background task has ended, and kind picks which. Kind 0 treats
 * receiver as a ReceiptPresenter. Any other kind treats it as a JobsViewModel. For a receipt,
 * completion either finishes at once or first shows a dialog that cannot be cancelled and posts a
 * second print six seconds later. For a sale, both outcomes empty the pending list and then call
 * finishSale with a success flag worked out from the session and isFiscalRequested.
 */
package com.erp.orders.presenter;

import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.task.TaskRunner;

import com.erp.orders.fragments.ExpenseDismissListener;
import com.erp.orders.misc.TaskCallback;
import com.erp.orders.viewmodels.JobsViewModel;

public final class ActionCallback implements TaskCallback {
    /**
     * The receiver is cast by kind: 0 needs a ReceiptPresenter and any other value a
     * JobsViewModel. A receiver of the wrong type throws ClassCastException.
     */
    public final int kind;
    public final Object receiver;
    public final boolean isFiscalRequested;

    public ActionCallback(Object receiver, boolean isFiscalRequested, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.isFiscalRequested = isFiscalRequested;
    }

    @Override
    public void onCancelled() {
        switch (kind) {
            case 0:
                ((ReceiptPresenter) receiver).finishOrExit();
                return;
            default: {
                JobsViewModel viewModel = (JobsViewModel) receiver;
                // The pending list is emptied before finishSale in both the cancelled and
                // completed paths.
                viewModel.pendingList.clear();
                // A cancelled task counts as success only when the sale was posted (no smash rules).
                boolean success = !viewModel.saleSession.usesSmashRules2();
                viewModel.finishSale(success);
                return;
            }
        }
    }

    @Override
    public void onCompleted() {
        switch (kind) {
            case 0: {
                ReceiptPresenter presenter = (ReceiptPresenter) receiver;
                // A second receipt copy is printed only when doublePrint is set and the task was
                // not a fiscal request; otherwise the presenter finishes straight away.
                if (!isFiscalRequested && presenter.doublePrint) {
                    Fragment fragment = presenter.fragment;
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                    builder.setTitle("Παρακαλώ περιμένετε");
                    builder.setCancelable(false);
                    builder.setMessage("Θα γίνει εκτύπωση 2ης απόδειξης είσπραξης");
                    Dialog dialog = builder.create();
                    dialog.show();
                    Handler handler = new Handler();
                    // The same handler and runnable go to both postDelayed and the dismiss
                    // listener, so both of them refer to this one pending print.
                    TaskRunner runnable = new TaskRunner(23, fragment, dialog, false);
                    dialog.setOnDismissListener(new ExpenseDismissListener(handler, runnable));
                    handler.postDelayed(runnable, 6_000L);
                } else {
                    presenter.finishOrExit();
                }
                return;
            }
            default: {
                JobsViewModel viewModel = (JobsViewModel) receiver;
                viewModel.pendingList.clear();
                // On completion, success also needs isFiscalRequested. With no smash rules and
                // isFiscalRequested false, finishSale(false) is called.
                boolean success = !viewModel.saleSession.usesSmashRules2() && isFiscalRequested;
                viewModel.finishSale(success);
                return;
            }
        }
    }
}
