package app.backpress;

import android.view.View;
import android.widget.AdapterView;

import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;

import java.util.List;

/**
 * Each selection sets the value on the shared field and adds that instance to the dto's set of
 * fields, which holds it once however often it is added. The position indexes items, so items
 * must follow the spinner's order. Clearing the selection changes nothing.
 */
public final class ContractFieldSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final List items;
    public final ContractField field;
    public final ContractWithFieldsDto dto;

    public ContractFieldSpinnerListener(List arrayList, ContractField contractField, ContractWithFieldsDto contractWithFieldsDto) {
        this.items = arrayList;
        this.field = contractField;
        this.dto = contractWithFieldsDto;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        String str = (String) this.items.get(i);
        ContractField contractField = this.field;
        contractField.setValue(str);
        this.dto.getContractFieldsData().add(contractField);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
