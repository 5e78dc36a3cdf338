/*
 * Holds one questionnaire question with its ids, name, type number, project id and name, trader,
 * department and business unit. It also keeps a list of answer options and the single answer
 * given. Every member is a plain getter or setter, and the list and answer objects are shared by
 * reference with callers.
 */
package com.erp.orders.entity;

import java.util.ArrayList;
import java.util.List;

public class Question {

	private int busunits;
	private int crmqstn;
	private int crmqstnnaire;
	private String name;
	private int prjc;
	private String prjcName;
	private int qtype;
	private int question;
	private int trdr;
	private int depart;
	
	private List<Crmqstnans> crmqstnans;
	
	private Answer answer;
	
	/**
	 * The constructor sets only some fields. name stays null, while busunits, qtype, trdr and
	 * depart stay 0 through Java defaults. The answer list and the answer are created empty, so
	 * their getters return non-null values until a setter passes null.
	 */
	public Question() {
		this.question = 0;
		this.prjc = 0;
		this.prjcName = "";
		this.crmqstn = 0;
		this.crmqstnnaire = 0;
		this.crmqstnans = new ArrayList<>();
		this.answer = new Answer();
	}
	
	public Answer getAnswer() {
		return this.answer;
	}
	
	public int getBusunits() {
		return this.busunits;
	}
	
	public int getCrmqstn() {
		return this.crmqstn;
	}
	
	/**
	 * Returns the stored list itself, so entries a caller adds or removes change this question
	 * directly.
	 */
	public List<Crmqstnans> getCrmqstnans() {
		return this.crmqstnans;
	}
	
	public int getCrmqstnnaire() {
		return this.crmqstnnaire;
	}
	
	public int getDepart() {
		return this.depart;
	}
	
	public String getName() {
		return this.name;
	}
	
	public int getPrjc() {
		return this.prjc;
	}
	
	public String getPrjcName() {
		return this.prjcName;
	}
	
	public int getQtype() {
		return this.qtype;
	}
	
	public int getQuestion() {
		return this.question;
	}
	
	public int getTrdr() {
		return this.trdr;
	}
	
	public void setAnswer(Answer answer) {
		this.answer = answer;
	}
	
	public void setBusunits(int busunits) {
		this.busunits = busunits;
	}
	
	public void setCrmqstn(int crmqstn) {
		this.crmqstn = crmqstn;
	}
	
	/**
	 * Replaces the list reference without copying it; later changes to the passed list show up
	 * here, and null is stored as given.
	 */
	public void setCrmqstnans(List<Crmqstnans> crmqstnans) {
		this.crmqstnans = crmqstnans;
	}
	
	public void setCrmqstnnaire(int crmqstnnaire) {
		this.crmqstnnaire = crmqstnnaire;
	}
	
	public void setDepart(int depart) {
		this.depart = depart;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPrjc(int prjc) {
		this.prjc = prjc;
	}
	
	public void setPrjcName(String prjcName) {
		this.prjcName = prjcName;
	}
	
	public void setQtype(int qtype) {
		this.qtype = qtype;
	}
	
	public void setQuestion(int question) {
		this.question = question;
	}
	
	public void setTrdr(int trdr) {
		this.trdr = trdr;
	}
}
