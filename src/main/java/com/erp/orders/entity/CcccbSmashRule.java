/*
 * Plain mutable holder for one rule record keyed by ccccbsmashrule, with no annotations and no
 * logic. Its fields fall into a block of int settings ending in the tsolist list, a block of
 * m-prefixed ints ending in msolist, and header values such as name, docType, whouse, branch,
 * series and a Trdgroup object. Getters return the stored values and the list and Trdgroup objects
 * themselves, and setters replace them, so nothing is validated or copied on the way in or out.
 */
package com.erp.orders.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every instance starts with the field defaults
 * below and is filled through setters one field at a time.
 */
public class CcccbSmashRule {
    /**
     * Java already starts int fields at 0, so the explicit zeros here and on whouse, series and
     * ttrdr change nothing; every other int without an initializer also reads 0 until set, except
     * docType.
     */
    private int ccccbsmashrule = 0;
    /**
     * Unlike trdgroup and the two lists, name has no initializer, so getName returns null until
     * setName is called.
     */
    private String name;
    private int tjobtype;
    private int tareas;
    /**
     * Starts at 1 rather than 0, so a rule whose docType is never set reads 1.
     */
    private int docType = 1;
    /**
     * Created eagerly so getTrdgroup does not return null on a fresh instance; a later
     * setTrdgroup(null) would undo that.
     */
    private Trdgroup trdgroup = new Trdgroup();
    private int tprcpolicy;
    private int tshipment;
    private int tvatsts;
    private int tpayment;
    private int whouse = 0;
    private int branch;
    private int series = 0;
    /**
     * billTrdr and billTrdbranch are stored separately from ttrdr and ttrdbranch; nothing here
     * links or checks them against each other.
     */
    private int billTrdr;
    private int billTrdbranch;
    private int ttrdr = 0;
    private int tbusunits;
    private int ttrdbranch;
    private int ttrdbusiness;
    private int ttrdcategory;
    private int ttrdgroup;
    private int ttrdpgroup;
    private int tutbl01;
    private int tutbl02;
    private int tutbl03;
    private int tutbl04;
    private int tutbl05;
    /**
     * Starts as an empty ArrayList, so callers may add to it straight away; getTsolist hands out
     * this same list, so such additions change the rule itself.
     */
    private List<Integer> tsolist = new ArrayList<>();

    /**
     * Each int in this block has no initializer and so reads 0 until its setter runs; code that
     * treats 0 as not set cannot tell that apart from an explicit call with 0.
     */
    private int mbusunits;
    private int mvat;
    private int mmtrsup;
    private int mmtrgroup;
    private int mmtrmanfctr;
    private int mmtrcategory;
    private int mmtrpcategory;
    private int mmtrmark;
    private int mmtrmodel;
    private int mmtrseason;
    private int mutbl01;
    private int mutbl02;
    private int mutbl03;
    private int mutbl04;
    private int mutbl05;
    private int mmtracn;
    private int mmtrl;
    private int tprccategory;
    /**
     * Mirrors tsolist for this block: empty at construction, and shared by reference through its
     * getter and setter.
     */
    private List<Integer> msolist = new ArrayList<>();


    public int getBillTrdbranch() {
        return billTrdbranch;
    }

    public int getBillTrdr() {
        return billTrdr;
    }

    public int getBranch() {
        return branch;
    }

    public int getCcccbsmashrule() {
        return ccccbsmashrule;
    }

    public int getDocType() {
        return docType;
    }

    public int getMbusunits() {
        return mbusunits;
    }

    public int getMmtracn() {
        return mmtracn;
    }

    public int getMmtrcategory() {
        return mmtrcategory;
    }

    public int getMmtrgroup() {
        return mmtrgroup;
    }

    public int getMmtrl() {
        return mmtrl;
    }

    public int getMmtrmanfctr() {
        return mmtrmanfctr;
    }

    public int getMmtrmark() {
        return mmtrmark;
    }

    public int getMmtrmodel() {
        return mmtrmodel;
    }

    public int getMmtrpcategory() {
        return mmtrpcategory;
    }

    public int getMmtrseason() {
        return mmtrseason;
    }

    public int getMmtrsup() {
        return mmtrsup;
    }

    public List<Integer> getMsolist() {
        return msolist;
    }

    public int getMutbl01() {
        return mutbl01;
    }

    public int getMutbl02() {
        return mutbl02;
    }

    public int getMutbl03() {
        return mutbl03;
    }

    public int getMutbl04() {
        return mutbl04;
    }

    public int getMutbl05() {
        return mutbl05;
    }

    public int getMvat() {
        return mvat;
    }

    public String getName() {
        return name;
    }

    public int getSeries() {
        return series;
    }

    public int getTareas() {
        return tareas;
    }

    public int getTbusunits() {
        return tbusunits;
    }

    public int getTjobtype() {
        return tjobtype;
    }

    public int getTpayment() {
        return tpayment;
    }

    public int getTprccategory() {
        return tprccategory;
    }

    public int getTprcpolicy() {
        return tprcpolicy;
    }

    /**
     * Returns the stored object itself, so changing its fields changes this rule's Trdgroup.
     */
    public Trdgroup getTrdgroup() {
        return trdgroup;
    }

    public int getTshipment() {
        return tshipment;
    }

    public List<Integer> getTsolist() {
        return tsolist;
    }

    public int getTtrdbranch() {
        return ttrdbranch;
    }

    public int getTtrdbusiness() {
        return ttrdbusiness;
    }

    public int getTtrdcategory() {
        return ttrdcategory;
    }

    public int getTtrdgroup() {
        return ttrdgroup;
    }

