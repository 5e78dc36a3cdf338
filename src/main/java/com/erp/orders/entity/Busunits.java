/*
 * Holder for a business unit's id, code and name. The no-argument constructor leaves 0 and empty
 * strings, while the three-argument constructor fills all fields at once; setters let a unit be
 * filled field by field.
 */
package com.erp.orders.entity;

/**
 * A business unit (busunits table): id, code and name. Id 0 means none.
 */
public class Busunits {
    private int busunits = 0;
    private String code = "";
    private String name = "";

    public Busunits() {
    }

    public Busunits(int busunits, String code, String name) {
        this.busunits = busunits;
        this.code = code;
        this.name = name;
    }

    public int getBusunits() {
        return busunits;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setBusunits(int busunits) {
        this.busunits = busunits;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
