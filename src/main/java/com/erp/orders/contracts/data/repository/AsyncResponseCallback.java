/*
 * Reports an asynchronous call's outcome: the typed result on success, an AsyncError otherwise.
 */
package com.erp.orders.contracts.data.repository;

import com.erp.orders.restsync.model.AsyncError;

public interface AsyncResponseCallback<T> {
    void onSuccess(T response);
    void onFailure(AsyncError error);
}
