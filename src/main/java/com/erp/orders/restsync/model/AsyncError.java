/*
 * Describes a failed asynchronous call with a status code, a message, and a RetryCallback whose
 * retry() a handler can invoke. All three values can be replaced through setters.
 */
package com.erp.orders.restsync.model;

public class AsyncError {
    private String errorMsg;
    private RetryCallback retryCallback;

    private int statusCode;

    public AsyncError(int statusCode, String errorMsg, RetryCallback retryCallback) {
        this.statusCode = statusCode;
        this.errorMsg = errorMsg;
        this.retryCallback = retryCallback;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public RetryCallback getRetryCallback() {
        return retryCallback;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setRetryCallback(RetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * It has a single abstract method, so a lambda or method reference can serve as the callback.
     */
    public interface RetryCallback {
        void retry();
    }
}
