package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

/**
 * A warehouse (whouse table): id, name and shortcut. All three are read and sent with Gson
 * (@Expose), as a WMS document carries its warehouses.
 */
public class Whouse {
    @Expose
    private int whouse = 0;
    @Expose
    private String name = "";
    @Expose
    private String shortcut = "";

    public int getWhouse() {
        return whouse;
    }

    public String getName() {
        return name;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setWhouse(int whouse) {
        this.whouse = whouse;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }
}
