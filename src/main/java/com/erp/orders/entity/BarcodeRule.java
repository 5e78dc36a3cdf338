/*
 * Holds one barcode rule read from XML by Simple XML, together with runtime fields filled through
 * setters. The annotated fields come from the XML: aa, a prefix, type, title, an operator, and
 * BarcodePattern objects such as mtrlCode, mtrlotCode, mtrlotExpDate, snCode, weightQty,
 * weightCode and itemQty. The unannotated fields, lastCheckIndex, the barcode-prefixed fields and
 * scannedText, are not mapped and only hold state that callers set and read later.
 */
package com.erp.orders.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * With strict = false, the XML may carry elements or attributes this class does not declare, and
 * Simple XML skips them instead of failing the read.
 */
@Root(strict = false)
public class BarcodeRule {
    /**
     * Required elements such as aa, prefix, weightQty and snCode must appear in each rule, or
     * Simple XML throws while reading. Prefix, weightQty and snCode have no initializer, so on an
     * instance built in code they stay null until set.
     */
    @Element
    private int aa = 0;
    @Element
    private String prefix;
    @Element
    private BarcodePattern weightQty;
    @Element
    private BarcodePattern snCode;
    /**
     * Like the other optional patterns, an empty pattern when its element is absent.
     */
    @Element(required = false)
    private BarcodePattern mtrlotCode = new BarcodePattern();
    /**
     * When the element is absent Simple XML leaves the initializer in place, so the type reads
     * "other".
     */
    @Element(required = false)
    private String type = "other";
    @Element(required = false)
    private String title = "";
    /**
     * The seven fields from here through scannedText carry no annotation, so Simple XML neither
     * reads nor writes them; they start at 0 or an empty string and change only through their
     * setters.
     */
    private int lastCheckIndex = 0;
    private String barcodeMtrlCode = "";
    private double barcodeQty = 0D;
    private String barcodeMtrlotCode = "";
    private String barcodeMtrlotExpDate = "";
    private String barcodeSnCode = "";
    private String scannedText = "";
    @Element(required = false)
    private BarcodeOperator operator = new BarcodeOperator();
    @Element(required = false)
    private BarcodePattern weightCode = new BarcodePattern();
    @Element(required = false)
    private BarcodePattern itemQty = new BarcodePattern();
    /**
     * Unlike the optional patterns around it, mtrlCode is required, so a rule without it fails to
     * load even though the field has an initializer; the empty pattern only matters for instances
     * built in code.
     */
    @Element
    private BarcodePattern mtrlCode = new BarcodePattern();

    @Element(required = false)
    private BarcodePattern mtrlotExpDate = new BarcodePattern();

    public int getAa() {
        return aa;
    }

    public String getBarcodeMtrlCode() {
        return barcodeMtrlCode;
    }

    public String getBarcodeMtrlotCode() {
        return barcodeMtrlotCode;
    }

    public String getBarcodeMtrlotExpDate() {
        return barcodeMtrlotExpDate;
    }

    public double getBarcodeQty() {
        return barcodeQty;
    }

    public String getBarcodeSnCode() {
        return barcodeSnCode;
    }

    public BarcodePattern getItemQty() {
        return itemQty;
    }

    public int getLastCheckIndex() {
        return lastCheckIndex;
    }

    public BarcodePattern getMtrlCode() {
        return mtrlCode;
    }

    public BarcodePattern getMtrlotCode() {
        return mtrlotCode;
    }

    public BarcodePattern getMtrlotExpDate() {
        return mtrlotExpDate;
    }

    public BarcodeOperator getOperator() {
        return operator;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getScannedText() {
        return scannedText;
    }

    public BarcodePattern getSnCode() {
        return snCode;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public BarcodePattern getWeightCode() {
        return weightCode;
    }

    public BarcodePattern getWeightQty() {
        return weightQty;
    }

    public void setAa(int aa) {
        this.aa = aa;
    }

    public void setBarcodeMtrlCode(String barcodeMtrlCode) {
        this.barcodeMtrlCode = barcodeMtrlCode;
    }

    public void setBarcodeMtrlotCode(String barcodeMtrlotCode) {
        this.barcodeMtrlotCode = barcodeMtrlotCode;
    }

    public void setBarcodeMtrlotExpDate(String barcodeMtrlotExpDate) {
        this.barcodeMtrlotExpDate = barcodeMtrlotExpDate;
    }

    public void setBarcodeQty(double barcodeQty) {
        this.barcodeQty = barcodeQty;
    }

    public void setBarcodeSnCode(String barcodeSnCode) {
        this.barcodeSnCode = barcodeSnCode;
    }

    public void setItemQty(BarcodePattern itemQty) {
        this.itemQty = itemQty;
    }

    public void setLastCheckIndex(int lastCheckIndex) {
        this.lastCheckIndex = lastCheckIndex;
    }

    public void setMtrlCode(BarcodePattern mtrlCode) {
        this.mtrlCode = mtrlCode;
    }

    public void setMtrlotCode(BarcodePattern mtrlotCode) {
        this.mtrlotCode = mtrlotCode;
    }

    public void setMtrlotExpDate(BarcodePattern mtrlotExpDate) {
        this.mtrlotExpDate = mtrlotExpDate;
    }

    public void setOperator(BarcodeOperator operator) {
        this.operator = operator;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setScannedText(String scannedText) {
        this.scannedText = scannedText;
    }

    public void setSnCode(BarcodePattern snCode) {
        this.snCode = snCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeightCode(BarcodePattern weightCode) {
        this.weightCode = weightCode;
    }

    public void setWeightQty(BarcodePattern weightQty) {
        this.weightQty = weightQty;
    }

}
