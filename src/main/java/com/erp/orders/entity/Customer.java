/*
 * Pairs a Trdr with a Trdbranch; both fields carry Gson @Expose and are serialised as nested
 * objects when Gson honours that annotation.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

public class Customer {
    @Expose
    private Trdr trdr;
    @Expose
    private Trdbranch trdbranch;


    /**
     * Stores both arguments as given, including null; only the no-argument constructor below
     * guarantees non-null parts.
     */
    public Customer(Trdr trdr, Trdbranch trdbranch) {
        this.trdr = trdr;
        this.trdbranch = trdbranch;
    }

    public Trdbranch getTrdbranch() {
        return trdbranch;
    }

    public Trdr getTrdr() {
        return trdr;
    }

    public void setTrdbranch(Trdbranch trdbranch) {
        this.trdbranch = trdbranch;
    }

    public void setTrdr(Trdr trdr) {
        this.trdr = trdr;
    }

    public Customer()  {
        this.trdr = new Trdr();
        this.trdbranch = new Trdbranch();
    }
}
