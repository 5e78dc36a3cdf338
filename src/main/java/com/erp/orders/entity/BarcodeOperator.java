package com.erp.orders.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * How a barcode rule turns the weight read from the barcode into a quantity: type "*" multiplies
 * by value, "/" divides by it.
 */
@Root(strict = false)
public class BarcodeOperator {
    @Element(required = false)
    private String type = "";
    @Element(required = false)
    private double value = 1D;

    public String getType() {
        return type;
    }

    public double getValue() {
        return value;
    }
}
