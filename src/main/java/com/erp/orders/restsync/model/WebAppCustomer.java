/*
 * Describes one customer returned by getUserCustomers: an int customer value, a user string and a
 * name, all replaceable through setters.
 */
package com.erp.orders.restsync.model;

public class WebAppCustomer {
    private int customer;
    private String user;
    private String name;

    /**
     * There is no empty constructor, so Java code must give all three values to create an
     * instance.
     */
    public WebAppCustomer(int customer, String user, String name) {
        this.customer = customer;
        this.user = user;
        this.name = name;
    }

    public int getCustomer() {
        return customer;
    }

    public String getName() {
        return name;
    }

    public String getUser() {
        return user;
    }

    public void setCustomer(int customer) {
        this.customer = customer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
