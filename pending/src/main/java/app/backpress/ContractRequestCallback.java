/*
 * Delivers the outcome of a contract request to one of two view models, chosen by mode: 0 for
 * ViewModelPreviewContract, any other value for ViewModelSignContract. A success posts the
 * response to the view model's email or sign state. An error with status 401 on a first attempt
 * asks the view model to refresh the token, passing a RetryCallbackImpl that repeats the request;
 * any other error is posted to errorState.
 */
package app.backpress;

import app.contracts.callbacks.ContractCallback;
import com.erp.orders.contracts.ui.ViewModelContractBase;
import com.erp.orders.contracts.ui.ViewModelPreviewContract;
import com.erp.orders.contracts.ui.ViewModelSignContract;
import com.erp.orders.restsync.model.AsyncError;

import java.io.File;

public final class ContractRequestCallback implements ContractCallback
{
    public Object viewModel;
    /**
     * true marks a request that is already a repeat, so a second 401 is posted as an error instead
     * of refreshing again.
     */
    public boolean retried;
    public Object text;
    public int requestId;
    public final int mode;
    public Object payload;
    
    public ContractRequestCallback(final ViewModelContractBase viewModel, final boolean retried, final String text, final int requestId, final Object payload, final int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.retried = retried;
        this.text = text;
        this.requestId = requestId;
        this.payload = payload;
    }
    
    
    @Override
    public void onSuccess(final Object emailResponse) {
        switch (this.mode) {
            case 0: {
                final String value = (String)emailResponse;
                ((ViewModelPreviewContract)this.viewModel).emailState.k(value);
                break;
            }
            default: {
                final Integer value = (Integer)emailResponse;
                ((ViewModelSignContract)this.viewModel).signState.k(value);
                break;
            }
        }
    }
    
    @Override
    public void onError(final AsyncError asyncError) {
        switch (this.mode) {
            case 0: {
                final ViewModelPreviewContract viewModelPreviewContract = (ViewModelPreviewContract)this.viewModel;
                // Example: a 401 with retried false refreshes; the same 401 with retried true, or
                // a 500, goes to errorState.
                if (asyncError.getStatusCode() == 401 && !this.retried) {
                    final String s = (String)this.text;
                    final int requestId = this.requestId;
                    final Object payload = this.payload;
                    // This picks RetryCallbackImpl's String constructor, which stores its third
                    // argument in text and its fourth in payload, so this callback's payload and
                    // text trade places there.
                    viewModelPreviewContract.refreshToken(s, new RetryCallbackImpl(this, requestId, (String)payload, s, 1));
                    break;
                }
                viewModelPreviewContract.errorState.k(asyncError);
                break;
            }
            default: {
                final ViewModelSignContract viewModelSignContract = (ViewModelSignContract)this.viewModel;
                if (asyncError.getStatusCode() == 401 && !this.retried) {
                    final String s = (String)this.text;
                    final int requestId = this.requestId;
                    final Object payload = this.payload;
                    // Mode 3 sends RetryCallbackImpl.onError to its signature upload branch, with
                    // this callback as owner.
                    viewModelSignContract.refreshToken(s, new RetryCallbackImpl(this, requestId, (File)payload, s, 3));
                    break;
                }
                viewModelSignContract.errorState.k(asyncError);
                break;
            }
        }
    }
    
    /**
     * Mode 2 leaves the view model and every other field unset.
     */
    public ContractRequestCallback() {
        this.mode = 2;
    }
}
