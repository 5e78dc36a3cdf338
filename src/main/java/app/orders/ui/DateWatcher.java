/*
 * Reacts only after text changes, doing one of two jobs chosen by which constructor was used. Kind
 * 0 feeds a parsed amount into the inventory for a balance row; kind 1 copies a date field into a
 * contract installment, or clears the date and flags the field when the text is empty.
 */
package app.orders.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.erp.orders.contracts.model.ContractInstallment;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.model.Inventory;
import android.widget.EditText;

public final class DateWatcher implements TextWatcher {

    public final Object owner;
    public final Object target;
    /**
     * Set by the constructor: 0 for the adapter and balance-row pair, 1 for the date field and
     * installment pair; owner and target hold different types in each case.
     */
    public final int kind;

    public DateWatcher(InventoryAdapter adapter, MtrplaceBalanceRow row) {
        this.kind = 0;
        this.owner = adapter;
        this.target = row;
    }

    public DateWatcher(EditText dateEditText, ContractInstallment installment) {
        this.kind = 1;
        this.target = dateEditText;
        this.owner = installment;
    }

    //TextWatcher Interface Methods
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                InventoryAdapter adapter = (InventoryAdapter) this.owner;
                MtrplaceBalanceRow balanceRow = (MtrplaceBalanceRow) this.target;
                double amountValue = InventoryAdapter.parseAmount(adapter, editable);
                ((Inventory) adapter.context).updateInventory(amountValue, balanceRow);
                break;
            case 1:
                ContractInstallment installment = (ContractInstallment) this.owner;
                EditText dateEditText = (EditText) this.target;
                // An empty field shows an error and sets the payment date to null, so a cleared
                // date is not kept.
                if (TextUtils.isEmpty(editable.toString())) {
                    dateEditText.setError("Το πεδίο είναι υποχρεωτικό");
                    installment.setPaymentDate(null);
                } else {
                    installment.setPaymentDate(editable.toString());
                }
                break;
        }
    }
}
