/*
 * Request body for the assignLicenseToSn call, pairing an int license with an sn string; both
 * fields can be replaced after construction.
 */
package com.erp.orders.restsync.model;

public class AssignLicenseToSnRequest {
    private int license;
    private String sn;

    public AssignLicenseToSnRequest(int license, String sn) {
        this.license = license;
        this.sn = sn;
    }

    public int getLicense() {
        return license;
    }

    public String getSn() {
        return sn;
    }

    public void setLicense(int license) {
        this.license = license;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
