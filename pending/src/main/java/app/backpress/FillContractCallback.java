/*
 * Receives the outcome of a contract update (kind 0) or save (any other kind) request made through
 * the fill-contract view model. On success the Integer result is handed to updateResult or
 * saveResult through k. On a 401 from a first attempt the view model's refreshToken is called with
 * a PreviewListener that carries this callback, the dto and the token. Any other error, or a 401
 * when isRetry is set, is passed to errorState.
 */
package app.backpress;

import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.contracts.ui.ViewModelFillContract;
import com.erp.orders.restsync.model.AsyncError;

import app.contracts.callbacks.ContractCallback;
import listener.PreviewListener;

public final class FillContractCallback implements ContractCallback {
    /**
     * Zero selects the update result and refresh tag 6; every other value selects the save result
     * and tag 7.
     */
    public final int kind;
    public final ViewModelFillContract viewModel;
    /**
     * When true, the token was already refreshed for this request, so a second 401 is reported
     * instead of starting another refresh.
     */
    public final boolean isRetry;
    public final String token;
    public final ContractWithFieldsDto dto;

    public FillContractCallback(ViewModelFillContract viewModelFillContract, boolean isRetry, String token, ContractWithFieldsDto contractWithFieldsDto, int i) {
        this.kind = i;
        this.viewModel = viewModelFillContract;
        this.isRetry = isRetry;
        this.token = token;
        this.dto = contractWithFieldsDto;
    }

    @Override // app.contracts.callbacks.ContractCallback
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast assumes the request yields an Integer; any other type throws
                // ClassCastException here, and the same holds for the save branch.
                Integer updated = (Integer) obj;
                this.viewModel.updateResult.k(updated);
                return;
            default:
                Integer saved = (Integer) obj;
                this.viewModel.saveResult.k(saved);
                return;
        }
    }

    @Override // app.contracts.callbacks.ContractCallback
    public final void onError(AsyncError asyncError) {
        switch (this.kind) {
            case 0: {
                int statusCode = asyncError.getStatusCode();
                ViewModelFillContract viewModelFillContract = this.viewModel;
                // On an expired session refresh the token once, otherwise report the error
                if (statusCode == 401 && !this.isRetry) {
                    ContractWithFieldsDto dto = this.dto;
                    String token = this.token;
                    // The update branch passes 6 to PreviewListener where the save branch passes
                    // 7; this is the only difference between the two error branches.
                    viewModelFillContract.refreshToken(token, new PreviewListener(this, dto, token, 6));
                } else {
                    viewModelFillContract.errorState.k(asyncError);
                }
                return;
            }
            default: {
                int statusCode = asyncError.getStatusCode();
                ViewModelFillContract viewModelFillContract = this.viewModel;
                if (statusCode == 401 && !this.isRetry) {
                    ContractWithFieldsDto dto = this.dto;
                    String token = this.token;
                    viewModelFillContract.refreshToken(token, new PreviewListener(this, dto, token, 7));
                } else {
                    viewModelFillContract.errorState.k(asyncError);
                }
                return;
            }
        }
    }
}
