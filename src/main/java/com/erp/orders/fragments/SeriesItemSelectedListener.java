/*
 * Applies the order series chosen in the cart's series spinner to the sale and runs the
 * series-change script. For new, non-transformed sales it updates visibility flag 3, and it
 * reloads the item screens when the mode or a code change calls for it. Spinner positions index
 * the view model's orderSeriesList directly.
 */
package com.erp.orders.fragments;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;


import com.erp.orders.entity.OrderSeries;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.viewmodels.JobsViewModel;


/**
 * Item-selected listener.
 * Kind 0  = order series spinner of OrdersCartFragment (the only kind the app creates)
 */
public final class SeriesItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final int kind;
    public final Object target;

    public SeriesItemSelectedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // ---- helper methods -----------------------------------------------------
    private final void refreshAdapter(AdapterView parent) {
    }

    private final void clearAdapter(AdapterView parent) {
    }

    private final void resetAdapter(AdapterView parent) {
    }
    // --------------------------------------------------------------------------

    @Override
    public final void onItemSelected(AdapterView parent, View view1, int position, long id) {
        switch (kind) {
            case 0: {
                OrdersCartFragment ordersCart = (OrdersCartFragment) target;
                JobsViewModel vm;
                SparseArray visStates;
                int mode;
                String orderSeriesBefore;
                vm = ordersCart.jobsViewModel;
                visStates = vm.visibleStates;
                // The position is recorded and used directly as the orderSeriesList index.
                vm.selectedIndex = position;

                // The old code is read before the sale's series is replaced, so it can be compared
                // with the new one below.
                orderSeriesBefore = vm.soactionController.getSale().getOrderSeries().getCode();
                vm.soactionController.getSale().setOrderSeries((OrderSeries) vm.orderSeriesList.get(position));
                OrdersHelper.evaluateScriptInThread("ON_FINDOC_SERIES");
                // Applies only to saleMode 0 sales that were not transformed from another
                // document.
                if (vm.saleMode == 0 && vm.soactionController.getSale().getTransformedFrom() == 0) {
                    // With isOnlyCustomerWithAfm set, flag 3 is true only when the customer's afm
                    // is non-empty, not "0" and at least 9 characters: "12345678" hides the view
                    // and "123456789" shows it.
                    if (((OrderSeries) vm.orderSeriesList.get(position)).isOnlyCustomerWithAfm()) {
                        ((androidx.lifecycle.MutableLiveData) visStates.get(3)).setValue(!TextUtils.isEmpty(vm.soactionController.getCustomer().getTrdr().getAfm()) && !vm.soactionController.getCustomer().getTrdr().getAfm().equals("0") && vm.soactionController.getCustomer().getTrdr().getAfm().length() >= 9);
                    } else {
                        ((androidx.lifecycle.MutableLiveData) visStates.get(3)).setValue(Boolean.TRUE);
                    }
                }
                boolean seriesCodeSame = orderSeriesBefore.equals(vm.soactionController.getSale().getOrderSeries().getCode());
                mode = ordersCart.jobsViewModel.mode;
                // Modes 0 and 1 always reload; any other mode reloads only when the series code
                // changed.
                if (mode == 0 || mode == 1 || !seriesCodeSame) {
                    ordersCart.itemViewModel.reloadScreens();
                }
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Nothing happens when the selection is cleared.
        int kind = this.kind;
    }
}
