/*
 * UserCustomersCallback builds this with kind 1 after a network failure and kind 0 after an
 * unsuccessful or empty response. retry makes the same fetchUserCustomers call for either value,
 * so only the captured token and consumers shape the repeated request.
 */
package app.adapter;

import com.erp.orders.restsync.model.AsyncError;

import consumers.RequestErrorConsumer;
import dorvolin.LiveDataPoster;

/**
 * Repeats the customer fetch through the originating callback's api, using the same auth token and
 * consumers.
 */
public final class CustomersRetry implements AsyncError.RetryCallback {

    /**
     * Set to 0 or 1 by UserCustomersCallback, and retry does not vary on it.
     */
    public final int                    kind;

    public final UserCustomersCallback  callback;

    public final String                 authToken;

    public final LiveDataPoster         onSuccess;

    public final RequestErrorConsumer          onError;

    public CustomersRetry(UserCustomersCallback callback,
                          String                authToken,
                          LiveDataPoster        onSuccess,
                          RequestErrorConsumer         onError,
                          int                   kind) {
        this.kind      = kind;
        this.callback  = callback;
        this.authToken = authToken;
        this.onSuccess = onSuccess;
        this.onError   = onError;
    }

    @Override
    public final void retry() {
        switch (kind) {
            case 0: {
                RequestErrorConsumer onError = this.onError;
                callback.api.fetchUserCustomers(authToken, onSuccess, onError);
                return;
            }
            default: {
                RequestErrorConsumer onError = this.onError;
                callback.api.fetchUserCustomers(authToken, onSuccess, onError);
                return;
            }
        }
    }
}
