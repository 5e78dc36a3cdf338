/*
 * Replays a salesman logout through the ApiClient owner of the callback it was built from, giving
 * salesmanLogout the stored token, action and error consumer. SalesmanLogoutCallback sets kind to
 * 1 after a network failure and 0 after a bad status, but retry makes the same call for both.
 */
package app.adapter;

import com.erp.orders.restsync.model.AsyncError;


import dorvolin.ActionErrorConsumer;

public final class SalesmanLogoutRetry implements AsyncError.RetryCallback {

    public final int                     kind;

    /**
     * Only its owner field is used, and it supplies the ApiClient for the repeated call.
     */
    public final SalesmanLogoutCallback  callback;

    public final String                  token;

    public final Runnable                action;

    public final ActionErrorConsumer     onError;

    public SalesmanLogoutRetry(SalesmanLogoutCallback callback,
                               String                 token,
                               Runnable               action,
                               ActionErrorConsumer    onError,
                               int                    kind) {
        this.kind     = kind;
        this.callback = callback;
        this.token    = token;
        this.action   = action;
        this.onError  = onError;
    }

    @Override
    public final void retry() {
        switch (kind) {
            case 0: {
                ActionErrorConsumer onError = this.onError;
                callback.owner.salesmanLogout(token, action, onError);
                return;
            }
            default: {
                ActionErrorConsumer onError = this.onError;
                callback.owner.salesmanLogout(token, action, onError);
                return;
            }
        }
    }
}
