/*
 * Holds the settings of one order series: identity and name, search and query texts, five numbered
 * seriescnv links, several parameter ids, and flags. The flags cover zero quantities, zero
 * balances, pricing policy, smash rules, editing, printing, visibility and customer checks. Only
 * the series id is exposed to Gson, so a Gson instance that honours @Expose serializes a series as
 * just its number. The other settings are filled through setters and read back through accessors,
 * and nothing in this class checks their values.
 */
package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

/**
 * Η κλάση που κρατάει τις σειρές παραγγελιών.
 */
public class OrderSeries {

	@Expose private int series;
	private String code;
	private String name;
	private String itemQueriesCode;
	private String searchWhereFields;
	private String searchOtherFields;
	/**
	 * The five seriescnv values are separate int fields, each with its own getter and setter, and
	 * each stays 0 until it is set.
	 */
	private int seriescnv1;
	private int seriescnv2;
	private int seriescnv3;
	private int seriescnv4;
	private int seriescnv5;
	private int itetprms;
	private int tprms;
	private int tfprms;
	private int sosource;
	private boolean prcpolicymode;
	private boolean zeroQty;
	private boolean allowZeroBalances;
	/**
	 * zeroPrices is an int while zeroQty and allowZeroBalances are booleans, so callers compare
	 * zeroPrices against numbers rather than treating it as true or false.
	 */
	private int zeroPrices;
	private boolean hasSmashRule; // Αν η σειρά έχει λειτουργία εκακάθαρισης πελάτη
	private boolean usesSmashRules; // Αν η σειρά χρησιμοποιεί κανόνες εκκαθάρισης
	private int saleConfirmationType;
	private boolean onlyCustomerWithAfm;
	private boolean isEditable;
	private boolean isPrintable;
	private boolean isVisible;
	private int branch;
	private int printForms;
	/**
	 * ccccbfid and ccccbeoid are not set in the constructor, so both stay null until their setters
	 * run.
	 */
	private String ccccbfid;
	private String ccccbeoid;
	private int aa;
	private int cseries;
	
	/**
	 * The constructor only sets the id and the five string fields. Every other int stays 0 and
	 * every boolean stays false through Java defaults, so a new series is not editable, printable
	 * or visible until those setters are called.
	 */
	public OrderSeries() {
		this.series = 0;
		this.code = "";
		this.name = "";
		this.itemQueriesCode = "";
		this.searchWhereFields = "";
		this.searchOtherFields = "";
	}
	
	/**
	 * This accessor and the smash-rule ones have no get or is prefix, so JavaBeans-style
	 * introspection does not see them as properties. Callers have to call them by name.
	 */
	public boolean allowZeroBalances() {
		return this.allowZeroBalances;
	}
	
	public int getAa() {
		return this.aa;
	}

	public int getBranch() {
		return this.branch;
	}

	public String getCcccbeoid() {
		return this.ccccbeoid;
	}

	public String getCcccbfid() {
		return this.ccccbfid;
	}

	public String getCode() {
		return this.code;
	}

	public int getCseries() {
		return this.cseries;
	}
	
	public String getItemQueriesCode() {
		return this.itemQueriesCode;
	}
	
