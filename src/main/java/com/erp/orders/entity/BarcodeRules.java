/*
 * XML root that Simple XML fills with one BarcodeRule per rule entry, kept in a single list.
 */
package com.erp.orders.entity;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

@Root(strict = false)
public class BarcodeRules {
    /**
     * With inline = true, each rule appears as a <rule> element directly under the root, with no
     * wrapping list element.
     */
    @ElementList(entry = "rule", inline = true)
    private List<BarcodeRule> barcodeRules = new ArrayList<>();

    public List<BarcodeRule> getBarcodeRules() {
        return barcodeRules;
    }

    public void setBarcodeRules(List<BarcodeRule> barcodeRules) {
        this.barcodeRules = barcodeRules;
    }

}
