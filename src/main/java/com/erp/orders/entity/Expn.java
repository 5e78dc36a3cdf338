package com.erp.orders.entity;

/**
 * An expense kind (expn table) that a document can carry, with the VAT it is charged with.
 */
public class Expn {
    private int expn = 0;
    private String name = "";
    private Vat vat = new Vat();

    public int getExpn() {
        return expn;
    }

    public String getName() {
        return name;
    }

    public Vat getVat() {
        return vat;
    }

    public void setExpn(int expn) {
        this.expn = expn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVat(Vat vat) {
        this.vat = vat;
    }
}
