/*
 * Holds one customer's entry as a mutable bean: the Customer, its list of RouteContainer objects,
 * a total price kept as text, a scan status and an int ccccbtabletroute. Every field starts
 * non-null with a default (a new Customer, an empty list, "0", status 1). getContainers returns
 * the stored list itself, so callers that add to it change this object.
 */
package com.erp.orders.entity;

import java.util.ArrayList;
import java.util.List;

public class RouteCustomer {
    private int ccccbtabletroute = 0;
    private Customer customer = new Customer();
    private List<RouteContainer> containers = new ArrayList<>();
    private String totalPrice = "0";
    private int scanStatus = 1;



    public int getCcccbtabletroute() {
        return ccccbtabletroute;
    }

    public List<RouteContainer> getContainers() {
        return containers;
    }

    public Customer getCustomer() {
        return customer;
    }

    public int getScanStatus() {
        return scanStatus;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setCcccbtabletroute(int ccccbtabletroute) {
        this.ccccbtabletroute = ccccbtabletroute;
    }

    public void setContainers(List<RouteContainer> containers) {
        this.containers = containers;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setScanStatus(int scanStatus) {
        this.scanStatus = scanStatus;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
