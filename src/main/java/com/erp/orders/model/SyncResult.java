package com.erp.orders.model;

/**
 * The outcome of a sync step: status code and message.
 */
public class SyncResult {
    private int status = 0;
    private String message = "";

    public SyncResult() {
    }

    public SyncResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
