/*
 * Holds a branch record keyed by the integer trdbranch, with address and contact strings, linked
 * Payment and Shipment objects, four balance figures, a VAT status code and ten free-text fields.
 * Only trdbranch, code, name and ccccbfid carry @Expose, so a Gson instance built to require that
 * annotation reads and writes just those four, with ccccbfid under the JSON key "fid", and every
 * other field keeps its initial value. All strings start empty and all numbers at zero, so an
 * unpopulated branch yields "" and 0 rather than null.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Trdbranch {
    @Expose
    private int trdbranch = 0;
    @Expose
    private String code = "";
    @Expose
    private String name = "";
    @Expose
    @SerializedName("fid")
    private String ccccbfid = "";
    private String address = "";
    private String irsdata = "";
    private String city = "";
    private String zip = "";
    private String phone1 = "";
    private String phone2 = "";
    private int socarrier = 0;
    /**
     * Payment and Shipment start as new default instances rather than null, so a chained call such
     * as getPayment() on a fresh branch does not throw NullPointerException.
     */
    private Payment payment = new Payment();
    private Shipment shipment = new Shipment();
    private String email = "";
    /**
     * Coordinates are kept as strings, empty by default; this class never parses them, so any
     * numeric check is up to the caller.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * The four balances are plain doubles starting at 0.0; the class keeps no relation between
     * them, so setting one never updates another.
     */
    private double lbal = 0.0;
    private double pbal = 0.0;
    private double tbal = 0.0;
    private double dbal = 0.0;
    /**
     * An integer status code, 0 by default; no meaning is attached to its values in this class.
     */
    private int vatsts = 0;
    /**
     * The ten numbered extra fields start as empty strings, unlike the same-shaped fields in Trdr,
     * which start null.
     */
    private String trdbranchFld1 = "";
    private String trdbranchFld2 = "";
    private String trdbranchFld3 = "";
    private String trdbranchFld4 = "";
    private String trdbranchFld5 = "";
    private String trdbranchFld6 = "";
    private String trdbranchFld7 = "";
    private String trdbranchFld8 = "";
    private String trdbranchFld9 = "";
    private String trdbranchFld10 = "";

    public String getAddress() {
        return address;
    }

    public String getCcccbfid() {
        return ccccbfid;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public double getDbal() {
        return dbal;
    }

    public String getEmail() {
        return email;
    }

    public String getIrsdata() {
        return irsdata;
    }

    public String getLatitude() {
        return latitude;
    }

    public double getLbal() {
        return lbal;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public Payment getPayment() {
        // Returns the held Payment itself, so edits made through the returned object change this
        // branch.
        return payment;
    }

    public double getPbal() {
        return pbal;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public Shipment getShipment() {
        // Like getPayment, hands back the stored Shipment instance rather than a copy.
        return shipment;
    }

    public int getSocarrier() {
        return socarrier;
    }

    public double getTbal() {
        return tbal;
    }

    public int getTrdbranch() {
        return trdbranch;
    }

    public String getTrdbranchFld1() {
        return trdbranchFld1;
    }

    public String getTrdbranchFld10() {
        return trdbranchFld10;
    }

    public String getTrdbranchFld2() {
        return trdbranchFld2;
    }

    public String getTrdbranchFld3() {
        return trdbranchFld3;
    }

    public String getTrdbranchFld4() {
        return trdbranchFld4;
    }

    public String getTrdbranchFld5() {
        return trdbranchFld5;
    }

    public String getTrdbranchFld6() {
        return trdbranchFld6;
    }

    public String getTrdbranchFld7() {
        return trdbranchFld7;
    }

    public String getTrdbranchFld8() {
        return trdbranchFld8;
    }

    public String getTrdbranchFld9() {
        return trdbranchFld9;
    }

    public int getVatsts() {
        return vatsts;
    }

    public String getZip() {
        return zip;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCcccbfid(String ccccbfid) {
        // Sets the value that Gson writes and reads under the key "fid".
        this.ccccbfid = ccccbfid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDbal(double dbal) {
        this.dbal = dbal;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIrsdata(String irsdata) {
        this.irsdata = irsdata;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLbal(double lbal) {
        this.lbal = lbal;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayment(Payment payment) {
        // Stores the given reference as is; passing null here is the only way getPayment can later
        // return null.
        this.payment = payment;
    }

    public void setPbal(double pbal) {
        this.pbal = pbal;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setShipment(Shipment shipment) {
        this.shipment = shipment;
    }

    public void setSocarrier(int socarrier) {
        this.socarrier = socarrier;
    }

    public void setTbal(double tbal) {
        this.tbal = tbal;
    }

    public void setTrdbranch(int trdbranch) {
        // The integer key of the branch; 0 is the initial value, so a branch never assigned one
        // reports 0.
        this.trdbranch = trdbranch;
    }

    public void setTrdbranchFld1(String trdbranchFld1) {
        this.trdbranchFld1 = trdbranchFld1;
    }

    public void setTrdbranchFld10(String trdbranchFld10) {
        this.trdbranchFld10 = trdbranchFld10;
    }

    public void setTrdbranchFld2(String trdbranchFld2) {
        this.trdbranchFld2 = trdbranchFld2;
    }

    public void setTrdbranchFld3(String trdbranchFld3) {
        this.trdbranchFld3 = trdbranchFld3;
    }

    public void setTrdbranchFld4(String trdbranchFld4) {
        this.trdbranchFld4 = trdbranchFld4;
    }

    public void setTrdbranchFld5(String trdbranchFld5) {
        this.trdbranchFld5 = trdbranchFld5;
    }

    public void setTrdbranchFld6(String trdbranchFld6) {
        this.trdbranchFld6 = trdbranchFld6;
    }

    public void setTrdbranchFld7(String trdbranchFld7) {
        this.trdbranchFld7 = trdbranchFld7;
    }

    public void setTrdbranchFld8(String trdbranchFld8) {
        this.trdbranchFld8 = trdbranchFld8;
    }

    public void setTrdbranchFld9(String trdbranchFld9) {
        this.trdbranchFld9 = trdbranchFld9;
    }

    public void setVatsts(int vatsts) {
        this.vatsts = vatsts;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
