/*
 * Holds one line of a pending sales document as Gson reads it: document and line ids, item id,
 * quantity, price, three discount percentages, price-rule text and an int calcPrcrules. The full
 * item object is kept next to it, outside JSON, so a caller can attach loaded item details after
 * deserialization.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingSalesRow {

	@Expose private int findoc;
	@Expose private int mtrlines;
	@Expose @SerializedName("mtrl") private int mtrlId;
	@Expose private double qty1;
	@Expose private double price;	
	@Expose private double disc1prc;
	@Expose private double disc2prc;
	@Expose private double disc3prc;
	/**
	 * Read from the lower-case JSON key prcruledata, so a rename of the field keeps the same key.
	 */
	@Expose @SerializedName("prcruledata") private String prcruleData;
	@Expose private int calcPrcrules;
	private Mtrl mtrl;
	
	public PendingSalesRow() {
		this.findoc = 0;
		this.mtrlines = 0;
		this.mtrlId = 0;
		this.qty1 = 0;
		this.price = 0;
		this.disc1prc = 0;
		this.disc2prc = 0;
		this.disc3prc = 0;
		this.prcruleData = "";
		this.calcPrcrules = 0;
		// The item object is created empty, so getMtrl returns non-null until setMtrl is given
		// null. Its contents are independent of mtrlId unless a caller sets both.
		this.mtrl = new Mtrl();
	}
	
	public int getCalcPrcrules() {
		return this.calcPrcrules;
	}

	public double getDisc1prc() {
		return this.disc1prc;
	}
	
	public double getDisc2prc() {
		return this.disc2prc;
	}
	
	public double getDisc3prc() {
		return this.disc3prc;
	}
	
	public int getFindoc() {
		return this.findoc;
	}
	
	/**
	 * Returns the attached item object; getMtrlId returns the numeric id read from JSON.
	 */
	public Mtrl getMtrl() {
		return this.mtrl;
	}
	
	public int getMtrlId() {
		return this.mtrlId;
	}
	
	public int getMtrlines() {
		return this.mtrlines;
	}

	public String getPrcruleData() {
		return this.prcruleData;
	}
	
	public double getPrice() {
		return this.price;
	}
	
	public double getQty1() {
		return this.qty1;
	}
	
	public void setCalcPrcrules(int calcPrcrules) {
		this.calcPrcrules = calcPrcrules;
	}
	
	public void setDisc1prc(double disc1prc) {
		this.disc1prc = disc1prc;
	}
	
	public void setDisc2prc(double disc2prc) {
		this.disc2prc = disc2prc;
	}
	
	public void setDisc3prc(double disc3prc) {
		this.disc3prc = disc3prc;
	}

	public void setFindoc(int findoc) {
		this.findoc = findoc;
	}
	
	public void setMtrl(Mtrl mtrl) {
		this.mtrl = mtrl;
	}
	
	public void setMtrlId(int mtrlId) {
		this.mtrlId = mtrlId;
	}

	public void setMtrlines(int mtrlines) {
		this.mtrlines = mtrlines;
	}
	
	public void setPrcruleData(String prcruleData) {
		this.prcruleData = prcruleData;
	}
	
	public void setPrice(double price) {
		this.price = price;
	}
	
	public void setQty1(double qty1) {
		this.qty1 = qty1;
	}
}
