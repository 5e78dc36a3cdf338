/*
 * Holds a Gson-mapped sales document: header values, four lists of MtrlinesSales, VatAnalSales,
 * GiftMtrl and ExpAnalPost entries, and an optional VivaTransactionDetails object. Fields with
 * @Expose form the JSON; findoc, isSended, s1Id, sosignb, sosignqr and trdrName carry no @Expose
 * and stay local when Gson filters on it. Several JSON keys are renamed to lower case with
 * @SerializedName. The class only stores values: netamnt and sumamnt are not derived from the
 * lists here, so whoever fills the lists must set them as well.
 */
package com.erp.orders.model;

import com.erp.orders.entity.ExpAnalPost;
import com.erp.orders.entity.GiftMtrl;
import com.erp.orders.entity.VivaTransactionDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FindocSales  {

    @Expose
    private String aa;
    @Expose
    private int billTrdbranch;
    @Expose
    private int billTrdr;
    /**
     * Sent as "cancelseries" and held as an int, which reads 0 when never set.
     */
    @SerializedName("cancelseries") @Expose
    private int cancelSeries;
    @Expose
    private int ccccbtrdgroup;
    @Expose
    private String comments;
    @Expose
    private String date;
    @Expose
    private String deldate;
    @Expose
    private double disc1prc;
    @Expose
    private double disc1val;
    @Expose
    private double expn;
    @Expose
    private int docType;
    /**
     * Sent as "iscancel" and stored as an int rather than a boolean, so the getter hands back the
     * raw number with no conversion.
     */
    @SerializedName("iscancel") @Expose
    private int isCancel;
    @Expose
    private double netamnt;
    /**
     * A local id kept off the JSON together with isSended; both keep the Java defaults 0 and false
     * until set.
     */
    private int findoc;
    private boolean isSended;
    /**
     * The lists start as empty ArrayLists, so a new instance serializes them as empty arrays
     * rather than omitting them.
     */
    @Expose
    private List<MtrlinesSales> mtrlines = new ArrayList<>();
    @Expose
    private List<VatAnalSales> vatanal = new ArrayList<>();
    @Expose
    private List<GiftMtrl> gifts = new ArrayList<>();
    @Expose
    private List<ExpAnalPost> expAnals = new ArrayList<>();
    @Expose
    private double pricepek;
    /**
     * Not exposed, and starts null, unlike the receipt model, where it starts as an empty string.
     */
    private String s1Id;
    @Expose
    private int series;
    @Expose
    private String seriesCode;
    /**
     * Sent as "seriesnum" and typed as a String here, whereas FindocReceipts holds the same key as
     * an int, so the two JSON shapes differ.
     */
    @SerializedName("seriesnum") @Expose
    private String seriesNum;
    @Expose
    private int sosource;
    @Expose
    private int socash;
    private String sosignb;
    private String sosignqr;
    @Expose
    private double sumamnt;
    @Expose
    private int payment;
    @Expose
    private int shipment;
    @Expose
    private String time;
    @Expose
    private int trdbranch;
    @Expose
    private int trdr;
    @Expose
    private String soactionCode;
    @Expose
    private int whouse;
    @Expose
    private int whouse1;
    @Expose
    private int whousesec;
    /**
     * Sent as "transformedto"; together with transformedFrom below, it holds a string that this
     * class never checks or resolves.
     */
    @SerializedName("transformedto") @Expose
    private String transformedTo;
    @SerializedName("transformedfrom") @Expose
    private String transformedFrom;
    @Expose
    private String trucksNo;
    /**
     * This nested object is serialized through its own exposed fields; when left null, Gson omits
     * it by default.
     */
    @Expose
    private VivaTransactionDetails vivaTransactionDetails;

    /**
     * The code strings travel alongside the numeric trdbranch and trdr ids, and nothing here keeps
     * the two in agreement.
     */
    @Expose
    private String trdbranchCode;
    @Expose
    private String trdrCode;
    /**
     * Kept off the JSON, so it is lost on a round trip through Gson and must be set again after
     * deserialization.
     */
    private String trdrName;

    public String getAa() {
        return aa;
    }

    public int getBillTrdbranch() {
        return billTrdbranch;
    }

    public int getBillTrdr() {
        return billTrdr;
    }

    public int getCancelSeries() {
        return cancelSeries;
    }

    public int getCcccbtrdgroup() {
        return ccccbtrdgroup;
    }

    public String getComments() {
        return comments;
    }

    public String getDate() {
        return date;
    }

    public String getDeldate() {
        return deldate;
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

    /**
     * Like the other list getters, this returns the stored list itself, so the caller's additions
     * or removals change this document.
     */
    public List<ExpAnalPost> getExpAnals() {
        return expAnals;
    }

    public double getExpn() {
        return expn;
    }

    public int getFindoc() {
        return findoc;
    }

    public List<GiftMtrl> getGifts() {
        return gifts;
    }

    public int getIsCancel() {
        return isCancel;
    }

    /**
     * Returns the live list; adding a line through it does not update netamnt or sumamnt.
     */
    public List<MtrlinesSales> getMtrlines() {
        return mtrlines;
    }

    public double getNetamnt() {
        return netamnt;
    }

    public int getPayment() {
        return payment;
    }

    public double getPricepek() {
        return pricepek;
    }

    public String getS1Id() {
        return s1Id;
    }

    public int getSeries() {
        return series;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public String getSeriesNum() {
        return seriesNum;
    }

    public int getShipment() {
        return shipment;
    }

    public String getSoactionCode() {
        return soactionCode;
    }

    public int getSocash() {
        return socash;
    }

    public String getSosignb() {
        return sosignb;
    }

    public String getSosignqr() {
        return sosignqr;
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

    public String getTransformedFrom() {
        return transformedFrom;
    }

    public String getTransformedTo() {
        return transformedTo;
    }

    public int getTrdbranch() {
        return trdbranch;
    }

    public String getTrdbranchCode() {
        return trdbranchCode;
    }

    public int getTrdr() {
        return trdr;
    }

    public String getTrdrCode() {
        return trdrCode;
    }

    public String getTrdrName() {
        return trdrName;
    }

    public String getTrucksNo() {
        return trucksNo;
    }

    public List<VatAnalSales> getVatanal() {
        return vatanal;
    }

    public VivaTransactionDetails getVivaTransactionDetails() {
        return vivaTransactionDetails;
    }

    public int getWhouse() {
        return whouse;
    }

    public int getWhouse1() {
        return whouse1;
    }

    public int getWhousesec() {
        return whousesec;
    }

    /**
     * Reports the local flag only; the flag is not part of the JSON when Gson filters on Expose,
     * so a deserialized instance then starts false.
     */
    public boolean isSended() {
        return isSended;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public void setBillTrdbranch(int billTrdbranch) {
        this.billTrdbranch = billTrdbranch;
    }

    public void setBillTrdr(int billTrdr) {
        this.billTrdr = billTrdr;
    }

    public void setCancelSeries(int cancelSeries) {
        this.cancelSeries = cancelSeries;
    }

    public void setCcccbtrdgroup(int ccccbtrdgroup) {
        this.ccccbtrdgroup = ccccbtrdgroup;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeldate(String deldate) {
        this.deldate = deldate;
    }

    public void setDisc1prc(double disc1prc) {
        this.disc1prc = disc1prc;
    }

    public void setDisc1val(double disc1val) {
        this.disc1val = disc1val;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    /**
     * Replaces the list reference without a copy and accepts null, after which the getter returns
     * null.
     */
    public void setExpAnals(List<ExpAnalPost> expAnals) {
        this.expAnals = expAnals;
    }

    public void setExpn(double expn) {
        this.expn = expn;
    }

    public void setFindoc(int findoc) {
        this.findoc = findoc;
    }

    public void setGifts(List<GiftMtrl> gifts) {
        this.gifts = gifts;
    }

    /**
     * Stores the raw number; the class does not restrict it to 0 or 1.
     */
    public void setIsCancel(int isCancel) {
        this.isCancel = isCancel;
    }

    /**
     * Swaps in the caller's list as it is, so later edits to that list appear here.
     */
    public void setMtrlines(List<MtrlinesSales> mtrlines) {
        this.mtrlines = mtrlines;
    }

    public void setNetamnt(double netamnt) {
        this.netamnt = netamnt;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setPricepek(double pricepek) {
        this.pricepek = pricepek;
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

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    /**
     * Takes a String, so any text is accepted and no numeric check is made.
     */
    public void setSeriesNum(String seriesNum) {
        this.seriesNum = seriesNum;
    }

    public void setShipment(int shipment) {
        this.shipment = shipment;
    }

    public void setSoactionCode(String soactionCode) {
        this.soactionCode = soactionCode;
    }

    public void setSocash(int socash) {
        this.socash = socash;
    }

    public void setSosignb(String sosignb) {
        this.sosignb = sosignb;
    }

    public void setSosignqr(String sosignqr) {
        this.sosignqr = sosignqr;
    }

    public void setSosource(int sosource) {
        this.sosource = sosource;
    }

    public void setSumamnt(double sumamnt) {
        this.sumamnt = sumamnt;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransformedFrom(String transformedFrom) {
        this.transformedFrom = transformedFrom;
    }

    public void setTransformedTo(String transformedTo) {
        this.transformedTo = transformedTo;
    }

    public void setTrdbranch(int trdbranch) {
        this.trdbranch = trdbranch;
    }

    public void setTrdbranchCode(String trdbranchCode) {
        this.trdbranchCode = trdbranchCode;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }

    public void setTrdrCode(String trdrCode) {
        this.trdrCode = trdrCode;
    }

    public void setTrdrName(String trdrName) {
        this.trdrName = trdrName;
    }

    public void setTrucksNo(String trucksNo) {
        this.trucksNo = trucksNo;
    }

    public void setVatanal(List<VatAnalSales> vatanal) {
        this.vatanal = vatanal;
    }

    /**
     * Passing null clears the nested object, which Gson then leaves out of default output.
     */
    public void setVivaTransactionDetails(VivaTransactionDetails vivaTransactionDetails) {
        this.vivaTransactionDetails = vivaTransactionDetails;
    }

    /**
     * whouse, whouse1 and whousesec are independent exposed ints, and no link between them is
     * enforced.
     */
    public void setWhouse(int whouse) {
        this.whouse = whouse;
    }

    public void setWhouse1(int whouse1) {
        this.whouse1 = whouse1;
    }

    public void setWhousesec(int whousesec) {
        this.whousesec = whousesec;
    }

}
