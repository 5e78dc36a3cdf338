/*
 * Holds a sale document as a mutable bean: header values such as dates, amounts, discounts,
 * balances and ids, together with nested payment, shipment, warehouse, series and group objects,
 * and lists of lines, VAT rows and ExpAnal entries. The no-argument constructor gives every field
 * a default, so a fresh instance can be read before anything is set; of the object fields only
 * vivaTransactionDetails starts null. Date, delivery date and time are stamped from the clock at
 * construction through two private formatting helpers, so they record when the object was created
 * unless a setter replaces them. Getters and setters hand object and list references straight
 * through with no copying.
 */
package com.erp.orders.entity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Sale {
    private int current;
    private int findoc;
    private int sosource;
    private int transformedFrom;
    private int transformedTo;
    private Payment payment;
    private Whouse whousesec;
    private OrderSeries orderSeries;
    private Trdgroup trdgroup;
    private Shipment shipment;
    private List<SaleMtrlines> mtrlines;
    private List<ExpAnal> expAnals;
    private List<SaleVat> saleVats;
    private String date;
    private String time;
    private String delDate;
    private String comments;
    private String fincode;
    private boolean isSended;
    private double sumamnt;
    private String seriesNum;
    private double pricePek;
    private double netamnt;
    private String s1Findoc;
    private double disc1prc;
    private double disc1val;
    private double pbalance;
    private double pbalancebranch;
    private double vatValue;
    private double efkVal;
    private double expn;
    private int soaction;
    private int docType;
    private int billTrdbranch;
    private int billTrdr;
    private int whouse;
    private String findocFld1;
    private String findocFld2;
    private String findocFld3;
    private String findocFld4;
    private String findocFld5;
    private VivaTransactionDetails vivaTransactionDetails;

    /**
     * Sets every field explicitly, including the zeros Java would give anyway. sosource starts at
     * 1351 and docType at 1, while seriesNum and s1Findoc start as the text "0" rather than as
     * empty strings.
     */
    public Sale(){
        current = 0;
        findoc = 0;
        sosource = 1351;
        transformedFrom = 0;
        transformedTo = 0;
        mtrlines = new ArrayList<>();
        payment = new Payment();
        shipment = new Shipment();
        fincode = "";
        this.saleVats = new ArrayList<>();

        this.whousesec = new Whouse();
        this.orderSeries = new OrderSeries();
        this.trdgroup = new Trdgroup();

        this.expAnals = new ArrayList<>();
        // The ExpAnal list starts with two default entries rather than empty, so code that reads
        // index 0 or 1 of a new Sale finds an object there; replacing the list through setExpAnals
        // removes that guarantee.
        this.expAnals.add(new ExpAnal());
        this.expAnals.add(new ExpAnal());

        // date and delDate each call getToday separately and both hold dd/MM/yyyy text, while time
        // holds only hours and minutes.
        date = getToday();
        time = getNowTime();
        delDate = getToday();
        comments = "";
        isSended = false;
        sumamnt = 0;
        seriesNum = "0";
        pricePek = 0;
        netamnt = 0;
        s1Findoc = "0";
        disc1prc = 0;
        disc1val = 0;
        pbalance = 0;
        pbalancebranch = 0;
        vatValue = 0;
        efkVal = 0;
        expn = 0;
        soaction = 0;
        docType = 1;
        billTrdbranch = 0;
        billTrdr = 0;
        whouse = 0;
        findocFld1 = "";
        findocFld2 = "";
        findocFld3 = "";
        findocFld4 = "";
        findocFld5 = "";
        // Unlike the other nested objects this starts null, so callers must check it before use.
        vivaTransactionDetails = null;
    }


    /**
     * Formats the current moment as "dd/MM/yyyy HH:mm" and keeps the part after the single space,
     * so five past nine in the morning returns "09:05" in 24-hour form. Locale.ROOT keeps the
     * digits ASCII whatever the default locale is.
     */
    private String getNowTime() {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT);
        String d =dfDate.format(new Date());
        String[] dt = d.split(" ");
        return dt[1];
    }

    /**
     * Formats today's date, splits it on "/" into day, month and year, and parses each to int,
     * which drops the leading zeros the dd and MM patterns wrote. The string is then rebuilt with
     * a zero added back for values below 10, so day 5 and month 3 give "05/03/" followed by the
     * four-digit year.
     */
    private String getToday() {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        String d =dfDate.format(new Date());
        String[] dt = d.split("/");
        int year = Integer.parseInt(dt[2]);
        int month = Integer.parseInt(dt[1]);
        int day = Integer.parseInt(dt[0]);

        // A day below 10 gets a "0" prefix, so 7 becomes "07/".
        String ddd = day < 10 ? "0" : "";
        String dmy = ddd + day + "/";
        // The month gets the same treatment: months below 10 get a "0" before the month number.
        dmy = month < 10 ? dmy + "0" : dmy;
        // The year is appended as parsed, with no padding.
        dmy = dmy + month + "/" + year;
        return dmy;
    }

    public int getBillTrdbranch() {
        return billTrdbranch;
    }

    public int getBillTrdr() {
        return billTrdr;
    }

    public String getComments() {
        return comments;
    }

    public int getCurrent() {
        return current;
    }

    public String getDate() {
        return date;
    }

    public String getDelDate() {
        return delDate;
    }

    public double getDisc1prc() {
        return disc1prc;
    }

    public double getDisc1val() {
        return disc1val;
    }

    public int getDocType() {
        return docType;
    }

    public double getEfkVal() {
        return efkVal;
    }

    public List<ExpAnal> getExpAnals() {
        return expAnals;
    }

    public double getExpn() {
        return expn;
    }

    public String getFincode() {
        return fincode;
    }

    public int getFindoc() {
        return findoc;
    }

    public String getFindocFld1() {
        return findocFld1;
    }

    public String getFindocFld2() {
        return findocFld2;
    }

    public String getFindocFld3() {
        return findocFld3;
    }

    public String getFindocFld4() {
        return findocFld4;
    }

    public String getFindocFld5() {
        return findocFld5;
    }

    /**
     * Returns the live list, not a copy, so adding lines through it changes this sale directly.
     */
    public List<SaleMtrlines> getMtrlines() {
        return mtrlines;
    }

    public double getNetamnt() {
        return netamnt;
    }

    public OrderSeries getOrderSeries() {
        return orderSeries;
    }

    public Payment getPayment() {
        return payment;
    }

    public double getPbalance() {
        return pbalance;
    }

    public double getPbalancebranch() {
        return pbalancebranch;
    }

    public double getPricePek() {
        return pricePek;
    }

    public String getS1Findoc() {
        return s1Findoc;
    }

    public List<SaleVat> getSaleVats() {
        return saleVats;
    }

    public String getSeriesNum() {
        return seriesNum;
    }

    public Shipment getShipment() {
        return shipment;
    }

    public int getSoaction() {
        return soaction;
    }

    public int getSosource() {
        return sosource;
    }

    public double getSumamnt() {
        return sumamnt;
    }

    public String getTime() {
        return time;
    }

    public int getTransformedFrom() {
        return transformedFrom;
    }

    public int getTransformedTo() {
        return transformedTo;
    }

    public Trdgroup getTrdgroup() {
        return trdgroup;
    }

    public double getVatValue() {
        return vatValue;
    }

    public VivaTransactionDetails getVivaTransactionDetails() {
        return vivaTransactionDetails;
    }

    public int getWhouse() {
        return whouse;
    }

    public Whouse getWhousesec() {
        return whousesec;
    }

    /**
     * Starts false in the constructor; only setSended changes it.
     */
    public boolean isSended() {
        return isSended;
    }

    public void setBillTrdbranch(int billTrdbranch) {
        this.billTrdbranch = billTrdbranch;
    }

    public void setBillTrdr(int billTrdr) {
        this.billTrdr = billTrdr;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDelDate(String delDate) {
        this.delDate = delDate;
    }

    public void setDisc1prc(double disc1prc) {
        this.disc1prc = disc1prc;
    }

    public void setDisc1val(double disc1val) {
        this.disc1val = disc1val;
    }

    /**
     * Replaces the constructor's default of 1.
     */
    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setEfkVal(double efkVal) {
        this.efkVal = efkVal;
    }

    /**
     * Stores the caller's list itself, as the other list setters do, so later changes through
     * either reference show in both.
     */
    public void setExpAnals(List<ExpAnal> expAnals) {
        this.expAnals = expAnals;
    }

    public void setExpn(double expn) {
        this.expn = expn;
    }

    public void setFincode(String fincode) {
        this.fincode = fincode;
    }

    public void setFindoc(int findoc) {
        this.findoc = findoc;
    }

    public void setFindocFld1(String findocFld1) {
        this.findocFld1 = findocFld1;
    }

    public void setFindocFld2(String findocFld2) {
        this.findocFld2 = findocFld2;
    }

    public void setFindocFld3(String findocFld3) {
        this.findocFld3 = findocFld3;
    }

    public void setFindocFld4(String findocFld4) {
        this.findocFld4 = findocFld4;
    }

    public void setFindocFld5(String findocFld5) {
        this.findocFld5 = findocFld5;
    }

    /**
     * Replaces the empty list the constructor created; passing null here leaves getMtrlines
     * returning null.
     */
    public void setMtrlines(List<SaleMtrlines> mtrlines) {
        this.mtrlines = mtrlines;
    }

    public void setNetamnt(double netamnt) {
        this.netamnt = netamnt;
    }

    public void setOrderSeries(OrderSeries orderSeries) {
        this.orderSeries = orderSeries;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setPbalance(double pbalance) {
        this.pbalance = pbalance;
    }

    public void setPbalancebranch(double pbalancebranch) {
        this.pbalancebranch = pbalancebranch;
    }

    public void setPricePek(double pricePek) {
        this.pricePek = pricePek;
    }

    public void setS1Findoc(String s1Findoc) {
        this.s1Findoc = s1Findoc;
    }

    public void setSaleVats(List<SaleVat> saleVats) {
        this.saleVats = saleVats;
    }

    /**
     * Writes the isSended field read by isSended().
     */
    public void setSended(boolean sended) {
        isSended = sended;
    }

    public void setSeriesNum(String seriesNum) {
        this.seriesNum = seriesNum;
    }

    public void setShipment(Shipment shipment) {
        this.shipment = shipment;
    }

    public void setSoaction(int soaction) {
        this.soaction = soaction;
    }

    /**
     * Replaces the constructor's default of 1351.
     */
    public void setSosource(int sosource) {
        this.sosource = sosource;
    }

    public void setSumamnt(double sumamnt) {
        this.sumamnt = sumamnt;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransformedFrom(int transformedFrom) {
        this.transformedFrom = transformedFrom;
    }

    public void setTransformedTo(int transformedTo) {
        this.transformedTo = transformedTo;
    }

    public void setTrdgroup(Trdgroup trdgroup) {
        this.trdgroup = trdgroup;
    }

    public void setVatValue(double vatValue) {
        this.vatValue = vatValue;
    }

    /**
     * Accepts null, which is the constructor's value, so a sale can be put back to having no such
     * details.
     */
    public void setVivaTransactionDetails(VivaTransactionDetails vivaTransactionDetails) {
        this.vivaTransactionDetails = vivaTransactionDetails;
    }

    public void setWhouse(int whouse) {
        this.whouse = whouse;
    }

    /**
     * Replaces the Whouse object created in the constructor; the int field whouse is separate and
     * is not touched here.
     */
    public void setWhousesec(Whouse whousesec) {
        this.whousesec = whousesec;
    }
}
