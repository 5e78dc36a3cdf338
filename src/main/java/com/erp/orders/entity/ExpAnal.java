/*
 * Pairs an Expn with expVal and expVatVal; the constructor fills all three, so a new instance
 * holds an empty Expn and zeros, never null.
 */
package com.erp.orders.entity;

public class ExpAnal {
    private Expn expn;
    private double expVal;
    private double expVatVal;

    public ExpAnal() {
        this.expn = new Expn();
        this.expVal = 0D;
        this.expVatVal = 0D;
    }

    public double getExpVal() {
        return expVal;
    }

    public double getExpVatVal() {
        return expVatVal;
    }

    public Expn getExpn() {
        return expn;
    }

    public void setExpVal(double expVal) {
        this.expVal = expVal;
    }

    public void setExpVatVal(double expVatVal) {
        this.expVatVal = expVatVal;
    }

    public void setExpn(Expn expn) {
        this.expn = expn;
    }

}
