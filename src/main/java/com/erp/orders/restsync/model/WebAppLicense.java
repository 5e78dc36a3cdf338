/*
 * A licence entry with getters only. Any value that is never set keeps license 0, active false and
 * name null.
 */
package com.erp.orders.restsync.model;

/**
 * Element of the list returned by HttpCustomerService.getCustomerLicenses.
 */
public class WebAppLicense {
    private int license = 0;
    private String name;
    private boolean active = false;

    public int getLicense() {
        return license;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }
}
