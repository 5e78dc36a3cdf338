/*
 * Holds one sales document row for display. It is built either empty or in one step through the
 * 21-argument constructor. After that, only the customer name, the amount text, the two total
 * quantities and the selection can change, through five setters. The no-argument constructor
 * leaves every String null and every flag false, so readers of such a row must expect nulls.
 */
package com.erp.orders.model;

/**
 * A sales document as listed in the documents list; amounts and quantities are kept as text and
 * saleDate is dd/MM/yyyy.
 */
public class SalesList {
    private String trdr;
    private String trdbranch;
    private String customerName;
    private String branchName;
    private String afm;
    private String findoc;
    private String fincode;
    private String series;
    /**
     * The amount is kept as text, so it is stored and returned without any number parsing or
     * formatting in this class.
     */
    private String sumamnt;
    /**
     * Both quantity totals are text too; an empty or non-numeric value is kept as given.
     */
    private String totalQty1;
    private String totalQty2;
    /**
     * The sent and printable flags are fixed at construction; no setter changes them.
     */
    private boolean sended;
    private boolean printable;
    private String printForm;
    private boolean selected;
    private String customerCode;
    private String branchCode;
    private String customerAddress;
    private String branchAddress;
    private String email;
    /**
     * The date stays as the text given, so sorting by it here would compare strings, not dates.
     */
    private String saleDate;

    /**
     * Leaves every field at its Java default, so getters return null or false until the
     * constructor with values is used instead.
     */
    public SalesList() {
    }

    /**
     * Takes all twenty-one values in field order. Most are String, so swapping two arguments
     * compiles without error and is not detected here.
     */
    public SalesList(String trdr, String trdbranch, String customerName, String branchName, String afm, String findoc, String fincode, String series, String sumamnt, String totalQty1, String totalQty2, boolean sended, boolean printable, String printForm, boolean selected, String customerCode, String branchCode, String customerAddress, String branchAddress, String email, String saleDate) {
        this.trdr = trdr;
        this.trdbranch = trdbranch;
        this.customerName = customerName;
        this.branchName = branchName;
        this.afm = afm;
        this.findoc = findoc;
        this.fincode = fincode;
        this.series = series;
        this.sumamnt = sumamnt;
        this.totalQty1 = totalQty1;
        this.totalQty2 = totalQty2;
        this.sended = sended;
        this.printable = printable;
        this.printForm = printForm;
        this.selected = selected;
        this.customerCode = customerCode;
        this.branchCode = branchCode;
        this.customerAddress = customerAddress;
        this.branchAddress = branchAddress;
        this.email = email;
        this.saleDate = saleDate;
    }

    public String getTrdr() {
        return trdr;
    }

    public String getTrdbranch() {
        return trdbranch;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getFindoc() {
        return findoc;
    }

    public String getFincode() {
        return fincode;
    }

    public String getSumamnt() {
        return sumamnt;
    }

    public String getTotalQty1() {
        return totalQty1;
    }

    public String getTotalQty2() {
        return totalQty2;
    }

    public boolean isSended() {
        return sended;
    }

    public boolean isPrintable() {
        return printable;
    }

    public String getPrintForm() {
        return printForm;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getEmail() {
        return email;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Replaces the amount text as given, with no check that it is a number.
     */
    public void setSumamnt(String sumamnt) {
        this.sumamnt = sumamnt;
    }

    /**
     * Together with setTotalQty2, lets the shown totals be updated in place without rebuilding the
     * row.
     */
    public void setTotalQty1(String totalQty1) {
        this.totalQty1 = totalQty1;
    }

    public void setTotalQty2(String totalQty2) {
        this.totalQty2 = totalQty2;
    }

    /**
     * The only flag with a setter, so selection can be toggled on an existing row.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
