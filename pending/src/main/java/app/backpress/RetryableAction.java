/*
 * Serves as both an AsyncError retry and an ErrorReporter, and the two methods read kind
 * differently. retry() expects viewModel to be the view model itself and passes false. onError()
 * expects a ViewModelHolder, calls its model and passes true. The same kind can therefore start
 * different loads: kind 1 loads customer contracts on retry but downloads a contract on onError.
 */
package app.backpress;

import com.erp.orders.contracts.ui.ViewModelContractBase;
import com.erp.orders.contracts.ui.ViewModelFillContract;
import com.erp.orders.contracts.ui.ViewModelPreviewContract;
import com.erp.orders.restsync.model.AsyncError;

import holders.ViewModelHolder;

public final class RetryableAction implements AsyncError.RetryCallback, ErrorReporter {
    public final int kind;
    /**
     * The type this must have depends on both kind and the method called; a mismatch throws
     * ClassCastException at the cast.
     */
    public final Object viewModel;
    public final int contractId;
    public final String text;

    public RetryableAction(Object viewModel, int contractId, String text, int i) {
        this.kind = i;
        this.viewModel = viewModel;
        this.contractId = contractId;
        this.text = text;
    }

    @Override // com.erp.orders.restsync.model.AsyncError.RetryCallback
    public final void retry() {
        int i = this.kind;
        Object obj = this.viewModel;
        String str = this.text;
        int contractId = this.contractId;
        // Kind 0 downloads the contract and kind 2 loads its details. Kind 1 and every unlisted
        // value, 3 included, load customer contracts.
        switch (i) {
            case 0:
                ((ViewModelContractBase) obj).downloadContract2(contractId, str, false);
                return;
            case 1:
            default:
                ((ViewModelPreviewContract) obj).loadCustomerContracts(contractId, str, false);
                return;
            case 2:
                ((ViewModelFillContract) obj).loadContractDetails(contractId, str, false);
                return;
        }
    }

    @Override // app.backpress.ErrorReporter
    public final void onError() {
        int i = this.kind;
        Object obj = this.viewModel;
        int contractId = this.contractId;
        String str = this.text;
        // Kind 1 downloads the contract and kind 3 loads details. Every other value, 0 and 2
        // included, loads customer contracts.
        switch (i) {
            case 1:
                ((ViewModelContractBase) ((ViewModelHolder) obj).model).downloadContract2(contractId, str, true);
                return;
            case 3:
                ((ViewModelFillContract) ((ViewModelHolder) obj).model).loadContractDetails(contractId, str, true);
                return;
            default:
                ((ViewModelPreviewContract) ((ViewModelHolder) obj).model).loadCustomerContracts(contractId, str, true);
                return;
        }
    }
}
