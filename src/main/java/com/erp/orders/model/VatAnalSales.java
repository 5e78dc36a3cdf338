/*
 * Holds one vat breakdown entry for Gson: fpa, pososto and ekpiptomenoPoso travel in JSON under
 * the keys vatval, percnt and subval, while vat keeps its own field name.
 */
package com.erp.orders.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VatAnalSales {

    @Expose
    @SerializedName("vatval")
    private double fpa;
    /**
     * pososto and ekpiptomenoPoso are set to 0 explicitly, the same value an unset double field
     * gets.
     */
    @Expose
    @SerializedName("percnt")
    private double pososto = 0;
    @Expose
    @SerializedName("subval")
    private double ekpiptomenoPoso = 0;
    @Expose
    private int vat;


    public double getEkpiptomenoPoso() {
        return ekpiptomenoPoso;
    }

    public double getFpa() {
        return fpa;
    }

    public double getPososto() {
        return pososto;
    }

    public int getVat() {
        return vat;
    }

    public void setEkpiptomenoPoso(double ekpiptomenoPoso) {
        this.ekpiptomenoPoso = ekpiptomenoPoso;
    }

    public void setFpa(double fpa) {
        this.fpa = fpa;
    }

    public void setPososto(double pososto) {
        this.pososto = pososto;
    }

    public void setVat(int vat) {
        this.vat = vat;
    }
}