    public int getTtrdpgroup() {
        return ttrdpgroup;
    }

    public int getTtrdr() {
        return ttrdr;
    }

    public int getTutbl01() {
        return tutbl01;
    }

    public int getTutbl02() {
        return tutbl02;
    }

    public int getTutbl03() {
        return tutbl03;
    }

    public int getTutbl04() {
        return tutbl04;
    }

    public int getTutbl05() {
        return tutbl05;
    }

    public int getTvatsts() {
        return tvatsts;
    }

    public int getWhouse() {
        return whouse;
    }

    public void setBillTrdbranch(int billTrdbranch) {
        this.billTrdbranch = billTrdbranch;
    }

    public void setBillTrdr(int billTrdr) {
        this.billTrdr = billTrdr;
    }

    public void setBranch(int branch) {
        this.branch = branch;
    }

    public void setCcccbsmashrule(int ccccbsmashrule) {
        this.ccccbsmashrule = ccccbsmashrule;
    }

    /**
     * Accepts any int; no range check applies, and the value simply overrides the default of 1.
     */
    public void setDocType(int docType) {
        this.docType = docType;
    }

    public void setMbusunits(int mbusunits) {
        this.mbusunits = mbusunits;
    }

    public void setMmtracn(int mmtracn) {
        this.mmtracn = mmtracn;
    }

    public void setMmtrcategory(int mmtrcategory) {
        this.mmtrcategory = mmtrcategory;
    }

    public void setMmtrgroup(int mmtrgroup) {
        this.mmtrgroup = mmtrgroup;
    }

    public void setMmtrl(int mmtrl) {
        this.mmtrl = mmtrl;
    }

    public void setMmtrmanfctr(int mmtrmanfctr) {
        this.mmtrmanfctr = mmtrmanfctr;
    }

    public void setMmtrmark(int mmtrmark) {
        this.mmtrmark = mmtrmark;
    }

    public void setMmtrmodel(int mmtrmodel) {
        this.mmtrmodel = mmtrmodel;
    }

    public void setMmtrpcategory(int mmtrpcategory) {
        this.mmtrpcategory = mmtrpcategory;
    }

    public void setMmtrseason(int mmtrseason) {
        this.mmtrseason = mmtrseason;
    }

    public void setMmtrsup(int mmtrsup) {
        this.mmtrsup = mmtrsup;
    }

    /**
     * Stores the caller's list as is; passing null makes getMsolist return null, and later changes
     * to the caller's list show up here.
     */
    public void setMsolist(List<Integer> msolist) {
        this.msolist = msolist;
    }

    public void setMutbl01(int mutbl01) {
        this.mutbl01 = mutbl01;
    }

    public void setMutbl02(int mutbl02) {
        this.mutbl02 = mutbl02;
    }

    public void setMutbl03(int mutbl03) {
        this.mutbl03 = mutbl03;
    }

    public void setMutbl04(int mutbl04) {
        this.mutbl04 = mutbl04;
    }

    public void setMutbl05(int mutbl05) {
        this.mutbl05 = mutbl05;
    }

    public void setMvat(int mvat) {
        this.mvat = mvat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public void setTareas(int tareas) {
        this.tareas = tareas;
    }

    public void setTbusunits(int tbusunits) {
        this.tbusunits = tbusunits;
    }

    public void setTjobtype(int tjobtype) {
        this.tjobtype = tjobtype;
    }

    public void setTpayment(int tpayment) {
        this.tpayment = tpayment;
    }

    public void setTprccategory(int tprccategory) {
        this.tprccategory = tprccategory;
    }

    public void setTprcpolicy(int tprcpolicy) {
        this.tprcpolicy = tprcpolicy;
    }

    /**
     * Replaces the eagerly created Trdgroup; the passed object is kept by reference, so changes
     * made through it later are seen by getTrdgroup.
     */
    public void setTrdgroup(Trdgroup trdgroup) {
        this.trdgroup = trdgroup;
    }

    public void setTshipment(int tshipment) {
        this.tshipment = tshipment;
    }

    /**
     * Behaves like setMsolist: the caller's list is kept by reference and null is accepted.
     */
    public void setTsolist(List<Integer> tsolist) {
        this.tsolist = tsolist;
    }

    public void setTtrdbranch(int ttrdbranch) {
        this.ttrdbranch = ttrdbranch;
    }

    public void setTtrdbusiness(int ttrdbusiness) {
        this.ttrdbusiness = ttrdbusiness;
    }

    public void setTtrdcategory(int ttrdcategory) {
        this.ttrdcategory = ttrdcategory;
    }

    public void setTtrdgroup(int ttrdgroup) {
        this.ttrdgroup = ttrdgroup;
    }

    public void setTtrdpgroup(int ttrdpgroup) {
        this.ttrdpgroup = ttrdpgroup;
    }

    public void setTtrdr(int ttrdr) {
        this.ttrdr = ttrdr;
    }

    public void setTutbl01(int tutbl01) {
        this.tutbl01 = tutbl01;
    }

    public void setTutbl02(int tutbl02) {
        this.tutbl02 = tutbl02;
    }

    public void setTutbl03(int tutbl03) {
        this.tutbl03 = tutbl03;
    }

    public void setTutbl04(int tutbl04) {
        this.tutbl04 = tutbl04;
    }

    public void setTutbl05(int tutbl05) {
        this.tutbl05 = tutbl05;
    }

    public void setTvatsts(int tvatsts) {
        this.tvatsts = tvatsts;
    }

    public void setWhouse(int whouse) {
        this.whouse = whouse;
    }
}
