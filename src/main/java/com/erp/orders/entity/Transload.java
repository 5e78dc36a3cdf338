/*
 * Groups an Mtrl, an Mtrlot, a source and a destination Mtrplace, a quantity, a picker id, an sscc
 * string and a weight into one transload record. Every object-typed field starts as a fresh
 * default instance, so the getters return non-null objects unless a setter stores null.
 */
package com.erp.orders.entity;

public class Transload {

	private int ccccbtransload = 0;
	private Mtrl mtrl = new Mtrl();
	private Mtrlot mtrlot = new Mtrlot();
	private Mtrplace source = new Mtrplace();
	private Mtrplace destination = new Mtrplace();
	private double qty = 0;
	/**
	 * Starts as an empty MtrplaceBalanceRow and changes only through its setter; nothing in this
	 * class recomputes it from qty or source.
	 */
	private MtrplaceBalanceRow mtrplaceBalanceLeft = new MtrplaceBalanceRow();
	private int picker = 0;
	private String sscc = "";
	/**
	 * Held independently of qty; the class does no conversion between weight and quantity.
	 */
	private double weight = 0.0;

	public int getCcccbtransload() {
		return ccccbtransload;
	}

	public Mtrplace getDestination() {
		return destination;
	}

	public Mtrl getMtrl() {
		return mtrl;
	}

	public Mtrlot getMtrlot() {
		return mtrlot;
	}

	public MtrplaceBalanceRow getMtrplaceBalanceLeft() {
		return mtrplaceBalanceLeft;
	}

	public int getPicker() {
		return picker;
	}

	public double getQty() {
		return qty;
	}

	public Mtrplace getSource() {
		return source;
	}

	public String getSscc() {
		return sscc;
	}

	public double getWeight() {
		return weight;
	}

	public void setCcccbtransload(int ccccbtransload) {
		this.ccccbtransload = ccccbtransload;
	}

	public void setDestination(Mtrplace destination) {
		this.destination = destination;
	}

	public void setMtrl(Mtrl mtrl) {
		this.mtrl = mtrl;
	}

	public void setMtrlot(Mtrlot mtrlot) {
		this.mtrlot = mtrlot;
	}

	public void setMtrplaceBalanceLeft(MtrplaceBalanceRow mtrplaceBalanceLeft) {
		this.mtrplaceBalanceLeft = mtrplaceBalanceLeft;
	}

	public void setPicker(int picker) {
		this.picker = picker;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public void setSource(Mtrplace source) {
		this.source = source;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}
}
