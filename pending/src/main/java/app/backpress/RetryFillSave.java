/*
 * Retry action for a failed contract write. Kind 0 reruns updateContract2 and any other kind
 * reruns saveContract2, each with the captured dto and key and false as the last argument.
 */
package app.backpress;

import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.contracts.ui.ViewModelFillContract;
import com.erp.orders.restsync.model.AsyncError;

public final class RetryFillSave implements AsyncError.RetryCallback {
    /**
     * Uses the same numbering as FillContractCallback: 0 means update and any other value means
     * save.
     */
    public final int kind;
    public final ViewModelFillContract viewModel;
    public final ContractWithFieldsDto dto;
    public final String contractKey;

    public RetryFillSave(ViewModelFillContract viewModelFillContract, ContractWithFieldsDto contractWithFieldsDto, String str, int i) {
        this.kind = i;
        this.viewModel = viewModelFillContract;
        this.dto = contractWithFieldsDto;
        this.contractKey = str;
    }

    @Override // com.erp.orders.restsync.model.AsyncError.RetryCallback
    public final void retry() {
        int i = this.kind;
        String str = this.contractKey;
        ViewModelFillContract viewModelFillContract = this.viewModel;
        switch (i) {
            case 0:
                viewModelFillContract.updateContract2(this.dto, str, false);
                return;
            default:
                viewModelFillContract.saveContract2(this.dto, str, false);
                return;
        }
    }
}
