/*
 * Holds one sales document line for JSON transfer through Gson: item, lot, warehouse and document
 * ids, two quantities, two values, three discounts plus a net discount, gross and net line values,
 * vat, unit, code, comments, a delivery date string and a pricing-rule string. Most fields carry
 * @Expose, so a Gson built to exclude unannotated fields reads and writes them, while mtrlines and
 * mtrlName carry none and stay in memory only. There is no constructor and no logic, and no field
 * is derived from another: lineval and netlineval hold whatever the caller sets, not a product of
 * qty, value and discounts.
 */
package com.erp.orders.model;

import com.google.gson.annotations.Expose;

public class MtrlinesSales {

    @Expose
    private int mtrliness;

    @Expose(serialize = true)
    private int findocs;
    @Expose(serialize = true)
    private int whouse;
    /**
     * deserialize = true is also the default, so spcs is still written out, not only read.
     */
    @Expose(deserialize = true)
    private int spcs;

    @Expose
    private String mtrlotCode;
    @Expose
    private int mtrtype;
    @Expose
    private int offerCode;
    private int mtrlines;
    @Expose
    private int mtrlot;
    @Expose
    private double value2;
    @Expose
    private double netlineval;
    @Expose
    private double qty2;
    @Expose
    private double netDiscount;
    /**
     * Kept as an opaque String; nothing in this class parses or validates it.
     */
    @Expose
    private String prcruleData;

    @Expose
    private double discount3;
    /**
     * compStockQty is a double set by the caller; the class never compares it with qty.
     */
    @Expose
    private double compStockQty;

    @Expose
    private int ccccbsmashrule;

    @Expose
    private int mtrl;

    /**
     * The delivery date is a String with no format check here, so it goes out in JSON exactly as
     * set.
     */
    @Expose
    private String delivdate;
    @Expose
    private double discount2;
    @Expose
    private double value;
    @Expose
    private double discount;
    @Expose
    private String comments;
    @Expose
    private int vat;

    @Expose
    private String mtrunit;
    @Expose
    private String code;
    @Expose
    private double qty;
    @Expose
    private double lineval;

    private String mtrlName;

    public int getCcccbsmashrule() {
        return ccccbsmashrule;
    }

    public String getCode() {
        return code;
    }

    public String getComments() {
        return comments;
    }

    public double getCompStockQty() {
        return compStockQty;
    }

    public String getDelivdate() {
        return delivdate;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDiscount2() {
        return discount2;
    }

    public double getDiscount3() {
        return discount3;
    }

    public int getFindocs() {
        return findocs;
    }

    public double getLineval() {
        return lineval;
    }

    public int getMtrl() {
        return mtrl;
    }

    public String getMtrlName() {
        return mtrlName;
    }

    public int getMtrlines() {
        return mtrlines;
    }

    public int getMtrliness() {
        return mtrliness;
    }

    public int getMtrlot() {
        return mtrlot;
    }

    public String getMtrlotCode() {
        return mtrlotCode;
    }

    public int getMtrtype() {
        return mtrtype;
    }

    public String getMtrunit() {
        return mtrunit;
    }

    public double getNetDiscount() {
        return netDiscount;
    }

    public double getNetlineval() {
        return netlineval;
    }

    public int getOfferCode() {
        return offerCode;
    }

    public String getPrcruleData() {
        return prcruleData;
    }

    public double getQty() {
        return qty;
    }

    public double getQty2() {
        return qty2;
    }

    public int getSpcs() {
        return spcs;
    }

    public double getValue() {
        return value;
    }

    public double getValue2() {
        return value2;
    }

    public int getVat() {
        return vat;
    }

    public int getWhouse() {
        return whouse;
    }

    public void setCcccbsmashrule(int ccccbsmashrule) {
        this.ccccbsmashrule = ccccbsmashrule;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCompStockQty(double compStockQty) {
        this.compStockQty = compStockQty;
    }

    public void setDelivdate(String delivdate) {
        this.delivdate = delivdate;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscount2(double discount2) {
        this.discount2 = discount2;
    }

    public void setDiscount3(double discount3) {
        this.discount3 = discount3;
    }

    public void setFindocs(int findocs) {
        this.findocs = findocs;
    }

    public void setLineval(double lineval) {
        this.lineval = lineval;
    }

    public void setMtrl(int mtrl) {
        this.mtrl = mtrl;
    }

    public void setMtrlName(String mtrlName) {
        this.mtrlName = mtrlName;
    }

    public void setMtrlines(int mtrlines) {
        this.mtrlines = mtrlines;
    }

    public void setMtrliness(int mtrliness) {
        this.mtrliness = mtrliness;
    }

    public void setMtrlot(int mtrlot) {
        this.mtrlot = mtrlot;
    }

    public void setMtrlotCode(String mtrlotCode) {
        this.mtrlotCode = mtrlotCode;
    }

    public void setMtrtype(int mtrtype) {
        this.mtrtype = mtrtype;
    }

    public void setMtrunit(String mtrunit) {
        this.mtrunit = mtrunit;
    }

    public void setNetDiscount(double netDiscount) {
        this.netDiscount = netDiscount;
    }

    public void setNetlineval(double netlineval) {
        this.netlineval = netlineval;
    }

    public void setOfferCode(int offerCode) {
        this.offerCode = offerCode;
    }

    public void setPrcruleData(String prcruleData) {
        this.prcruleData = prcruleData;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public void setQty2(double qty2) {
        this.qty2 = qty2;
    }

    public void setSpcs(int spcs) {
        this.spcs = spcs;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setValue2(double value2) {
        this.value2 = value2;
    }

    public void setVat(int vat) {
        this.vat = vat;
    }

    public void setWhouse(int whouse) {
        this.whouse = whouse;
    }
}