	public int getItetprms() {
		return itetprms;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Boolean getters use the get prefix here and for zeroQty, but the is prefix for the editable,
	 * printable, visible and customer flags.
	 */
	public boolean getPrcpolicymode() {
		return this.prcpolicymode;
	}
	
	public int getPrintForms() {
		return this.printForms;
	}

	public int getSaleConfirmationType() {
		return this.saleConfirmationType;
	}
	
	public String getSearchOtherFields() {
		return this.searchOtherFields;
	}
	
	public String getSearchWhereFields() {
		return this.searchWhereFields;
	}
	
	public int getSeries() {
		return this.series;
	}
	
	public int getSeriescnv1() {
		return this.seriescnv1;
	}
	
	public int getSeriescnv2() {
		return this.seriescnv2;
	}
	
	public int getSeriescnv3() {
		return this.seriescnv3;
	}
	
	public int getSeriescnv4() {
		return this.seriescnv4;
	}
	
	public int getSeriescnv5() {
		return this.seriescnv5;
	}
	
	public int getSosource() {
		return this.sosource;
	}
	
	public int getTfprms() {
		return this.tfprms;
	}
	
	public int getTprms() {
		return this.tprms;
	}
	
	public int getZeroPrices() {
		return this.zeroPrices;
	}
	
	public boolean getZeroQty() {
		return this.zeroQty;
	}
	
	/**
	 * Reads the flag for a customer settlement feature on the series. It is separate from
	 * usesSmashRules, and each flag has its own setter.
	 */
	public boolean hasSmashRule() {
		return this.hasSmashRule;
	}
	
	public boolean isEditable() {
		return this.isEditable;
	}

	public boolean isOnlyCustomerWithAfm() {
		return this.onlyCustomerWithAfm;
	}

	public boolean isPrintable() {
		return this.isPrintable;
	}
	
	public boolean isVisible() {
		return this.isVisible;
	}
	
	public void setAa(int aa) {
		this.aa = aa;
	}
	
	public void setAllowZeroBalances(boolean allow) {
		this.allowZeroBalances = allow;
	}
	
	public void setBranch(int branch) {
		this.branch = branch;
	}
	
	public void setCcccbeoid(String ccccbeoid) {
		this.ccccbeoid = ccccbeoid;
	}
	
	public void setCcccbfid(String ccccbfid) {
		this.ccccbfid = ccccbfid;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setCseries(int cseries) {
		this.cseries = cseries;
	}
	
	/**
	 * Pairs with isEditable even though the field itself is named isEditable. The same pairing
	 * holds for setPrintable and setVisible.
	 */
	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}
	
	public void setHasSmashRule(boolean hasSmashRule) {
		this.hasSmashRule = hasSmashRule;
	}
	
	public void setItemQueriesCode(String itemQueriesCode) {
		this.itemQueriesCode = itemQueriesCode;
	}
	
	public void setItetprms(int itetprms) {
		this.itetprms = itetprms;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setOnlyCustomerWithAfm(boolean onlyCustomerWithAfm) {
		this.onlyCustomerWithAfm = onlyCustomerWithAfm;
	}
	
	public void setPrcpolicymode(boolean prcpolicymode) {
		this.prcpolicymode = prcpolicymode;
	}
	
	public void setPrintForms(int printForms) {
		this.printForms = printForms;
	}
	
	public void setPrintable(boolean isPrintable) {
		this.isPrintable = isPrintable;
	}
	
	public void setSaleConfirmationType(int saleConfirmationType) {
		this.saleConfirmationType = saleConfirmationType;
	}
	
	public void setSearchOtherFields(String searchOtherFields) {
		this.searchOtherFields = searchOtherFields;
	}
	
	public void setSearchWhereFields(String searchWhereFields) {
		this.searchWhereFields = searchWhereFields;
	}
	
	public void setSeries(int series) {
		this.series = series;
	}
	
	public void setSeriescnv1(int seriescnv1) {
		this.seriescnv1 = seriescnv1;
	}
	
	public void setSeriescnv2(int seriescnv2) {
		this.seriescnv2 = seriescnv2;
	}
	
	public void setSeriescnv3(int seriescnv3) {
		this.seriescnv3 = seriescnv3;
	}
	
	public void setSeriescnv4(int seriescnv4) {
		this.seriescnv4 = seriescnv4;
	}
	
	public void setSeriescnv5(int seriescnv5) {
		this.seriescnv5 = seriescnv5;
	}
	
	public void setSosource(int sosource) {
		this.sosource = sosource;
	}
	
	public void setTfprms(int tfprms) {
		this.tfprms = tfprms;
	}
	
	public void setTprms(int tprms) {
		this.tprms = tprms;
	}
	
	public void setUsesSmashRules(boolean usesSmashRules) {
		this.usesSmashRules = usesSmashRules;
	}
	
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
	
	public void setZeroPrices(int zeroPrices) {
		this.zeroPrices = zeroPrices;
	}
	
	public void setZeroQty(boolean zeroQty) {
		this.zeroQty = zeroQty;
	}
	
	/**
	 * Returns the flag set by setUsesSmashRules; it starts false because the constructor leaves it
	 * alone.
	 */
	public boolean usesSmashRules() {
		return this.usesSmashRules;
	}
}
