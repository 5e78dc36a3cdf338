package com.erp.orders.entity;

/**
 * One error of a track-and-trace router reply: code, description and data (item codes joined with '#').
 */
public class TpdRouterResponseError {
    private String code;
    private String description;
    private String data;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getData() {
        return data;
    }
}
