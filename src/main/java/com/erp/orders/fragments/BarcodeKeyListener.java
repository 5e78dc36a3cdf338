/*
 * Turns an Enter press in the item search field into either a direct order line or a filtered item
 * list. When the view model's offset is 1 and the field holds text, the text is matched against
 * the barcode rules kept in tempItems. A matching rule yields an item code and, for weighed
 * labels, a quantity. A single found item with a positive quantity is priced, wrapped in a sale
 * line and validated through OrderLineDialog; otherwise the current screen's results are replaced
 * and reloaded.
 */
package com.erp.orders.fragments;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.misc.OrderLineDialog;
import com.erp.orders.viewmodels.ItemViewModel;
import database.OrdersDatabase;
import com.erp.orders.databinding.FragmentItemListBinding;

import java.util.ArrayList;
import java.util.List;

public final class BarcodeKeyListener implements View.OnKeyListener {

    public final ItemListFragment fragment;

    public BarcodeKeyListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a key-down Enter is handled. Every such press is consumed, even when offset is not
        // 1 or the field is empty, while all other keys fall through.
        if (event.getAction() == 0 && event.getKeyCode() == 66) {
            ItemListFragment fragment = this.fragment;
            ItemViewModel viewModel = fragment.viewModel;
            if (viewModel.offset == 1) {
                FragmentActivity hostActivity = fragment.getActivity();

                FragmentItemListBinding binding = fragment.binding;
                EditText searchField = (EditText) binding.searchField;
                Editable text = searchField.getEditableText();
                int pNumber = fragment.pageNum;

                if (text.length() != 0) {
                    BarcodeRule rule = null;
                    // The first matching rule wins. Its prefix must start the text, the text must
                    // reach lastCheckIndex, and the weight code must be "0" (no check) or equal
                    // the text at its positions. Positions are 1-based with an exclusive end:
                    // start 3, end 8 reads subSequence(2, 7), five characters.
                    for (Object barcodeRule: viewModel.tempItems) {
                        BarcodeRule r = (BarcodeRule) barcodeRule;
                        if (text.toString().startsWith(r.getPrefix()) && text.length() >= r.getLastCheckIndex()) {
                            if (r.getWeightCode().getValue().equals("0") || text.subSequence(r.getWeightCode().getStart() - 1, r.getWeightCode().getEnd() - 1).toString().equals(r.getWeightCode().getValue())) {
                                rule = r;
                                break;
                            }
                        }
                    }
                    List filteredList = new ArrayList();
                    double rQty = 0.0D;
                    if (rule != null) {
                        // For example, "2112345012503" with mtrlCode 3 to 8 looks up "12345" for
                        // this page.
                        String partialBarcode = text.subSequence(rule.getMtrlCode().getStart() - 1, rule.getMtrlCode().getEnd() - 1).toString();
                        filteredList = viewModel.queryFilteredItems(pNumber, partialBarcode);
                        int size = rule.getWeightQty().getSize();
                        // A rule with weightQty size 0 leaves rQty at 0, so even a single hit
                        // takes the list path below. An unparsable quantity also counts as 0.
                        if (size > 0) {
                            String qty = text.subSequence(rule.getWeightQty().getStart() - 1, rule.getWeightQty().getEnd() - 1).toString();
                            double parsedQty;
                            try {
                                parsedQty = Double.parseDouble(qty);
                            } catch (NumberFormatException e) {
                                parsedQty = 0.0D;
                            }
                            // The operator scales the parsed number: "01250" (weightQty 8 to 13 in
                            // the example above) with "/" and value 1000 gives 1.25. Any type
                            // other than "*" or "/" leaves rQty at 0.
                            String type = rule.getOperator().getType();
                            if (type.equals("*")) {
                                rQty = parsedQty * rule.getOperator().getValue();
                            } else {
                                if (type.equals("/")) {
                                    rQty = parsedQty / rule.getOperator().getValue();
                                }
                            }
                        }
                    }
                    viewModel.cancelTasks();
                    // A direct add needs exactly one item and a positive quantity. The database
                    // instance is closed again right after the price rules run, before the line is
                    // built from the priced item.
                    if (filteredList.size() == 1 && rQty > 0.0D) {
                        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
                        Mtrl m = (Mtrl) filteredList.get(0);
                        SoactionController controller = new SoactionController((OrdersApplication) viewModel.getApplication());
                        // The branch is passed as 0 when the controller has no branch, and the
                        // quantity is passed as a float.
                        db.applyPriceRules(m, controller.getCustomer().getTrdr(), controller.isTrdbranch() ? controller.getCustomer().getTrdbranch().getTrdbranch() : 0, (float) rQty, controller.getSale().getOrderSeries().getPrcpolicymode(), controller.getSale().getPayment().getPayment(), false, false);
                        OrdersDatabase.getInstance().close();
                        SaleMtrlines line = new SaleMtrlines();
                        line.setMtrl(m);
                        line.setDiscount(m.getPrcDiscount1());
                        line.setDiscount2(m.getPrcDiscount2());
                        line.setDiscount3(m.getPrcDiscount3());
                        line.setValue(m.getFinalPriceAfterRules());
                        line.setQty(String.valueOf(rQty));
                        line.setPrcruleData(m.getPrcruleData());
                        // On success the item code and name go to messageState; a rejected line is
                        // taken out of the current sale's lines. The field is cleared either way,
                        // so the next scan starts empty.
                        if ((new OrderLineDialog(hostActivity, line)).validateAndSave()) {
                            viewModel.messageState.setValue(m.getCode() + "\n" + m.getName());
                        } else {
                            controller.getSale().getMtrlines().remove(line);
                        }
                        text.clear();
                    } else {
                        // With no rule match, or a match that found nothing, the whole text is
                        // searched instead. The result replaces the selected screen's items before
                        // this page reloads.
                        if (filteredList.size() == 0) {
                            filteredList = viewModel.queryFilteredItems(pNumber, text.toString());
                        }
                        viewModel.setScreenResults(viewModel.selectedScreen, filteredList);
                        viewModel.loadScreenItems(pNumber, true);
                    }
                }
            }
            return true;
        }
        return false;
    }
}
