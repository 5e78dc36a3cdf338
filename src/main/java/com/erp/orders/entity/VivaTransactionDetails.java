package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

/**
 * A card payment made through the Viva app (vivaTransactionAudit table). All fields stay null
 * until a payment result is read. All five are sent with the document or receipt (@Expose).
 */
public class VivaTransactionDetails {
    @Expose
    private String transactionId;
    @Expose
    private String referenceNumber;
    @Expose
    private String orderCode;
    @Expose
    private String shortOrderCode;
    @Expose
    private String action;

    public String getTransactionId() {
        return transactionId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getShortOrderCode() {
        return shortOrderCode;
    }

    public String getAction() {
        return action;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setShortOrderCode(String shortOrderCode) {
        this.shortOrderCode = shortOrderCode;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
