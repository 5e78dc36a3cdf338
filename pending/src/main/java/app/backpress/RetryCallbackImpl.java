/*
 * Repeats a contract request through one of two view model calls, chosen by mode. onError reaches
 * the view model through a ContractRequestCallback owner and repeats with the final flag true;
 * retry treats owner as the view model itself and repeats with false. In onError only mode 1 sends
 * the contract by email, in retry only mode 0 does; every other mode uploads a signature with a
 * File payload.
 */
package app.backpress;

import com.erp.orders.contracts.ui.ViewModelPreviewContract;
import com.erp.orders.contracts.ui.ViewModelSignContract;
import com.erp.orders.restsync.model.AsyncError;

import java.io.File;

public final class RetryCallbackImpl implements AsyncError.RetryCallback, ErrorReporter
{
    public final int requestId;
    public final String text;
    public final int mode;
    /**
     * Its type depends on the path taken: a ContractRequestCallback for onError, a view model for
     * retry, as each method casts it.
     */
    public final Object owner;
    public final Object payload;

    public RetryCallbackImpl(final Object owner, final int requestId, final File payload, final String text, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.requestId = requestId;
        this.payload = payload;
        this.text = text;
    }

    @Override
    public void onError() {
        switch (this.mode) {
            case 1: {
                final ViewModelPreviewContract viewModelPreviewContract = (ViewModelPreviewContract)((ContractRequestCallback)this.owner).viewModel;
                final int requestId = this.requestId;
                // Passes true, where retry passes false, for the same request id, text and
                // payload.
                viewModelPreviewContract.sendContractByEmail(requestId, this.text, (String)this.payload, true);
                break;
            }
            default: {
                final ViewModelSignContract viewModelSignContract = (ViewModelSignContract)((ContractRequestCallback)this.owner).viewModel;
                final int requestId2 = this.requestId;
                viewModelSignContract.uploadSignature(requestId2, (File)this.payload, this.text, true);
                break;
            }
        }
    }
    
    @Override
    public void retry() {
        switch (this.mode) {
            case 0: {
                final ViewModelPreviewContract viewModelPreviewContract = (ViewModelPreviewContract)this.owner;
                final int requestId = this.requestId;
                viewModelPreviewContract.sendContractByEmail(requestId, this.text, (String)this.payload, false);
                break;
            }
            default: {
                final ViewModelSignContract viewModelSignContract = (ViewModelSignContract)this.owner;
                final int requestId2 = this.requestId;
                viewModelSignContract.uploadSignature(requestId2, (File)this.payload, this.text, false);
                break;
            }
        }
    }
    
    /**
     * Parameter order differs from the File constructor: text comes before payload here.
     */
    public RetryCallbackImpl(final Object owner, final int requestId, final String text, final String payload, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.requestId = requestId;
        this.text = text;
        this.payload = payload;
    }
}
