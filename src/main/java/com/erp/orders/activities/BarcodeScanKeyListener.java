/*
 * Turns an Enter key in the transload search field into an item lookup. The scan is parsed against
 * the CRM's barcode rules, then the local database is searched first by the item code the rule
 * extracts and then by the raw text. The current place's stock rows are filtered down to the items
 * found, and the matches replace both row lists of the adapter. A single match may also set the
 * transload weight from the barcode quantity, and it is handed to the adapter's row binder. After
 * every Enter, hit or miss, the field is cleared and focused again.
 */
package com.erp.orders.activities;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.WmsGeneralFunctions;

import app.orders.ui.MtrplaceAdapter;
import database.OrdersDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public final class BarcodeScanKeyListener implements View.OnKeyListener {
    public final ActivityWmsTransload activity;
    public final EditText searchField;
    public final List rows;
    public final MtrplaceAdapter adapter;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        ActivityWmsTransload activity = this.activity;
        // No key action is checked, so a key down and its key up both arrive here; on the second
        // event the field is already empty, and only the clear and refocus run.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            EditText searchField = this.searchField;
            String text = searchField.getText().toString();
            if (text.length() != 0) {
                // Drop a leading group separator (GS) character from the scan
                String barcode = text.startsWith("\u001d") ? text.replaceFirst("\u001d", "") : text;
                // The rule chosen by findMatchingRule is applied to the barcode, and the parsed
                // result then keeps the scanned text through setScannedText.
                BarcodeRule rule = WmsGeneralFunctions.parseBarcode(WmsGeneralFunctions.findMatchingRule(barcode,
                        activity.soactionController.getCrm().getBarcodeRules().getBarcodeRules()), barcode);
                rule.setScannedText(barcode);
                List items = new ArrayList<>();
                // A search by the rule's extracted code comes first. If the rule gave no code, or
                // that code finds nothing, the full scanned text is searched instead. The database
                // is closed after each search.
                if (!TextUtils.isEmpty(rule.getBarcodeMtrlCode())) {
                    String barcodeMtrlCode = rule.getBarcodeMtrlCode();
                    items = OrdersDatabase.getInstance().awaitInstance().searchMtrl(barcodeMtrlCode, null, "0", "", "", "");
                    OrdersDatabase.getInstance().close();
                }
                if (items.isEmpty()) {
                    items = OrdersDatabase.getInstance().awaitInstance().searchMtrl(barcode, null, "0", "", "", "");
                    OrdersDatabase.getInstance().close();
                }
                ActivityWmsTransload target = activity;
                Collection rows = this.rows;
                MtrplaceAdapter adapter = this.adapter;
                // This copy is used by the filtering lambda below, which needs an effectively
                // final variable.
                final List found = items;
                if (items.isEmpty()) {
                    DialogUtils.showToast(0, target, "Το είδος δεν βρέθηκε στην βάση.");
                } else {
                    // Keeps only stock rows whose item is among the found items.
                    List matches = (List) rows.stream().filter(row -> found.stream().anyMatch(m -> ((Mtrl) m).getMtrl() == ((MtrplaceBalanceRow) row).getMtrl())).collect(Collectors.toList());
                    if (matches.isEmpty()) {
                        DialogUtils.showToast(1, target,
                                "Το είδος που σκανάρατε δεν βρέθηκε στην λίστα αποθεμάτων της θέσης.");
                    } else {
                        // Both lists are set to the same filtered list, so anything the adapter
                        // later derives from allBalanceRows starts from these matches only.
                        adapter.balanceRows = matches;
                        adapter.allBalanceRows = matches;
                        adapter.notifyDataSetChanged();
                        if (matches.size() == 1) {
                            // The weight is set only when the rule produced a positive quantity
                            // and a non-empty weight code; a quantity of 0.0 leaves the weight
                            // unchanged.
                            if (rule.getBarcodeQty() > 0.0 && !TextUtils.isEmpty(rule.getWeightCode().getValue())) {
                                target.transload.setWeight(rule.getBarcodeQty());
                            }
                            // Auto-selects the only matching row, but only when a binder has been
                            // set.
                            if (adapter.rowBinder != null && adapter.balanceRows.size() > 0) {
                                adapter.rowBinder.accept(adapter.balanceRows.get(0));
                            }
                        }
                    }
                }
            }
            // Runs for every Enter, including empty text and failed lookups, so the field is ready
            // for the next scan.
            searchField.getEditableText().clear();
            searchField.requestFocus();
            return true;
        }
        return false;
    }

    public BarcodeScanKeyListener(ActivityWmsTransload activity, EditText searchField, List rows, MtrplaceAdapter adapter) {
        this.activity = activity;
        this.searchField = searchField;
        this.rows = rows;
        this.adapter = adapter;
    }
}
