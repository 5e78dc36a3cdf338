/*
 * Holds one amount together with the ids named in its fields, and is read and written by Gson. The
 * JSON keys "busunit" and "bankaccount" map onto busunitId and bankAccountId through
 * @SerializedName. Until they are set, the field defaults give a zero amount and empty text.
 */
package com.erp.orders.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class BusDistribution {

    private int busDistributionId;
    private int ccccbtabletrouteId;
    /**
     * Starts at BigDecimal.ZERO, so a newly built instance can be summed without a null check; the
     * setter and the full constructor store whatever they are given, including null.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    @SerializedName("busunit")
    private int busunitId;
    @SerializedName("bankaccount")
    private int bankAccountId;
    /**
     * Defaults to an empty string rather than null, so string operations on it work before it is
     * set.
     */
    private String displayText = "";

    public BigDecimal getAmount() {
        return amount;
    }

    public int getBankAccountId() {
        return bankAccountId;
    }

    public int getBusDistributionId() {
        return busDistributionId;
    }

    public int getBusunitId() {
        return busunitId;
    }

    public int getCcccbtabletrouteId() {
        return ccccbtabletrouteId;
    }

    public String getDisplayText() {
        return displayText;
    }


    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBankAccountId(int bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public void setBusDistributionId(int busDistributionId) {
        this.busDistributionId = busDistributionId;
    }

    public void setBusunitId(int busunitId) {
        this.busunitId = busunitId;
    }

    public void setCcccbtabletrouteId(int ccccbtabletrouteId) {
        this.ccccbtabletrouteId = ccccbtabletrouteId;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public BusDistribution() {
    }

    /**
     * Stores every argument unchanged; amount and displayText replace their defaults, so passing
     * null makes them null.
     */
    public BusDistribution(int busDistributionId,
                           int ccccbtabletrouteId,
                           BigDecimal amount,
                           int busunitId,
                           int bankAccountId,
                           String displayText) {
        this.busDistributionId = busDistributionId;
        this.ccccbtabletrouteId = ccccbtabletrouteId;
        this.amount = amount;
        this.busunitId = busunitId;
        this.bankAccountId = bankAccountId;
        this.displayText = displayText;
    }

}
