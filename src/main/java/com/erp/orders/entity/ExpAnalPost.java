/*
 * Gson-exposed flat record: expn and vat as ints plus expVal and expVatVal as doubles, all
 * starting at 0. Where ExpAnal holds an Expn object, this class holds only an int for it, and it
 * adds vat.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

public class ExpAnalPost {
    @Expose
    private int expn=0;
    @Expose
    private double expVal = 0D;
    @Expose
    private double expVatVal = 0D;
    @Expose
    private int vat = 0;

    public double getExpVal() {
        return expVal;
    }

    public double getExpVatVal() {
        return expVatVal;
    }

    public int getExpn() {
        return expn;
    }

    public int getVat() {
        return vat;
    }

    public void setExpVal(double expVal) {
        this.expVal = expVal;
    }

    public void setExpVatVal(double expVatVal) {
        this.expVatVal = expVatVal;
    }

    public void setExpn(int expn) {
        this.expn = expn;
    }

    public void setVat(int vat) {
        this.vat = vat;
    }

}
