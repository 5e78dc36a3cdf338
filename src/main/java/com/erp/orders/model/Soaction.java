/*
 * Records one action for a trdr and branch: series and number, a code, from and final date
 * strings, an actstatus, entry and exit coordinates as strings, comments, a distance, a signature
 * author, the linked SoactionFindoc list, delivered findocs as one string and two lists of scanned
 * containers. Fields marked @Expose form the JSON exchanged through Gson, while soaction, s1Id,
 * isSended and trdrName carry none and stay local when unannotated fields are excluded. The
 * constructor gives every field a non-null default, so a new action serializes with empty strings,
 * zero ids and empty lists instead of nulls.
 */
package com.erp.orders.model;

import com.erp.orders.entity.SoactionFindoc;
import com.erp.orders.pojos.ScannedDeliveredContainerPojo;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Soaction {

    @Expose
    private int trdr;
    @Expose
    private int trdbranch;
    private int soaction;
    @Expose
    private int series;
    @Expose
    private int seriesNum;
    /**
     * deserialize = true restates the default, so soactionCode is written out as well as read.
     */
    @Expose (deserialize = true)
    private String soactionCode;
    @Expose
    private String fromDate;
    @Expose
    private String finalDate;
    @Expose
    private int actstatus;
    /**
     * All four coordinates are Strings, not numbers; the constructor defaults each to "0", so an
     * action with no recorded location still carries a numeric-looking value instead of an empty
     * one.
     */
    @Expose
    private String longitude;
    @Expose
    private String latitude;
    @Expose
    private String exitLongitude;
    @Expose
    private String exitLatitude;
    @Expose
    private String comments;
    /**
     * Delivered findocs are held as one String apart from the findocs list, and nothing here keeps
     * the two in step.
     */
    @Expose
    private String deliveredFindocs;
    /**
     * pointsDistance is stored as given; no code here computes it from the entry and exit
     * coordinates.
     */
    @Expose
    private double pointsDistance;
    @Expose
    private String signatureAuthor;

    /**
     * findocs and the two scanned lists start as empty ArrayLists at declaration and are set to
     * fresh ones again in the constructor, so each new Soaction owns its own lists.
     */
    @Expose
    private List<SoactionFindoc> findocs = new ArrayList<>();

    private String s1Id;
    private boolean isSended;
    private String trdrName;
    @Expose
    private List<String> scannedLoadedContainers = new ArrayList<>();
    @Expose
    private List<ScannedDeliveredContainerPojo> scannedDeliveredContainers = new ArrayList<>();

    /**
     * Gson calls this no-argument constructor when it creates a Soaction, so a field missing from
     * incoming JSON keeps the default set here.
     */
    public Soaction() {
        this.soaction = 0;
        this.trdr = 0;
        this.trdbranch = 0;
        this.series = 0;
        this.seriesNum = 0;
        this.soactionCode = "";
        this.fromDate = "";
        this.finalDate = "";
        this.actstatus = 0;
        this.longitude = "0";
        this.latitude = "0";
        this.exitLongitude = "0";
        this.exitLatitude = "0";
        this.comments = "";
        this.s1Id = "";
        this.isSended = false;
        this.trdrName = "";
        this.signatureAuthor = "";
        this.findocs = new ArrayList<>();
        this.pointsDistance = 0;
        this.deliveredFindocs = "";
        this.scannedLoadedContainers = new ArrayList<>();
        this.scannedDeliveredContainers = new ArrayList<>();
    }

    public int getActstatus() {
        return actstatus;
    }

    public String getComments() {
        return comments;
    }

    public String getDeliveredFindocs() {
        return deliveredFindocs;
    }

    public String getExitLatitude() {
        return exitLatitude;
    }

    public String getExitLongitude() {
        return exitLongitude;
    }

    public String getFinalDate() {
        return finalDate;
    }

    /**
     * The list getters return the live list, so callers can add to it in place; the setters swap
     * the reference, and a null passed in is then returned as is.
     */
    public List<SoactionFindoc> getFindocs() {
        return findocs;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public double getPointsDistance() {
        return pointsDistance;
    }

    public String getS1Id() {
        return s1Id;
    }

    public List<ScannedDeliveredContainerPojo> getScannedDeliveredContainers() {
        return scannedDeliveredContainers;
    }

    public List<String> getScannedLoadedContainers() {
        return scannedLoadedContainers;
    }

    public int getSeries() {
        return series;
    }

    public int getSeriesNum() {
        return seriesNum;
    }

    public String getSignatureAuthor() {
        return signatureAuthor;
    }

    public int getSoaction() {
        return soaction;
    }

    public String getSoactionCode() {
        return soactionCode;
    }

    public int getTrdbranch() {
        return trdbranch;
    }

    public int getTrdr() {
        return trdr;
    }

    public String getTrdrName() {
        return trdrName;
    }

    public boolean isSended() {
        return isSended;
    }

    public void setActstatus(int actstatus) {
        this.actstatus = actstatus;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDeliveredFindocs(String deliveredFindocs) {
        this.deliveredFindocs = deliveredFindocs;
    }

    public void setExitLatitude(String exitLatitude) {
        this.exitLatitude = exitLatitude;
    }

    public void setExitLongitude(String exitLongitude) {
        this.exitLongitude = exitLongitude;
    }

    public void setFinalDate(String finalDate) {
        this.finalDate = finalDate;
    }

    public void setFindocs(List<SoactionFindoc> findocs) {
        this.findocs = findocs;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPointsDistance(double pointsDistance) {
        this.pointsDistance = pointsDistance;
    }

    public void setS1Id(String s1Id) {
        this.s1Id = s1Id;
    }

    public void setScannedDeliveredContainers(List<ScannedDeliveredContainerPojo> scannedDeliveredContainers) {
        this.scannedDeliveredContainers = scannedDeliveredContainers;
    }

    public void setScannedLoadedContainers(List<String> scannedLoadedContainers) {
        this.scannedLoadedContainers = scannedLoadedContainers;
    }

    public void setSended(boolean sended) {
        isSended = sended;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public void setSeriesNum(int seriesNum) {
        this.seriesNum = seriesNum;
    }

    public void setSignatureAuthor(String signatureAuthor) {
        this.signatureAuthor = signatureAuthor;
    }

    public void setSoaction(int soaction) {
        this.soaction = soaction;
    }

    public void setSoactionCode(String soactionCode) {
        this.soactionCode = soactionCode;
    }

    public void setTrdbranch(int trdbranch) {
        this.trdbranch = trdbranch;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }

    public void setTrdrName(String trdrName) {
        this.trdrName = trdrName;
    }
}
