/*
 * Holds a group record with an integer id, code and name plus two integer flags and two
 * print-field strings, all set and read through plain accessors.
 */
package com.erp.orders.entity;

public class Trdgroup {

	private int trdgroup = 0;
	private String code = "";
	private String name = "";
	/**
	 * These four have no initialiser, so the ints start at 0 and the two strings start null,
	 * unlike code and name, which start empty.
	 */
	private int ccccbmtrltrdr;
	private int ccccbnovalues;
	private String ccccbprintfield1;
	private String ccccbprintfield2;



	public int getCcccbmtrltrdr() {
		return ccccbmtrltrdr;
	}

	public int getCcccbnovalues() {
		return ccccbnovalues;
	}

	/**
	 * May return null on a fresh instance, given the field defaults above.
	 */
	public String getCcccbprintfield1() {
		return ccccbprintfield1;
	}

	public String getCcccbprintfield2() {
		return ccccbprintfield2;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getTrdgroup() {
		return trdgroup;
	}

	public void setCcccbmtrltrdr(int ccccbmtrltrdr) {
		this.ccccbmtrltrdr = ccccbmtrltrdr;
	}

	public void setCcccbnovalues(int ccccbnovalues) {
		this.ccccbnovalues = ccccbnovalues;
	}

	public void setCcccbprintfield1(String ccccbprintfield1) {
		this.ccccbprintfield1 = ccccbprintfield1;
	}

	public void setCcccbprintfield2(String ccccbprintfield2) {
		this.ccccbprintfield2 = ccccbprintfield2;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTrdgroup(int trdgroup) {
		this.trdgroup = trdgroup;
	}
}
