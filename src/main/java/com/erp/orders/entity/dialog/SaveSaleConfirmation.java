/*
 * Plain holder of four display strings: customer, branch, payment and shipment names. Each starts
 * as an empty string, so a name that is never set reads as blank rather than null.
 */
package com.erp.orders.entity.dialog;

/**
 * What the save-order confirmation dialog shows: customer, branch, payment and shipment names.
 */
public class SaveSaleConfirmation {
    private String trdrName = "";
    private String trdbranchName = "";
    private String paymentName = "";
    private String shipmentName = "";

    public String getTrdrName() {
        return trdrName;
    }

    public String getTrdbranchName() {
        return trdbranchName;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getShipmentName() {
        return shipmentName;
    }

    public void setTrdrName(String trdrName) {
        this.trdrName = trdrName;
    }

    public void setTrdbranchName(String trdbranchName) {
        this.trdbranchName = trdbranchName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setShipmentName(String shipmentName) {
        this.shipmentName = shipmentName;
    }
}
