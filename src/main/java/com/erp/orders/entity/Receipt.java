/*
 * Holds one receipt: document id, date and time as text, comments, a sent flag, a code, a series
 * number, two balance values, a business unit object and a list of payment lines. The constructor
 * makes every field non-null. The accessors hand out and store the same object and list references
 * with no copying.
 */
package com.erp.orders.entity;

import java.util.ArrayList;
import java.util.List;

public class Receipt {

	private int findoc;
	private String date;
	private String time;
	private String comments;
	/**
	 * Read through isSended and written through setSended; it starts false, so a new receipt
	 * counts as not sent.
	 */
	private boolean isSended;
	private String fincode;
	private int seriesNum;
	private double pbalance;
	private double pbalancebranch;
	private Busunits busunits;
	private List<Trdflines> trdflines;
	
	/**
	 * Strings start empty and numbers start at 0. The business unit and the line list are created
	 * here, so getBusunits and getTrdflines return non-null values until a setter passes null.
	 */
	public Receipt() {
		this.findoc = 0;
		this.date = "";
		this.time = "";
		this.comments = "";
		this.isSended = false;
		this.fincode = "";
		this.seriesNum = 0;
		this.pbalance = 0;
		this.pbalancebranch = 0;
		this.busunits = new Busunits();
		this.trdflines = new ArrayList<>();
	}
	
	public Busunits getBusunits() {
		return this.busunits;
	}
	
	public String getComments() {
		return comments;
	}

	public String getDate() {
		return date;
	}
	
	public String getFincode() {
		return fincode;
	}
	
	public int getFindoc() {
		return this.findoc;
	}
	
	public double getPbalance() {
		return pbalance;
	}
	
	public double getPbalancebranch() {
		return pbalancebranch;
	}
	
	public int getSeriesNum() {
		return seriesNum;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Returns the stored list itself, so lines added through it become part of this receipt
	 * without calling setTrdflines.
	 */
	public List<Trdflines> getTrdflines() {
		return trdflines;
	}
	
	public boolean isSended() {
		return this.isSended;
	}
	
	public void setBusunits(Busunits busunits) {
		this.busunits = busunits;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	public void setFincode(String fincode) {
		this.fincode = fincode;
	}

	public void setFindoc(int findoc) {
		this.findoc = findoc;
	}
	
	public void setPbalance(double pbalance) {
		this.pbalance = pbalance;
	}
	
	public void setPbalancebranch(double pbalancebranch) {
		this.pbalancebranch = pbalancebranch;
	}

	public void setSended(boolean isSended) {
		this.isSended = isSended;
	}

	public void setSeriesNum(int seriesNum) {
		this.seriesNum = seriesNum;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTrdflines(List<Trdflines> trdflines) {
		this.trdflines = trdflines;
	}
}
