/*
 * Plain holder filled through setters. Every field except dropdownValues starts as null until it
 * is set.
 */
package com.erp.orders.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A field of the new-customer form: label (name), server field (s1name), column (dbname), type and,
 * for dropdowns, the value/label pairs.
 */
public class NewCustomerField {
    private String name;
    private String s1name;
    private String dbname;
    private String type;
    /**
     * Each inner list describes one dropdown option. The empty default means the field has no
     * options, so readers get an empty list rather than null.
     */
    private List<List<String>> dropdownValues = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getS1name() {
        return s1name;
    }

    public String getDbname() {
        return dbname;
    }

    public String getType() {
        return type;
    }

    public List<List<String>> getDropdownValues() {
        return dropdownValues;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setS1name(String s1name) {
        this.s1name = s1name;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here, and a null passed
     * in replaces the empty default.
     */
    public void setDropdownValues(List<List<String>> dropdownValues) {
        this.dropdownValues = dropdownValues;
    }
}
