/*
 * One click handler serves two dialogs, and the constructor used decides which. Mode 0 closes the
 * dialog, attaches an error response to the Tpd and uploads the findoc again through ActivityWms
 * with the stored callback. Mode 1 checks two expense fields and closes the dialog only when both
 * pass. The shared Object fields hold different types in each mode and are cast back in onClick,
 * so each mode's constructor must stay matched with its switch branch.
 */
package com.erp.orders.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.orders.controller.RouterResponseUtils;
import com.erp.orders.entity.ExpAnal;
import com.erp.orders.entity.Tpd;
import com.erp.orders.entity.WmsFindoc;
import com.erp.orders.fragments.OrdersCartFragment;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public final class ConfirmClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Object extra;
    public final int mode;
    // ResultCallback in mode 0, list of expenses in mode 1
    public final Object payload;
    /**
     * Holds OrdersCartFragment in mode 1 and ActivityWms in mode 0; value and extra hold the two
     * TextViews or the Tpd and WmsFindoc.
     */
    public final Object target;
    public final Object value;

    public ConfirmClickListener(OrdersCartFragment ordersCartFragment, TextView txtExp1, TextView txtExp2, List<ExpAnal> eps, AlertDialog dialog) {
        this.mode = 1;
        this.target = ordersCartFragment;
        this.value = txtExp1;
        this.extra = txtExp2;
        // The list must hold at least two ExpAnal entries, because onClick reads indexes 0 and 1.
        this.payload = eps;
        this.dialog = dialog;
    }

    public ConfirmClickListener(ResultCallback cb, ActivityWms activityWms, Tpd tpd, WmsFindoc findoc, AlertDialog dialog) {
        this.mode = 0;
        this.target = activityWms;
        this.dialog = dialog;
        this.value = tpd;
        this.extra = findoc;
        this.payload = cb;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                WmsFindoc findoc = (WmsFindoc) this.extra;
                Tpd tpd = (Tpd) this.value;
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
                // The error response is built from the Tpd's current router response and the
                // findoc id, and it is set before the upload so the upload sends it.
                tpd.setTpdRouterResponseS1(RouterResponseUtils.buildErrorResponse(tpd.getTpdRouterResponse(), findoc.getFindoc()));
                ActivityWms activityWms = (ActivityWms) this.target;
                activityWms.uploadFindoc(findoc, tpd, (ResultCallback) this.payload);
                return;
            // Any mode other than 0 runs the expense check.
            default:
                OrdersCartFragment fragment = (OrdersCartFragment) this.target;
                TextView textView = (TextView) this.value;
                TextView textView2 = (TextView) this.extra;
                List list = (List) this.payload;
                // Each TextView is validated against its matching expense by position. If either
                // fails, the dialog stays open and a long toast asks for a description and a price
                // above zero, or for clearing the expense.
                if (OrdersCartFragment.isExpValid(textView, (ExpAnal) list.get(0)) && OrdersCartFragment.isExpValid(textView2, (ExpAnal) list.get(1))) {
                    this.dialog.dismiss();
                    return;
                } else {
                    Toast.makeText(fragment.getContext(), "Μη έγκυρο έξοδο. Συμπληρώστε περιγραφή και τιμή μεγαλύτερη του μηδενός, ή επιλέξτε εκκαθάριση (Χ) και προσπαθήστε ξανά", Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}
