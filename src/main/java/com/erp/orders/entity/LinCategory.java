package com.erp.orders.entity;

/**
 * A category of the LIN screen: code and name.
 */
public class LinCategory {
    private int code = 0;
    private String name = "";

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
