/*
 * Mutable container grouping many related objects in one place: barcode rules, a customer, a sale,
 * a receipt, a WmsFindoc, a list of Expn, route scan data, and scalar settings such as soaction,
 * searchType, creditControl and licenseType. It holds no logic. Getters return the stored objects
 * themselves and setters replace them, so any code sharing a Crm instance sees the others' changes
 * to the nested objects.
 */
package com.erp.orders.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Crm {
    private int soaction=0;
    private int searchType=0;
    /**
     * Has no initializer, so it reads 0, like the fields that set 0 explicitly.
     */
    private int creditControl;
    private int licenseType=0;
    private BarcodeRules barcodeRules = new BarcodeRules();
    /**
     * salesman, crmAnswer and sn have no initializer and read null until set, unlike soactionCode,
     * which starts as "".
     */
    private String salesman ;
    private String crmAnswer;
    private String soactionCode = "";
    private String sn;
    private boolean hasMtrplaces = false;
    /**
     * Starts as an empty list, so callers can iterate or add without a null check; getExpns
     * returns this same list.
     */
    private List<Expn> expns = new ArrayList<>();
    /**
     * Unlike the other objects here, the three route fields start null, so callers must check for
     * null before reading them; null and an empty list are different states.
     */
    private RouteCustomer routeCustomerScan = null;
    private List<String> routeContainerScanValues = null;
    private List<Map<String, String>> routeCustomers = null;
    /**
     * Built through Customer's no-argument constructor, so a fresh Crm already holds an empty Trdr
     * and Trdbranch.
     */
    private Customer customer = new Customer();
    private Sale sale = new Sale();
    private Receipt receipt = new Receipt();
    private WmsFindoc wmsFindoc = new WmsFindoc();

    public BarcodeRules getBarcodeRules() {
        return barcodeRules;
    }

    public int getCreditControl() {
        return creditControl;
    }

    public String getCrmAnswer() {
        return crmAnswer;
    }

    public Customer getCustomer() {
        return customer;
    }

    public List<Expn> getExpns() {
        return expns;
    }

    public int getLicenseType() {
        return licenseType;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public List<String> getRouteContainerScanValues() {
        return routeContainerScanValues;
    }

    public RouteCustomer getRouteCustomerScan() {
        return routeCustomerScan;
    }

    /**
     * Each map in the list is returned as stored; nothing here constrains its keys or values.
     */
    public List<Map<String, String>> getRouteCustomers() {
        return routeCustomers;
    }

    public Sale getSale() {
        return sale;
    }

    public String getSalesman() {
        return salesman;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSn() {
        return sn;
    }

    public int getSoaction() {
        return soaction;
    }

    public String getSoactionCode() {
        return soactionCode;
    }

    public WmsFindoc getWmsFindoc() {
        return wmsFindoc;
    }

    public boolean isHasMtrplaces() {
        return hasMtrplaces;
    }

    public void setBarcodeRules(BarcodeRules barcodeRules) {
        this.barcodeRules = barcodeRules;
    }

    public void setCreditControl(int creditControl) {
        this.creditControl = creditControl;
    }

    public void setCrmAnswer(String crmAnswer) {
        this.crmAnswer = crmAnswer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setExpns(List<Expn> expns) {
        this.expns = expns;
    }

    public void setHasMtrplaces(boolean hasMtrplaces) {
        this.hasMtrplaces = hasMtrplaces;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    public void setRouteContainerScanValues(List<String> routeContainerScanValues) {
        this.routeContainerScanValues = routeContainerScanValues;
    }

    public void setRouteCustomerScan(RouteCustomer routeCustomerScan) {
        this.routeCustomerScan = routeCustomerScan;
    }

    public void setRouteCustomers(List<Map<String, String>> routeCustomers) {
        this.routeCustomers = routeCustomers;
    }

    public void setSale(Sale sale) {
        this.sale = sale;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoaction(int soaction) {
        this.soaction = soaction;
    }

    public void setSoactionCode(String soactionCode) {
        this.soactionCode = soactionCode;
    }

    public void setWmsFindoc(WmsFindoc wmsFindoc) {
        this.wmsFindoc = wmsFindoc;
    }
}
