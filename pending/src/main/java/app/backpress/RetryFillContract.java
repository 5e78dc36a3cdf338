/*
 * Retry action for an AsyncError that reruns loadContractTypes on the fill-contract view model,
 * using the text and clear flag captured when the error was created.
 */
package app.backpress;

import com.erp.orders.contracts.ui.ViewModelFillContract;
import com.erp.orders.restsync.model.AsyncError;

public final class RetryFillContract implements AsyncError.RetryCallback {
    public final ViewModelFillContract viewModel;
    public final boolean shouldClear;
    public final String text;

    public RetryFillContract(ViewModelFillContract viewModelFillContract, boolean shouldClear, String text) {
        this.viewModel = viewModelFillContract;
        this.shouldClear = shouldClear;
        this.text = text;
    }

    @Override // com.erp.orders.restsync.model.AsyncError.RetryCallback
    public final void retry() {
        boolean shouldClear = this.shouldClear;
        String text = this.text;
        // The arguments go in the order text, then flag, which is the reverse of the constructor's
        // order.
        this.viewModel.loadContractTypes(text, shouldClear);
    }
}
