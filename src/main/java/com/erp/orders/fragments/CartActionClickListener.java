/*
 * Handles clicks on the cart fragment's actions, one instance per action chosen by kind. The
 * expenses kind builds a dialog over the sale's first two expense entries and wires one set of
 * helper listeners per entry to the same list. The dismiss listener then passes that list to the
 * sale and recalculates totals. The line kind opens one line editor at a time through the
 * fragment's shared progressDialog field, and the last kind starts the order task only for a sale
 * that has lines.
 */
package com.erp.orders.fragments;

import com.erp.orders.R;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.erp.orders.misc.MyFormatter;
import com.erp.orders.activities.ConfirmClickListener;
import com.erp.orders.activities.OrderTaskRunner;
import com.erp.orders.entity.ExpAnal;
import com.erp.orders.misc.OrderLineDialog;
import com.erp.orders.viewmodels.JobsViewModel;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Click listener for OrdersCartFragment actions.
 * Kind 0  = show expenses dialog
 * Kind 1  = open the dialog of the tagged line
 * Kind 2  = open extra data
 * Other   = run the order task when the sale has lines
 */
public final class CartActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch taken by onClick; 0, 1 and 2 have their own cases and every other value
     * runs the order task.
     */
    public final int kind;
    /**
     * Fragment whose view model, activity and progressDialog field the branches read or write.
     */
    public final OrdersCartFragment fragment;

    public CartActionClickListener(OrdersCartFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OrdersCartFragment ordersCartVar;
        switch (kind) {
            case 0: { // expenses dialog
                ordersCartVar = fragment;
                // The dialog is created, given its layout and shown before its views are looked up
                // below, so the layout set here is installed when findViewById runs.
                AlertDialog alertDialog = new AlertDialog.Builder(ordersCartVar.getActivity()).create();
                Rect rectUnused = new Rect();
                ordersCartVar.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectUnused);
                alertDialog.setView(View.inflate(ordersCartVar.getContext(), R.layout.exp_anal, null));
                alertDialog.show();
                WindowManager.LayoutParams layoutPlaceholder = new WindowManager.LayoutParams();
                layoutPlaceholder.copyFrom(alertDialog.getWindow().getAttributes());
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog fills the screen
                // width and fits its content in height; gravity 17 centres it.
                layoutPlaceholder.width = -1;
                layoutPlaceholder.height = -2;
                alertDialog.getWindow().setAttributes(layoutPlaceholder);
                alertDialog.getWindow().setGravity(17);
                TextView label1 = (TextView) alertDialog.findViewById(R.id.etExpAnal1Desc);
                EditText expn1 = (EditText) alertDialog.findViewById(R.id.etExpAnal1Val);
                TextView expn1TV = (TextView) alertDialog.findViewById(R.id.etExpAnal1VatVal);
                TextView label2 = (TextView) alertDialog.findViewById(R.id.etExpAnal2Desc);
                EditText expn2 = (EditText) alertDialog.findViewById(R.id.etExpAnal2Val);
                TextView expn2TV = (TextView) alertDialog.findViewById(R.id.etExpAnal2VatVal);
                Button applyButton = (Button) alertDialog.findViewById(R.id.btClose);
                TextView clear1 = (TextView) alertDialog.findViewById(R.id.textView15);
                TextView clear2 = (TextView) alertDialog.findViewById(R.id.textView17);
                TextView hint = (TextView) alertDialog.findViewById(R.id.textView11);
                // Labels, amount fields and clear links can be edited or shown only on a new sale;
                // on an existing sale the dialog is read-only. The hint is INVISIBLE on a new sale
                // and GONE otherwise.
                boolean isNewSale = ordersCartVar.jobsViewModel.isNewSale();
                label1.setEnabled(isNewSale);
                expn1.setEnabled(isNewSale);
                expn1TV.setEnabled(isNewSale);
                label2.setEnabled(isNewSale);
                expn2.setEnabled(isNewSale);
                expn2TV.setEnabled(isNewSale);
                clear1.setVisibility(isNewSale ? View.VISIBLE : View.GONE);
                clear2.setVisibility(isNewSale ? View.VISIBLE : View.GONE);
                hint.setVisibility(isNewSale ? 4 : 8);
                // Relies on the sale holding at least two expense entries: index 0 feeds the first
                // row and index 1 the second.
                List<ExpAnal> expAnalsLocal = ordersCartVar.jobsViewModel.soactionController.getSale().getExpAnals();
                MyFormatter formatter = new MyFormatter();
                // A row is filled only when its entry's expense id is above 0; with id 0 the row
                // keeps the layout's own text.
                if (expAnalsLocal.get(0).getExpn().getExpn() > 0) {
                    label1.setText(expAnalsLocal.get(0).getExpn().getName());
                    expn1.setText(formatter.round(expAnalsLocal.get(0).getExpVal(), "value", 0));
                    expn1TV.setText(formatter.round(expAnalsLocal.get(0).getExpVatVal(), "value", 0));
                }
                if (expAnalsLocal.get(1).getExpn().getExpn() > 0) {
                    label2.setText(expAnalsLocal.get(1).getExpn().getName());
                    expn2.setText(formatter.round(expAnalsLocal.get(1).getExpVal(), "value", 0));
                    expn2TV.setText(formatter.round(expAnalsLocal.get(1).getExpVatVal(), "value", 0));
                }
                // Every listener below shares the same list object returned by getExpAnals, so
                // choices, typed amounts and clears all land in the entries that the dismiss
                // listener hands back to the sale.
                ExpenseLabels holder = new ExpenseLabels(expAnalsLocal, label1, label2);
                // Label clicks open the expense choice for row 0 or row 1; ExpenseLabels carries
                // the list and both labels so the chosen name reaches the right label.
                label1.setOnClickListener(new ExpenseClickListener(0, holder, ordersCartVar));
                label2.setOnClickListener(new ExpenseClickListener(1, holder, ordersCartVar));
                // Each watcher parses its row's amount, stores the value and its VAT in the
                // matching entry and shows the VAT in that row's VAT field.
                expn1.addTextChangedListener(new ExpenseAmountWatcher(expAnalsLocal, expn1TV, formatter, 0));
                expn2.addTextChangedListener(new ExpenseAmountWatcher(expAnalsLocal, expn2TV, formatter, 1));
                // Dismissing the dialog by any route, including the apply button, stores the list
                // on the sale and recalculates the totals.
                alertDialog.setOnDismissListener(new ExpenseDismissListener(ordersCartVar, expAnalsLocal));
                applyButton.setOnClickListener(new ConfirmClickListener(ordersCartVar, label1, label2, expAnalsLocal, alertDialog));
                clear1.setOnClickListener(new ExpenseClearListener(expAnalsLocal, label1, expn1, expn1TV, 0));
                clear2.setOnClickListener(new ExpenseClearListener(expAnalsLocal, label2, expn2, expn2TV, 1));
                break;
            }
            case 1: { // line dialog
                // The tag must be an Integer holding the line index; any other tag makes this cast
                // fail.
                int lineIndex = (int) view.getTag();
                ordersCartVar = fragment;
                // A new line dialog opens only when none is showing, so repeated taps while one is
                // open do nothing.
                if (ordersCartVar.progressDialog == null || !ordersCartVar.progressDialog.isShowing()) {
                    ordersCartVar.progressDialog = new Dialog(ordersCartVar.getActivity());
                    // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the
                    // platform requires.
                    ordersCartVar.progressDialog.requestWindowFeature(1);
                    // On a new sale the dialog cannot be closed by back or an outside touch; on an
                    // existing sale both close it.
                    ordersCartVar.progressDialog.setCanceledOnTouchOutside(!ordersCartVar.jobsViewModel.isNewSale());
                    ordersCartVar.progressDialog.setCancelable(!ordersCartVar.jobsViewModel.isNewSale());
                    ordersCartVar.progressDialog.setContentView(R.layout.item_dialog);
                    WindowManager.LayoutParams layoutPlaceholder = new WindowManager.LayoutParams();
                    layoutPlaceholder.copyFrom(ordersCartVar.progressDialog.getWindow().getAttributes());
                    layoutPlaceholder.width = -1;
                    layoutPlaceholder.height = -2;
                    // The layout parameters are copied before show() and applied after it; gravity
                    // 48 (Gravity.TOP) pins the window to the top.
                    ordersCartVar.progressDialog.show();
                    ordersCartVar.progressDialog.getWindow().setAttributes(layoutPlaceholder);
                    ordersCartVar.progressDialog.getWindow().setGravity(48);
                    // OrderLineDialog receives the fragment's dialog and the line index and binds
                    // that line's data into the dialog's views.
                    OrderLineDialog lineDialog = new OrderLineDialog(ordersCartVar.getActivity(), ordersCartVar.progressDialog, lineIndex);
                    lineDialog.bindLineToViews();
                }
                break;
            }
            case 2: // extra data
                fragment.jobsViewModel.openExtraData(true);
                break;
            default: {
                JobsViewModel vmLocal = fragment.jobsViewModel;
                // A sale with no lines starts nothing. With one or more lines, an OrderTaskRunner
                // with argument 2 runs on the shared AsyncTask thread pool, so the click returns
                // at once.
                if (vmLocal.soactionController.getSale().getMtrlines().size() >= 1) {
                    OrderTaskRunner runnerLocal = new OrderTaskRunner(vmLocal, 2);
                    Executor task = AsyncTask.THREAD_POOL_EXECUTOR;
                    runnerLocal.executeOnExecutor(task, new Integer[0]);
                }
                break;
            }
        }
    }
}
