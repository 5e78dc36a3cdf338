/*
 * Holds one line with an amount, bankAccount, tprms, cseries and creditCards codes, cheque-number
 * and final-date strings, bncode, creator name, publisherAfm and an optional
 * VivaTransactionDetails object. Gson annotations rename several fields, and the JSON key "type"
 * maps to the string typeStr while the integer type travels as "typeInt".
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Trdflines {
	private int trdflines = 0;
	@SerializedName("typeInt")
	private int type = 0;
	@Expose
	private int bankAccount = 0;
	/**
	 * The line amount appears in JSON as "value" rather than "lineval".
	 */
	@Expose
	@SerializedName("value")
	private double lineval = 0.0;
	@Expose
	private int tprms = 0;
	@Expose
	private int cseries = 0;
	@Expose
	private String cchequeNumber = "";
	@Expose
	private String cfinalDate = "";
	@Expose
	private String bncode = "";
	@Expose
	private String creatorName = "";
	@Expose
	private String publisherAfm = "";
	@Expose
	private int creditCards = 0;
	/**
	 * The only reference field without an initial value, so getVivaTransactionDetails returns null
	 * until a setter or a parsed "vivaWalletDetails" object fills it.
	 */
	@Expose
	@SerializedName("vivaWalletDetails")
	private VivaTransactionDetails vivaTransactionDetails;

	/**
	 * Gson does not allow two fields of one class to share a serialized name, so "type" must stay
	 * on exactly one of typeStr and type.
	 */
	@Expose
	@SerializedName("type")
	private String typeStr = "";

	public int getBankAccount() {
		return bankAccount;
	}

	public String getBncode() {
		return bncode;
	}

	public String getCchequeNumber() {
		return cchequeNumber;
	}

	public String getCfinalDate() {
		return cfinalDate;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public int getCreditCards() {
		return creditCards;
	}

	public int getCseries() {
		return cseries;
	}

	public double getLineval() {
		return lineval;
	}

	public String getPublisherAfm() {
		return publisherAfm;
	}

	public int getTprms() {
		return tprms;
	}

	public int getTrdflines() {
		return trdflines;
	}

	public int getType() {
		return type;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public VivaTransactionDetails getVivaTransactionDetails() {
		return vivaTransactionDetails;
	}

	public void setBankAccount(int bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setBncode(String bncode) {
		this.bncode = bncode;
	}

	public void setCchequeNumber(String cchequeNumber) {
		this.cchequeNumber = cchequeNumber;
	}

	public void setCfinalDate(String cfinalDate) {
		this.cfinalDate = cfinalDate;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public void setCreditCards(int creditCards) {
		this.creditCards = creditCards;
	}

	public void setCseries(int cseries) {
		this.cseries = cseries;
	}

	public void setLineval(double lineval) {
		this.lineval = lineval;
	}

	public void setPublisherAfm(String publisherAfm) {
		this.publisherAfm = publisherAfm;
	}

	public void setTprms(int tprms) {
		this.tprms = tprms;
	}

	public void setTrdflines(int trdflines) {
		this.trdflines = trdflines;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}

	public void setVivaTransactionDetails(VivaTransactionDetails vivaTransactionDetails) {
		this.vivaTransactionDetails = vivaTransactionDetails;
	}
}
