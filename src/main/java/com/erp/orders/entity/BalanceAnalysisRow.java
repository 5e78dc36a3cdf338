/*
 * Gson-serialisable row of four values: mtrlot, its mtrlotCode, whouse and a double total. Every
 * field carries @Expose, so all four take part when Gson is built to honour that annotation.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

public class BalanceAnalysisRow {
    @com.google.gson.annotations.Expose
    private int mtrlot = 0;
    @Expose
    private String mtrlotCode = "";
    @Expose
    private int whouse = 0;
    @Expose
    private double total = 0.0D;

    public int getMtrlot() { return this.mtrlot; }

    public String getMtrlotCode() { return this.mtrlotCode; }

    public double getTotal() { return this.total; }

    public int getWhouse() { return this.whouse; }

    public void setMtrlot(int mtrlot) { this.mtrlot = mtrlot; }

    public void setMtrlotCode(String mtrlotCode) { this.mtrlotCode = mtrlotCode; }

    public void setTotal(double total) { this.total = total; }

    public void setWhouse(int whouse) { this.whouse = whouse; }
}
