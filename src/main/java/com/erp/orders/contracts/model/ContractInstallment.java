/*
 * Gson maps the JSON keys payment_date and payment_amount onto the two fields; the constructor
 * builds an instalment in app code and the setters let it be edited afterwards.
 */
package com.erp.orders.contracts.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * One instalment of a contract: its date (dd/MM/yyyy) and amount.
 */
public class ContractInstallment {

    @SerializedName("payment_date")
    private String paymentDate;

    @SerializedName("payment_amount")
    private BigDecimal paymentAmount;

    public ContractInstallment(String paymentDate, BigDecimal paymentAmount) {
        this.paymentDate = paymentDate;
        this.paymentAmount = paymentAmount;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    /**
     * BigDecimal keeps the amount's decimal digits exact, with no binary rounding.
     */
    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }
}
