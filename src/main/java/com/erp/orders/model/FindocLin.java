/*
 * Holds one line of a document mapped by Gson: the fields marked @Expose form the exchanged JSON,
 * while s1Id and isSended carry local state that Gson skips when it is set to honour Expose. The
 * class does no validation or calculation; it is filled through setters or by Gson and read back
 * through getters. The three fractional values are held as double, so any rounding is left to
 * callers.
 */
package com.erp.orders.model;

import com.google.gson.annotations.Expose;

public class FindocLin {

    @Expose
    private String aa;
    @Expose
    private int acnmsk;
    @Expose
    private int acnmsk1;
    @Expose
    private String afm;
    @Expose
    private int category;
    @Expose
    private String code;
    @Expose
    private String comments;
    @Expose
    private String date;
    @Expose
    private String fincode;
    /**
     * Exposed as an int; when unset it reads 0, which callers cannot tell apart from a real zero
     * value.
     */
    @Expose
    private int findoc;
    @Expose
    private String name;
    @Expose
    private double netamnt;
    @Expose
    private int series;
    @Expose
    private double sumamnt;
    @Expose
    private double vatval;

    /**
     * Not exposed, so it never appears in serialized output; it starts null until setS1Id is
     * called.
     */
    private String s1Id;
    /**
     * Defaults to false; the accessor pair is isSended and setSended, so a bean-style reader sees
     * the property as "sended".
     */
    private boolean isSended;

    public String getAa() {
        return aa;
    }

    public int getAcnmsk() {
        return acnmsk;
    }

    public int getAcnmsk1() {
        return acnmsk1;
    }

    public String getAfm() {
        return afm;
    }

    public int getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getComments() {
        return comments;
    }

    public String getDate() {
        return date;
    }

    public String getFincode() {
        return fincode;
    }

    public int getFindoc() {
        return findoc;
    }

    public String getName() {
        return name;
    }

    public double getNetamnt() {
        return netamnt;
    }

    public String getS1Id() {
        return s1Id;
    }

    public int getSeries() {
        return series;
    }

    public double getSumamnt() {
        return sumamnt;
    }

    public double getVatval() {
        return vatval;
    }

    /**
     * Only reports the flag; nothing in this class sets it to true except setSended.
     */
    public boolean isSended() {
        return isSended;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public void setAcnmsk(int acnmsk) {
        this.acnmsk = acnmsk;
    }

    public void setAcnmsk1(int acnmsk1) {
        this.acnmsk1 = acnmsk1;
    }

    public void setAfm(String afm) {
        this.afm = afm;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFincode(String fincode) {
        this.fincode = fincode;
    }

    public void setFindoc(int findoc) {
        this.findoc = findoc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetamnt(double netamnt) {
        this.netamnt = netamnt;
    }

    public void setS1Id(String s1Id) {
        this.s1Id = s1Id;
    }

    public void setSended(boolean sended) {
        isSended = sended;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public void setSumamnt(double sumamnt) {
        this.sumamnt = sumamnt;
    }

    public void setVatval(double vatval) {
        this.vatval = vatval;
    }

}
