/*
 * Plain holder for a bank account: id, code, name, linked trader id and trdtype1, which default to
 * 0 or empty strings. Only code, name and trdr have getters; bankAccount and trdtype1 are set but
 * not read here.
 */
package com.erp.orders.entity;

/**
 * A bank account (bankAccount table) with the trader it is kept as and its trdtype1.
 */
public class BankAccount {
    private int bankAccount = 0;
    private String code = "";
    private String name = "";
    private int trdr = 0;
    private int trdtype1 = 0;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getTrdr() {
        return trdr;
    }

    public void setBankAccount(int bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }

    public void setTrdtype1(int trdtype1) {
        this.trdtype1 = trdtype1;
    }
}
