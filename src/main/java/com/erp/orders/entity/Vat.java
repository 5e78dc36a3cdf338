/*
 * Holds an integer vat id, a name and two doubles, percnt and vats1, filled either through the
 * four-argument constructor or field by field after the no-argument one.
 */
package com.erp.orders.entity;

public class Vat {

	private int vat;
	private String name;
	private double percnt;
	private double vats1;

	public Vat(int vat, String name, double percnt, double vats1) {
		this.vat = vat;
		this.name = name;
		this.percnt = percnt;
		this.vats1 = vats1;
	}

	public String getName() {
		return name;
	}

	public double getPercnt() {
		return percnt;
	}

	public int getVat() {
		return vat;
	}

	public double getVats1() {
		return vats1;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPercnt(double percnt) {
		this.percnt = percnt;
	}

	public void setVat(int vat) {
		this.vat = vat;
	}

	public void setVats1(double vats1) {
		this.vats1 = vats1;
	}

	/**
	 * Leaves name as an empty string rather than null and the numbers at zero, so getName never
	 * returns null on an object built this way.
	 */
	public Vat() {
		this.vat = 0;
		this.name = "";
		this.percnt = 0.0;
		this.vats1 = 0.0;
	}
}
