/*
 * Holds one storage place record: a numeric place id, a code, an item reference and an integer
 * mirror value, all with plain accessors.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

public class Mtrplace {
	
	@Expose
	private int ccccbmtrplace;
	@Expose
	private String code;
	@Expose
	private String mtrl;
	@Expose
	private int mirror;
	
	public Mtrplace() {
		this.ccccbmtrplace = 0;
		this.code = "";
		this.mtrl = "";
		this.mirror = 0;
	}
	
	public int getCcccbmtrplace() {
		return this.ccccbmtrplace;
	}

	public String getCode() {
		return this.code;
	}

	public int getMirror() {
		return this.mirror;
	}

	public String getMtrl() {
		return this.mtrl;
	}

	public void setCcccbmtrplace(int ccccbmtrplace) {
		this.ccccbmtrplace = ccccbmtrplace;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMirror(int mirror) {
		this.mirror = mirror;
	}

	public void setMtrl(String mtrl) {
		this.mtrl = mtrl;
	}
}
