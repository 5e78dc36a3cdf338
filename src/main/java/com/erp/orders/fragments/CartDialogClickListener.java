/*
 * Handles button presses in the cart fragment's dialogs, one instance per dialog chosen by kind,
 * mostly by calling the jobs view model or setting its LiveData flags for observers to act on. The
 * message kind reads the pending code from messageState and then always sets it back to -1, so
 * each code is handled once. The series kind turns the sale into a new document under a chosen
 * alternative series that records the old one. The cancel kind undoes stock effects, deletes any
 * stored document and resets the sale.
 */
package com.erp.orders.fragments;

import android.content.DialogInterface;

import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.OrderSeries;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.viewmodels.JobsViewModel;

import java.util.ArrayList;

import app.sales.SaleRepository;
import app.sale.SalePoster;

/**
 * Dialog click listener for OrdersCartFragment dialogs.
 * Kind 0  = handles the pending message code
 * Kind 1  = order-series alternative selection
 * Kind 2  = request confirmation
 * Kind 3  = finish sale
 * Kind 4  = enable buttons
 * Kind 5  = submit sale, enabling buttons again if it is not submitted
 * Kind 6  = cancel the active sale
 * Other   = request pending sales
 */
public final class CartDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Picks the branch; 0 to 6 have their own cases and any other value requests pending sales.
     */
    public final int kind;
    public final OrdersCartFragment fragment;

    public CartDialogClickListener(OrdersCartFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        JobsViewModel vm;
        switch (kind) {
            case 0:
                vm = fragment.jobsViewModel;
                // -1 marks no pending message; a null or negative state is ignored.
                Integer noMessage = -1;
                androidx.lifecycle.MutableLiveData messageState = vm.messageState;
                if (messageState.getValue() != null && ((Integer) messageState.getValue()).intValue() >= 0) {
                    int messageCode = (Integer) messageState.getValue();
                    // Code map: 0 clears the form, 1 reloads series labels, 2 resets the sale and
                    // clears the screen, 3 raises the panel flag, 4 clears and raises navigation,
                    // 5 clears and raises print. Codes above 5 only reset the state.
                    if (messageCode != 0) {
                        if (messageCode != 1) {
                            if (messageCode != 2) {
                                if (messageCode != 3) {
                                    if (messageCode != 4) {
                                        if (messageCode == 5) {
                                            vm.clearForm();
                                            vm.printState.setValue(Boolean.TRUE);
                                        }
                                    } else {
                                        vm.clearForm();
                                        vm.navigationState.setValue(Boolean.TRUE);
                                    }
                                } else {
                                    vm.panelState.setValue(Boolean.TRUE);
                                }
                            } else {
                                // Codes 0 and 2 reset the message state before their actions, so
                                // observers see -1 before the form is cleared; the reset after the
                                // chain covers every code.
                                messageState.setValue(noMessage);
                                vm.resetSale();
                                vm.clearForm();
                                vm.clearScreenState.setValue(Boolean.TRUE);
                            }
                        } else {
                            vm.loadSeriesLabels();
                        }
                    } else {
                        messageState.setValue(noMessage);
                        vm.clearForm();
                    }
                    messageState.setValue(noMessage);
                }
                break;
            case 1: {
                vm = fragment.jobsViewModel;
                // Mode 2 and the enabled and visible flags are set before the series is looked up,
                // so they hold even when no match is found.
                vm.mode = 2;
                androidx.lifecycle.MutableLiveData stateSlot;
                stateSlot = (androidx.lifecycle.MutableLiveData) vm.enabledStates.get(3);
                stateSlot.setValue(Boolean.FALSE);
                stateSlot = (androidx.lifecycle.MutableLiveData) vm.enabledStates.get(4);
                stateSlot.setValue(Boolean.FALSE);
                stateSlot = (androidx.lifecycle.MutableLiveData) vm.enabledStates.get(5);
                stateSlot.setValue(Boolean.FALSE);
                stateSlot = (androidx.lifecycle.MutableLiveData) vm.enabledStates.get(8);
                stateSlot.setValue(Boolean.FALSE);
                stateSlot = (androidx.lifecycle.MutableLiveData) vm.enabledStates.get(2);
                stateSlot.setValue(Boolean.FALSE);
                stateSlot = (androidx.lifecycle.MutableLiveData) vm.visibleStates.get(1);
                stateSlot.setValue(Boolean.TRUE);
                stateSlot = (androidx.lifecycle.MutableLiveData) vm.visibleStates.get(3);
                stateSlot.setValue(Boolean.FALSE);
                stateSlot = (androidx.lifecycle.MutableLiveData) vm.visibleStates.get(6);
                stateSlot.setValue(Boolean.TRUE);
                // which indexes the alternatives in seriesMatches, not orderSeriesList. The loop
                // finds the orderSeriesList position with the same series number; for example, a
                // match with series 7 found at index 4 leads to selectSeries(4).
                OrderSeries matchedSeries = (OrderSeries) vm.seriesMatches.get(which);
                int matchedActualIndex = 0;
                while (true) {
                    // A null or fully searched list returns without selecting a series or touching
                    // the sale.
                    if (matchedActualIndex >= (vm.orderSeriesList == null ? 0 : vm.orderSeriesList.size())) {
                        return;
                    }
                    if (((OrderSeries) vm.orderSeriesList.get(matchedActualIndex)).getSeries() == matchedSeries.getSeries())
                        break;
                    ++matchedActualIndex;
                }
                vm.selectSeries(matchedActualIndex);
                // The current findoc moves to transformedFrom and findoc becomes 0, so 57 becomes
                // transformedFrom 57 with findoc 0; fincode and the series number are blanked too.
                vm.soactionController.getSale().setTransformedFrom(vm.soactionController.getSale().getFindoc());
                vm.soactionController.getSale().setFindoc(0);
                vm.soactionController.getSale().setFincode("");
                vm.soactionController.getSale().setSeriesNum("0");
                vm.soactionController.getSale().setOrderSeries(matchedSeries);
                break;
            }
            case 2:
                vm = fragment.jobsViewModel;
                vm.requestConfirmation();
                break;
            case 3:
                vm = fragment.jobsViewModel;
                // finishSale receives the negation of usesSmashRules2.
                vm.finishSale(!vm.saleSession.usesSmashRules2());
                break;
            case 4:
                fragment.enableButtons();
                break;
            case 5:
                // When submitSale returns true nothing more happens; when it returns false the
                // buttons are enabled again.
                if (fragment.jobsViewModel.submitSale()) break;
                fragment.enableButtons();
                break;
            case 6: {
                vm = fragment.jobsViewModel;
                SalePoster saleSession = vm.saleSession;
                int mode = vm.mode;
                SoactionController controller = saleSession.controller;
                // Only in mode 0 are all line quantities zeroed before the stock update, so
                // balances are recomputed as if the lines held nothing.
                if (mode == 0) {
                    for (SaleMtrlines mtrlines : controller.getSale().getMtrlines()) {
                        mtrlines.setQty("0");
                    }
                    WmsGeneralFunctions.updateStockBalances(controller.getSale());
                }
                // A findoc above 0 marks a stored document, which is deleted; 0 means there is
                // none.
                if (controller.getSale().getFindoc() > 0) {
                    SaleRepository.deleteFindoc(controller.getSale().getFindoc());
                }
                if (mode == 0) {
                    // Reads the sale's order series and the customer before initSale below resets
                    // the sale.
                    WmsGeneralFunctions.updateMtrlotQty(saleSession.controller.getSale().getOrderSeries().getTprms(),
                            controller.getCustomer().getTrdr().getTrdr(), controller.getCustomer().getTrdbranch().getTrdbranch());
                }
                // After the reset the item list is emptied, the form cleared, the items refreshed
                // and saving enabled again.
                controller.initSale();
                vm.itemsState.setValue(new ArrayList());
                vm.clearForm();
                vm.refreshItems();
                vm.saveEnabledState.setValue(Boolean.TRUE);
                break;
            }
            default:
                fragment.requestPendingSales();
                break;
        }
    }
}
