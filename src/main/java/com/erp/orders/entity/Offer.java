/*
 * Holds one offer line read from XML: offer code, item and lot ids, a code, quantity, price, a
 * price-rule text and up to three discounts plus a net discount. Simple XML fills the fields
 * directly, and the getters and setters then read and change them.
 */
package com.erp.orders.entity;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Bound through Simple XML annotations with strict set to false. The constructor gives
 * every field a zero or empty value, so any field the binding leaves untouched stays 0 or empty.
 */
@Root(strict = false)
public class Offer {

	@Element private int offerCode;
	@Element private int mtrl;
	@Element private int mtrlot;
	@Element private String code;
	@Element private double qty;
	@Element private double pricer;
	@Element private String prcruleData;
	@Element private double discount1;
	/**
	 * discount2, discount3 and netDiscount may be missing from the XML. When they are, they keep
	 * the 0 set in the constructor.
	 */
	@Element(required = false) private double discount2;
	@Element(required = false) private double discount3;
	/**
	 * The XML element is named netdiscount in lower case; a rename of the Java field does not
	 * change the element that is read.
	 */
	@Element(name = "netdiscount", required = false) private double netDiscount;
	
	public Offer() {
		this.offerCode = 0;
		this.mtrl = 0;
		this.mtrlot = 0;
		this.code = "";
		this.qty = 0;
		this.pricer = 0;
		this.prcruleData = "";
		this.discount1 = 0;
		this.discount2 = 0;
		this.discount3 = 0;
		this.netDiscount = 0;
	}
	
	public String getCode() {
	    return code;
	}

	public double getDiscount1() {
	    return discount1;
	}

	public double getDiscount2() {
	    return discount2;
	}

	public double getDiscount3() {
	    return discount3;
	}

	public int getMtrl() {
	    return mtrl;
	}

	public int getMtrlot() {
	    return mtrlot;
	}
	
	public double getNetDiscount() {
		return netDiscount;
	}

	public int getOfferCode() {
	    return this.offerCode;
	}
	
	public String getPrcruleData() {
		return prcruleData;
	}

	public double getPricer() {
		return pricer;
	}

	public double getQty() {
		return qty;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDiscount1(double discount1) {
		this.discount1 = discount1;
	}

	public void setDiscount2(double discount2) {
		this.discount2 = discount2;
	}

	public void setDiscount3(double discount3) {
		this.discount3 = discount3;
	}

	public void setMtrl(int mtrl) {
		this.mtrl = mtrl;
	}

	public void setMtrlot(int mtrlot) {
		this.mtrlot = mtrlot;
	}

	public void setNetDiscount(double netDiscount) {
		this.netDiscount = netDiscount;
	}

	public void setOfferCode(int offerCode) {
		this.offerCode = offerCode;
	}

	public void setPrcruleData(String prcruleData) {
		this.prcruleData = prcruleData;
	}

	public void setPricer(double pricer) {
		this.pricer = pricer;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}
}
