/*
 * Describes a unit of measure: id, shortcut, name and the number of decimals used for quantities.
 * The full constructor sets all four fields; the no-arg constructor gives defaults.
 */
package com.erp.orders.entity;

public class Mtrunit {
	
	private int mtrunit;
	private String shortcut;
	private String name;
	private int qdecimals;
	
	public Mtrunit(int mtrunitId, String shortcut, String name, int qdecimals) {
		this.mtrunit = mtrunitId;
		this.shortcut = shortcut;
		this.name = name;
		this.qdecimals = qdecimals;
	}
	
	public int getMtrunit() {
		return this.mtrunit;
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getQdecimals() {
		return this.qdecimals;
	}
	
	public String getShortcut() {
		return this.shortcut;
	}
	
	public void setMtrunit(int mtrunit) {
		this.mtrunit = mtrunit;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setQdecimals(int qdecimals) {
		this.qdecimals = qdecimals;
	}
	
	public void setShortcut(String shortcut) {
		this.shortcut = shortcut;
	}
	
	/**
	 * qdecimals defaults to 2 rather than 0, so a unit built without arguments reports two decimal
	 * places to any caller of getQdecimals.
	 */
	public Mtrunit() {
		this.mtrunit = 0;
		this.shortcut = "";
		this.name = "";
		this.qdecimals = 2;
	}
}
