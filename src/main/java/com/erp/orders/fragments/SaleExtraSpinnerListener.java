/*
 * Writes the item picked in one of the sale's extra-data spinners into the sale, as payment,
 * shipment or secondary warehouse according to kind. Spinner positions are one ahead of the
 * extra-data lists because position 0 is the empty entry.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.erp.orders.entity.Payment;
import com.erp.orders.entity.Shipment;
import com.erp.orders.entity.Whouse;
import com.erp.orders.entity.dialog.SaleExtraData;
import com.erp.orders.viewmodels.JobsViewModel;

/**
 * Listener for selection of extra data in sale; position 0 selects an empty entry.
 * Kind 0  = payment
 * Kind 1  = shipment
 * Other   = secondary warehouse
 */
public final class SaleExtraSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * 0 means payment, 1 means shipment and any other value means secondary warehouse.
     */
    public final int kind;
    public final OrdersCartFragment fragmentVar;
    public final SaleExtraData extraData;

    public SaleExtraSpinnerListener(OrdersCartFragment payloadFragment, SaleExtraData extraData, int kind) {
        this.kind = kind;
        this.fragmentVar = payloadFragment;
        this.extraData = extraData;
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
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                OrdersCartFragment ordersCart = fragmentVar;
                JobsViewModel vm = ordersCart.jobsViewModel;
                // Position 0 stores a new empty Payment; position n reads index n-1, so position 3
                // reads getPayments().get(2).
                Payment payment = position == 0 ? new Payment() : (Payment) extraData.getPayments().get(position - 1);
                vm.soactionController.getSale().setPayment(payment);
                // Only a payment change raises screenChangeState; shipment and warehouse changes
                // set the sale without signalling.
                ordersCart.jobsViewModel.screenChangeState.setValue(Boolean.TRUE);
                return;
            }
            case 1: {
                OrdersCartFragment ordersCart = fragmentVar;
                JobsViewModel vm = ordersCart.jobsViewModel;
                // Same offset: position 0 gives an empty Shipment and position n gives index n-1.
                Shipment shipment = position == 0 ? new Shipment() : (Shipment) extraData.getShipments().get(position - 1);
                vm.soactionController.getSale().setShipment(shipment);
                return;
            }
            default: {
                OrdersCartFragment ordersCart = fragmentVar;
                JobsViewModel vm = ordersCart.jobsViewModel;
                // Same offset for warehouses, with a new empty Whouse at position 0.
                Whouse whouse = position == 0 ? new Whouse() : (Whouse) extraData.getWhouses().get(position - 1);
                vm.soactionController.getSale().setWhousesec(whouse);
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // A cleared selection changes nothing on the sale.
        int kind = this.kind;
    }
}
