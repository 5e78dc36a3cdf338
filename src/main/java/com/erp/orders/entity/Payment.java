package com.erp.orders.entity;

/**
 * A payment method (payment table): id and name. Id 0 means none.
 */
public class Payment {
    private int payment = 0;
    private String name = "";

    public Payment() {
    }

    public Payment(int payment, String name) {
        this.payment = payment;
        this.name = name;
    }

    public int getPayment() {
        return payment;
    }

    public String getName() {
        return name;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setName(String name) {
        this.name = name;
    }
}
