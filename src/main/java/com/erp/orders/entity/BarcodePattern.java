package com.erp.orders.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One part of a barcode rule: the 1-based start and the size of the part inside a plain barcode,
 * or its GS1 application identifier. value is the fixed text that must stand at start ("0" for
 * none); prefix the text just before an S/N part; variable marks an S/N part of free length.
 */
@Root(strict = false)
public class BarcodePattern {
    @Element(required = false)
    private int start = 0;
    @Element(required = false)
    private int size = 0;
    @Element(required = false)
    private String identifier = "";
    @Element(required = false)
    private String value = "0";
    @Element(required = false)
    private String prefix = "";
    @Element(name = "variable", required = false)
    private boolean isVariable = false;

    /**
     * The 1-based position just after the part: start + size.
     */
    public int getEnd() {
        return start + size;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public String getValue() {
        return value;
    }

    public boolean isVariable() {
        return isVariable;
    }
}
