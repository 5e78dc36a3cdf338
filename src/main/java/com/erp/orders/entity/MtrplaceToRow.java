/*
 * Describes one possible target storage place for an item and lot: its place id and code, the
 * current balance, a type number and a maximum capacity. All seven fields are exposed to Gson, and
 * the accessors store values exactly as given.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

public class MtrplaceToRow {

	@Expose
	private int mtrl;
	@Expose
	private int mtrlot;
	@Expose
	private int ccccbmtrplace;
	@Expose
	private String mtrplaceCode;
	@Expose
	private double balance;
	@Expose
	private int mtrplaceType;
	@Expose
	private double maxStorageCapacity;
	
	/**
	 * Every number starts at 0 and the code starts empty. No link between balance and
	 * maxStorageCapacity is checked in this class, so any comparison between them happens in the
	 * caller.
	 */
	public MtrplaceToRow() {
		this.mtrl = 0;
		this.mtrlot = 0;
		this.ccccbmtrplace = 0;
		this.mtrplaceCode = "";
		this.balance = 0;
		this.mtrplaceType = 0;
		this.maxStorageCapacity = 0;
	}
	
	public double getBalance() {
		return this.balance;
	}

	public int getCcccbmtrplace() {
		return this.ccccbmtrplace;
	}

	public double getMaxStorageCapacity() {
		return this.maxStorageCapacity;
	}

	public int getMtrl() {
		return this.mtrl;
	}

	public int getMtrlot() {
		return this.mtrlot;
	}

	public String getMtrplaceCode() {
		return this.mtrplaceCode;
	}

	public int getMtrplaceType() {
		return this.mtrplaceType;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setCcccbmtrplace(int ccccbmtrplace) {
		this.ccccbmtrplace = ccccbmtrplace;
	}
	
	public void setMaxStorageCapacity(double maxStorageCapacity) {
		this.maxStorageCapacity = maxStorageCapacity;
	}

	public void setMtrl(int mtrl) {
		this.mtrl = mtrl;
	}

	public void setMtrlot(int mtrlot) {
		this.mtrlot = mtrlot;
	}

	public void setMtrplaceCode(String mtrplaceCode) {
		this.mtrplaceCode = mtrplaceCode;
	}

	public void setMtrplaceType(int mtrplaceType) {
		this.mtrplaceType = mtrplaceType;
	}
}
