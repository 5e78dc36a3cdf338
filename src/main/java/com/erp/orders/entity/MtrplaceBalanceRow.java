/*
 * Holds one balance line for a storage place: item and lot ids, their codes, the item name and a
 * double balance. Gson only sees the exposed fields, while two attached objects carry extra
 * detail. getDecimalPlaces reads the item object's unit to report how many decimals the quantity
 * uses.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

public class MtrplaceBalanceRow {

	@Expose
	private int mtrl;
	@Expose
	private int mtrlot;
	@Expose
	private String mtrlCode;
	@Expose
	private String mtrlName;
	@Expose
	private String mtrlotCode;
	@Expose
	private double balance;
	private Mtrl mtrlObj;
	private Mtrlot mtrlotObj;
	
	/**
	 * Both attached objects are created empty here, so their getters return non-null values unless
	 * a setter later passes null.
	 */
	public MtrplaceBalanceRow() {
		this.mtrl = 0;
		this.mtrlot = 0;
		this.mtrlCode = "";
		this.mtrlName = "";
		this.mtrlotCode = "";
		this.balance = 0;
		this.mtrlObj = new Mtrl();
		this.mtrlotObj = new Mtrlot();
	}
	
	public double getBalance() {
		return this.balance;
	}
	
	/**
	 * Returns the unit's decimal count only when both the item object and its first unit are
	 * present. Otherwise it returns 0, so a row whose unit was never loaded shows whole numbers.
	 * No exception is thrown in either case.
	 */
	public int getDecimalPlaces() {
		if (this.mtrlObj != null) {
			if (this.mtrlObj.getMtrunit1() != null) {
				return this.mtrlObj.getMtrunit1().getQdecimals();
			}
		}
		return 0;
	}

	public int getMtrl() {
		return this.mtrl;
	}

	public String getMtrlCode() {
		return this.mtrlCode;
	}

	public String getMtrlName() {
		return this.mtrlName;
	}

	public Mtrl getMtrlObj() {
		return this.mtrlObj;
	}

	public int getMtrlot() {
		return this.mtrlot;
	}

	public String getMtrlotCode() {
		return this.mtrlotCode;
	}

	public Mtrlot getMtrlotObj() {
		return this.mtrlotObj;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setMtrl(int mtrl) {
		this.mtrl = mtrl;
	}

	public void setMtrlCode(String mtrlCode) {
		this.mtrlCode = mtrlCode;
	}

	public void setMtrlName(String mtrlName) {
		this.mtrlName = mtrlName;
	}

	public void setMtrlObj(Mtrl mtrlObj) {
		this.mtrlObj = mtrlObj;
	}

	public void setMtrlot(int mtrlot) {
		this.mtrlot = mtrlot;
	}

	public void setMtrlotCode(String mtrlotCode) {
		this.mtrlotCode = mtrlotCode;
	}

	public void setMtrlotObj(Mtrlot mtrlotObj) {
		this.mtrlotObj = mtrlotObj;
	}
}
