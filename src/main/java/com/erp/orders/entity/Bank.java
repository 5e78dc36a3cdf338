/*
 * Plain holder for a bank's id, code and name, which default to 0 and empty strings. Only code and
 * name have getters; the id is set but not read here.
 */
package com.erp.orders.entity;

/**
 * A bank (bank table), offered for cheque receipts.
 */
public class Bank {
    private int bank = 0;
    private String code = "";
    private String name = "";

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setBank(int bank) {
        this.bank = bank;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
