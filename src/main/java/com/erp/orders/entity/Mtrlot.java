/*
 * Holds one lot record: its own id, the id of the item it belongs to, a code, an expiry date kept
 * as text, two display strings and a boolean flag. Every field has a plain getter and setter, with
 * no checks on the stored values.
 */
package com.erp.orders.entity;

public class Mtrlot {
	
	private int mtrlot;
	private int mtrl;
	private String code;
	private String mtrlotExpDate;
	private String displayFld1;
	private String displayFld2;
	private boolean tpdUse;
	
	/**
	 * The lot id starts at -1 while the item id starts at 0, so a new instance can be told apart
	 * from one that a setter has given lot id 0. Every string starts empty rather than null, and
	 * the flag starts false.
	 */
	public Mtrlot() {
		mtrlot = -1;
		mtrl = 0;
		code = "";
		mtrlotExpDate = "";
		displayFld1 = "";
		displayFld2 = "";
		tpdUse = false;
	}
	
	public String getCode() {
		return this.code;
	}
	
	public String getDisplayFld1() {
		return this.displayFld1;
	}
	
	public String getDisplayFld2() {
		return this.displayFld2;
	}
	
	public int getMtrl() {
		return this.mtrl;
	}
	
	public int getMtrlot() {
		return this.mtrlot;
	}
	
	public String getMtrlotExpDate() {
		return this.mtrlotExpDate;
	}
	
	public boolean isTpdUse() {
		return this.tpdUse;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setDisplayFld1(String displayFld1) {
		this.displayFld1 = displayFld1;
	}
	
	public void setDisplayFld2(String displayFld2) {
		this.displayFld2 = displayFld2;
	}
	
	public void setMtrl(int mtrl) {
		this.mtrl = mtrl;
	}
	
	public void setMtrlot(int mtrlot) {
		this.mtrlot = mtrlot;
	}
	
	public void setMtrlotExpDate(String mtrlotExpDate) {
		this.mtrlotExpDate = mtrlotExpDate;
	}
	
	public void setTpdUse(boolean tpdUse) {
		this.tpdUse = tpdUse;
	}
}
