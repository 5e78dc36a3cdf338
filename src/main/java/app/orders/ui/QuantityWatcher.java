/*
 * Watches a quantity field and reacts after each edit, in one of two ways set by the constructor.
 * Kind 0 sums a balance row's unit, case and master-case fields into one quantity and passes it to
 * the inventory. Kind 1 zeroes two other fields when a linked field has focus.
 */
package app.orders.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.erp.orders.databinding.BalanceRowBinding;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.model.Inventory;

public final class QuantityWatcher implements TextWatcher {

    public final Object owner;
    public final Object editor;
    public final Object balanceRow;
    public final int kind;

    public QuantityWatcher(InventoryAdapter adapter, RowViewHolder holder, MtrplaceBalanceRow balanceRow) {
        this.kind = 0;
        this.owner = adapter;
        this.editor = holder;
        this.balanceRow = balanceRow;
    }

    /**
     * Here the fields carry other meanings: editor holds linkedEdt, balanceRow holds watchedEdt
     * and owner holds lineAmountEdt.
     */
    public QuantityWatcher(EditText linkedEdt, EditText watchedEdt, EditText lineAmountEdt) {
        this.kind = 1;
        this.editor = linkedEdt;
        this.balanceRow = watchedEdt;
        this.owner = lineAmountEdt;
    }


    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        double totalQty;
        switch (this.kind) {
            case 0: {
                InventoryAdapter adapter = (InventoryAdapter) this.owner;
                BalanceRowBinding currentRowBinding = ((RowViewHolder)this.editor).binding;
                double unitCount = InventoryAdapter.parseAmount(adapter, currentRowBinding.unitEdit.getText());
                double caseCount = InventoryAdapter.parseAmount(adapter, currentRowBinding.caseEdit.getText());
                MtrplaceBalanceRow boundBalance = (MtrplaceBalanceRow)this.balanceRow;
                double caseQty = caseCount * boundBalance.getMtrlObj().getCcccbCase();
                double masterCaseQty = InventoryAdapter.parseAmount(adapter, currentRowBinding.masterCaseEdit.getText()) * boundBalance.getMtrlObj().getCcccbMasterCase();
                // Cases and master cases are converted with the item's per-case factors; for
                // example, 2 units, 3 cases of 12 and 1 master case of 48 give 2 + 36 + 48 = 86.
                totalQty = unitCount + caseQty + masterCaseQty;
                ((Inventory)adapter.context).updateInventory(totalQty, boundBalance);
                break;
            }
            case 1: {
                // The focus check limits the reset to edits made while linkedEdt has focus.
                if (((EditText)this.editor).hasFocus()) {
                    ((EditText)this.balanceRow).setText("0.0");
                    ((EditText)this.owner).setText("0.0");
                }
            }
        }

    }
}
