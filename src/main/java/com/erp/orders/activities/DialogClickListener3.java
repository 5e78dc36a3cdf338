package com.erp.orders.activities;

import android.content.DialogInterface;

import com.erp.orders.entity.Mtrunit;
import com.erp.orders.fragments.OrdersCartFragment;
import com.erp.orders.misc.OrderLineDialog;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.viewmodels.JobsViewModel;

import java.util.List;

/**
 * Dialog answers. Kind 4: the cart's confirmation of a summary document ("totalSales", "sda",
 * "sde"): the document takes the series and fills its lines from the query the sales XML gives for
 * that type. Kind 5: the line dialog's choice of pricing unit from the mtrunit rows (id, shortcut,
 * name).
 */
public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object data;

    public DialogClickListener3(Object target, int kind, Object data) {
        this.target = target;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 4) {
            JobsViewModel vm = ((OrdersCartFragment) target).jobsViewModel;
            String type = (String) data;
            vm.selectSeriesById(vm.totalSalesInfo.getSeriesFor(type));
            vm.loadItemsFromQuery(vm.totalSalesInfo.getQueryFor(type), ((OrdersCartFragment) target).requireActivity());
        } else {
            OrderLineDialog lineDialog = (OrderLineDialog) target;
            List row = (List) ((List) data).get(which);
            Mtrunit mu = new Mtrunit();
            mu.setMtrunit(Integer.parseInt((String) row.get(0)));
            mu.setShortcut((String) row.get(1));
            mu.setName((String) row.get(2));
            lineDialog.currentLine.setMtrunit(mu);
            lineDialog.binding.qty1UnitText.setText(mu.getShortcut() + " (Υπ."
                    + OrdersHelper.formatValue(0, lineDialog.currentLine.getMtrl().getMtrunit1().getQdecimals(),
                    String.valueOf(lineDialog.currentLine.getMtrl().getBalance())) + ")");
        }
    }
}
