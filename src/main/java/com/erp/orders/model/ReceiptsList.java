/*
 * Holds one row of a receipts list: trdr and branch ids, customer and branch names, codes and
 * addresses, an afm and an email, the findoc id and fincode, three double amounts, a trdtype and
 * findocType, a receipt date string and sended and selected flags. Every field has an initializer,
 * so a new row holds empty strings, zero numbers and false flags rather than nulls. Beyond getters
 * and setters there is no logic, and no field is computed from another.
 */
package com.erp.orders.model;

public class ReceiptsList {

    private int trdr = 0;
    private int trdbranch = 0;
    /**
     * The String defaults are empty, but the setters accept null, which then replaces the empty
     * default.
     */
    private String customerName = "";
    private String branchName = "";
    private String customerCode = "";
    private String customerAddress = "";
    private String branchCode = "";
    private String branchAddress = "";
    private String afm = "";
    private int findoc = 0;
    private String fincode = "";
    /**
     * metrita, aksiografa and creditCards are kept as separate amounts; nothing here sums them or
     * checks their sign.
     */
    private double metrita = 0.0;
    private double aksiografa = 0.0;
    private int trdtype = 0;
    /**
     * Both flags start false; their accessors are isSended/setSended and isSelected/setSelected.
     */
    private boolean isSended = false;
    private boolean isSelected = false;
    private double creditCards = 0.0;
    private String email = "";
    /**
     * findocType is the only field whose default is neither zero nor empty; a row keeps 3 unless
     * setFindocType changes it.
     */
    private int findocType = 3;
    /**
     * The date is a String with no format check, empty by default.
     */
    private String receiptDate = "";

    public String getAfm() {
        return afm;
    }

    public double getAksiografa() {
        return aksiografa;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public double getCreditCards() {
        return creditCards;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getEmail() {
        return email;
    }

    public String getFincode() {
        return fincode;
    }

    public int getFindoc() {
        return findoc;
    }

    public int getFindocType() {
        return findocType;
    }

    public double getMetrita() {
        return metrita;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public int getTrdbranch() {
        return trdbranch;
    }

    public int getTrdr() {
        return trdr;
    }

    public int getTrdtype() {
        return trdtype;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSended() {
        return isSended;
    }

    public void setAfm(String afm) {
        this.afm = afm;
    }

    public void setAksiografa(double aksiografa) {
        this.aksiografa = aksiografa;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCreditCards(double creditCards) {
        this.creditCards = creditCards;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFincode(String fincode) {
        this.fincode = fincode;
    }

    public void setFindoc(int findoc) {
        this.findoc = findoc;
    }

    public void setFindocType(int findocType) {
        this.findocType = findocType;
    }

    public void setMetrita(double metrita) {
        this.metrita = metrita;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSended(boolean sended) {
        isSended = sended;
    }

    public void setTrdbranch(int trdbranch) {
        this.trdbranch = trdbranch;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }

    public void setTrdtype(int trdtype) {
        this.trdtype = trdtype;
    }
}
