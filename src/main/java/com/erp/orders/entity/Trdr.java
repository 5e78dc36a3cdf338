/*
 * Holds a record keyed by the integer trdr, with code, name, afm, address and contact strings,
 * linked Payment and Shipment objects, four balances, a plafon amount, price rules, ten free-text
 * fields and many integer classification codes. Only trdr, code, name and sodtype carry @Expose,
 * so a Gson instance that requires the annotation exchanges just those four. The constructor
 * supplies zero codes and a price zone of "0"; everything else passes through plain getters and
 * setters with no checks or derived values.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Trdr {

    @Expose
    private int trdr = 0;
    @Expose
    private String code = "";
    @Expose
    private String name = "";
    /**
     * These strings start empty, so callers can concatenate or compare them on a fresh instance
     * without null checks.
     */
    private String afm = "";
    private String address = "";
    private String irsdata = "";
    private String city = "";
    private String zip = "";
    private String phone1 = "";
    private String phone2 = "";
    private int socarrier = 0;
    /**
     * Payment and Shipment start as fresh default objects, so getPayment() and getShipment()
     * return non-null values until a setter stores null.
     */
    private Payment payment = new Payment();
    private Shipment shipment = new Shipment();
    private String email = "";
    /**
     * The four balances and plafon below are independent doubles; no setter adjusts one from
     * another, and nothing here compares a balance with plafon.
     */
    private double lbal = 0.0;
    private double pbal = 0.0;
    private double tbal = 0.0;
    private double dbal = 0.0;
    private int vatsts = 0;
    /**
     * The ten numbered fields have no initialiser and the constructor does not touch them, so on a
     * new Trdr they are null, whereas the matching fields in Trdbranch start as empty strings.
     */
    private String trdrFld1;
    private String trdrFld2;
    private String trdrFld3;
    private String trdrFld4;
    private String trdrFld5;
    private String trdrFld6;
    private String trdrFld7;
    private String trdrFld8;
    private String trdrFld9;
    private String trdrFld10;
    /**
     * Each inner list is a row of strings; the outer list starts empty and getPrcrules returns it
     * without copying, so rules can be appended in place.
     */
    private List<List<String>> prcrules = new ArrayList<>();
    /**
     * Exposed to Gson with a default of 13; because Trdr has a no-argument constructor, Gson
     * parsing JSON without a "sodtype" key leaves 13 in place.
     */
    @Expose
    private int sodtype = 13;
    /**
     * A string, and not linked in code to the integer jobtype declared further down.
     */
    private String jobtypetrd = "";
    private double plafon = 0;
    /**
     * The classification codes below, except utbl01 to utbl05, are set to 0 in the constructor;
     * utbl01 to utbl05 get 0 only from Java's default for int fields.
     */
    private int trdrgroup;
    private int trdpgroup;
    private int utbl01;
    private int utbl02;
    private int utbl03;
    private int utbl04;
    private int utbl05;

    private int depart;
    private int prcagg;
    private int trdcategory;
    private int trdbusiness;
    private int jobtype;
    private int prccategory;
    private int areas;
    private int busunits;
    /**
     * The only one of these fields typed as String; the constructor sets it to "0", so it is not
     * null on a new object.
     */
    private String priceZone;

    /**
     * Runs after the field initialisers; the assignments give every listed classification code an
     * explicit 0 and priceZone the string "0", and restate the empty email and zero vatsts. Gson
     * uses this constructor when it creates a Trdr, so these defaults also hold for parsed
     * objects.
     */
    public Trdr() {
        this.email = "";
        this.trdrgroup = 0;
        this.trdpgroup = 0;
        this.depart = 0;
        this.prcagg = 0;
        this.trdcategory = 0;
        this.trdbusiness = 0;
        this.jobtype = 0;
        this.prccategory = 0;
        this.areas = 0;
        this.busunits = 0;
        this.vatsts = 0;
        priceZone = "0";
    }

    public String getAddress() {
        return address;
    }

    public String getAfm() {
        return afm;
    }

    public int getAreas() {
        return areas;
    }

    public int getBusunits() {
        return busunits;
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

    public int getDepart() {
        return depart;
    }

    public String getEmail() {
        return email;
    }

    public String getIrsdata() {
        return irsdata;
    }

    public int getJobtype() {
        return jobtype;
    }

    public String getJobtypetrd() {
        return jobtypetrd;
    }

    public double getLbal() {
        return lbal;
    }

    public String getName() {
        return name;
    }

    public Payment getPayment() {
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

    public double getPlafon() {
        return plafon;
    }

    public int getPrcagg() {
        return prcagg;
    }

    public int getPrccategory() {
        return prccategory;
    }

    public List<List<String>> getPrcrules() {
        // Returns the live list, so a caller that modifies it changes this object's rules.
        return prcrules;
    }

    public String getPriceZone() {
        // Returns "0" unless setPriceZone has replaced it; a null set there is returned as is.
        return priceZone;
    }

    public Shipment getShipment() {
        return shipment;
    }

    public int getSocarrier() {
        return socarrier;
    }

    public int getSodtype() {
        // Returns 13 unless changed through setSodtype or parsed JSON.
        return sodtype;
    }

    public double getTbal() {
        return tbal;
    }

    public int getTrdbusiness() {
        return trdbusiness;
    }

    public int getTrdcategory() {
        return trdcategory;
    }

    public int getTrdpgroup() {
        return trdpgroup;
    }

    public int getTrdr() {
        // 0 until set, so a fresh Trdr reports 0 as its key.
        return trdr;
    }

    public String getTrdrFld1() {
        return trdrFld1;
    }

    public String getTrdrFld10() {
        return trdrFld10;
    }

    public String getTrdrFld2() {
        return trdrFld2;
    }

    public String getTrdrFld3() {
        return trdrFld3;
    }

    public String getTrdrFld4() {
        return trdrFld4;
    }

    public String getTrdrFld5() {
        return trdrFld5;
    }

    public String getTrdrFld6() {
        return trdrFld6;
    }

    public String getTrdrFld7() {
        return trdrFld7;
    }

    public String getTrdrFld8() {
        return trdrFld8;
    }

    public String getTrdrFld9() {
        return trdrFld9;
    }

    public int getTrdrgroup() {
        return trdrgroup;
    }

    public int getUtbl01() {
        return utbl01;
    }

    public int getUtbl02() {
        return utbl02;
    }

    public int getUtbl03() {
        return utbl03;
    }

    public int getUtbl04() {
        return utbl04;
    }

    public int getUtbl05() {
        return utbl05;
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

    public void setAfm(String afm) {
        this.afm = afm;
    }

    public void setAreas(int areas) {
        this.areas = areas;
    }

    public void setBusunits(int busunits) {
        this.busunits = busunits;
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

    public void setDepart(int depart) {
        this.depart = depart;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIrsdata(String irsdata) {
        this.irsdata = irsdata;
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public void setJobtypetrd(String jobtypetrd) {
        this.jobtypetrd = jobtypetrd;
    }

    public void setLbal(double lbal) {
        this.lbal = lbal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayment(Payment payment) {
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

    public void setPlafon(double plafon) {
        this.plafon = plafon;
    }

    public void setPrcagg(int prcagg) {
        this.prcagg = prcagg;
    }

    public void setPrccategory(int prccategory) {
        this.prccategory = prccategory;
    }

    public void setPrcrules(List<List<String>> prcrules) {
        // Replaces the list reference; passing null makes getPrcrules return null.
        this.prcrules = prcrules;
    }

    public void setPriceZone(String priceZone) {
        this.priceZone = priceZone;
    }

    public void setShipment(Shipment shipment) {
        this.shipment = shipment;
    }

    public void setSocarrier(int socarrier) {
        this.socarrier = socarrier;
    }

    public void setSodtype(int sodtype) {
        this.sodtype = sodtype;
    }

    public void setTbal(double tbal) {
        this.tbal = tbal;
    }

    public void setTrdbusiness(int trdbusiness) {
        this.trdbusiness = trdbusiness;
    }

    public void setTrdcategory(int trdcategory) {
        this.trdcategory = trdcategory;
    }

    public void setTrdpgroup(int trdpgroup) {
        this.trdpgroup = trdpgroup;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }

    public void setTrdrFld1(String trdrFld1) {
        this.trdrFld1 = trdrFld1;
    }

    public void setTrdrFld10(String trdrFld10) {
        this.trdrFld10 = trdrFld10;
    }

    public void setTrdrFld2(String trdrFld2) {
        this.trdrFld2 = trdrFld2;
    }

    public void setTrdrFld3(String trdrFld3) {
        this.trdrFld3 = trdrFld3;
    }

    public void setTrdrFld4(String trdrFld4) {
        this.trdrFld4 = trdrFld4;
    }

    public void setTrdrFld5(String trdrFld5) {
        this.trdrFld5 = trdrFld5;
    }

    public void setTrdrFld6(String trdrFld6) {
        this.trdrFld6 = trdrFld6;
    }

    public void setTrdrFld7(String trdrFld7) {
        this.trdrFld7 = trdrFld7;
    }

    public void setTrdrFld8(String trdrFld8) {
        this.trdrFld8 = trdrFld8;
    }

    public void setTrdrFld9(String trdrFld9) {
        this.trdrFld9 = trdrFld9;
    }

    public void setTrdrgroup(int trdrgroup) {
        this.trdrgroup = trdrgroup;
    }

    public void setUtbl01(int utbl01) {
        this.utbl01 = utbl01;
    }

    public void setUtbl02(int utbl02) {
        this.utbl02 = utbl02;
    }

    public void setUtbl03(int utbl03) {
        this.utbl03 = utbl03;
    }

    public void setUtbl04(int utbl04) {
        this.utbl04 = utbl04;
    }

    public void setUtbl05(int utbl05) {
        this.utbl05 = utbl05;
    }

    public void setVatsts(int vatsts) {
        this.vatsts = vatsts;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
