/*
 * Plain holder for two ints, crmqstnans and crmanswer, and a name; the ints start at 0 and name at
 * "", so no getter returns null on a fresh instance.
 */
package com.erp.orders.entity;

public class Crmqstnans {
    private int crmqstnans = 0;
    private int crmanswer = 0;
    private String name = "";

    public int getCrmanswer() {
        return crmanswer;
    }

    public int getCrmqstnans() {
        return crmqstnans;
    }

    public String getName() {
        return name;
    }

    public void setCrmanswer(int crmanswer) {
        this.crmanswer = crmanswer;
    }

    public void setCrmqstnans(int crmqstnans) {
        this.crmqstnans = crmqstnans;
    }

    public void setName(String name) {
        this.name = name;
    }

}
