/*
 * Generic callback for a finished async task; it receives itself as caller.
 */
package com.erp.orders.interfaces;

public interface IAsyncTaskCompleteListener<T> {
    void asyncTaskComplete(IAsyncTaskCompleteListener<T> caller, boolean isSuccess, T data, String errMsg);
}
