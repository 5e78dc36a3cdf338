/*
 * Holds one finished visit for display, with every value given at construction in a fixed order.
 * The ids (soaction, trdr, trdbranch) and the coordinates are kept as text, the type as an int and
 * the duration as a double. Selection is the only state that can change afterwards, through
 * setSelected; every other field stays as built.
 */
package com.erp.orders.model;

/**
 * A finished visit (soaction) as listed in the documents list; duration is in seconds and
 * soactionDate is fromDate (yyyy-MM-dd HH:mm:ss).
 */
public class ListSoaction {
    /**
     * Ids stay as text here and nothing in this class parses them, so an empty or null id is kept
     * as given.
     */
    private String soaction;
    private String trdr;
    private String trdbranch;
    private String customerCode;
    private String customerName;
    private String customerAddress;
    private String branchCode;
    private String branchName;
    private String branchAddress;
    private String startTime;
    private double duration;
    /**
     * Latitude and longitude are strings as received and are not checked to be numbers or to be in
     * range.
     */
    private String latitude;
    private String longitude;
    private String comments;
    private int type;
    private boolean sended;
    private boolean selected;
    private boolean hasPrjc;
    private String soactionDate;

    /**
     * Takes all nineteen values in field order. Most are String, so two swapped arguments compile
     * without error and are not caught here.
     */
    public ListSoaction(String soaction, String trdr, String trdbranch, String customerCode, String customerName, String customerAddress, String branchCode, String branchName, String branchAddress, String startTime, double duration, String latitude, String longitude, String comments, int type, boolean sended, boolean selected, boolean hasPrjc, String soactionDate) {
        this.soaction = soaction;
        this.trdr = trdr;
        this.trdbranch = trdbranch;
        this.customerCode = customerCode;
        this.customerName = customerName;
        this.customerAddress = customerAddress;
        this.branchCode = branchCode;
        this.branchName = branchName;
        this.branchAddress = branchAddress;
        this.startTime = startTime;
        this.duration = duration;
        this.latitude = latitude;
        this.longitude = longitude;
        this.comments = comments;
        this.type = type;
        this.sended = sended;
        this.selected = selected;
        this.hasPrjc = hasPrjc;
        this.soactionDate = soactionDate;
    }

    public String getSoaction() {
        return soaction;
    }

    public String getTrdr() {
        return trdr;
    }

    public String getTrdbranch() {
        return trdbranch;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getStartTime() {
        return startTime;
    }

    public double getDuration() {
        return duration;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getComments() {
        return comments;
    }

    public int getType() {
        return type;
    }

    /**
     * Reports the sent flag given at construction; no method of this class changes it.
     */
    public boolean isSended() {
        return sended;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHasPrjc() {
        return hasPrjc;
    }

    public String getSoactionDate() {
        return soactionDate;
    }

    /**
     * The only setter, so a list can mark or unmark this row without building a new one.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
