/*
 * Holds one section of a date-grouped documents list for display. Every field is set once by the
 * constructor, and only the expanded flag can change later, through setExpanded.
 */
package com.erp.orders.pojos;

import java.util.List;

/**
 * One day's section of the documents list: the dd/MM/yyyy key, its shown label, the day's totals as
 * text (empty where they do not apply), whether it is open, and its rows.
 */
public class FindocSectionPojo {
    private String date;
    private String dateLabel;
    private String sumAmnt;
    private String totalQty1;
    private String totalQty2;
    private String totalCash;
    private String totalSecurities;
    private String totalCreditCards;
    private String totals;
    private boolean expanded;
    /**
     * This is a raw List, so the element type is not checked. The constructor keeps the caller's
     * list object and getItems returns that same object, so a change made through either one is
     * seen by the other.
     */
    private List items;

    /**
     * The totals arrive already formatted as strings. Nothing is parsed or checked, so null or
     * empty values are stored exactly as given.
     */
    public FindocSectionPojo(String date, String dateLabel, String sumAmnt, String totalQty1, String totalQty2, String totalCash, String totalSecurities, String totalCreditCards, String totals, boolean expanded, List items) {
        this.date = date;
        this.dateLabel = dateLabel;
        this.sumAmnt = sumAmnt;
        this.totalQty1 = totalQty1;
        this.totalQty2 = totalQty2;
        this.totalCash = totalCash;
        this.totalSecurities = totalSecurities;
        this.totalCreditCards = totalCreditCards;
        this.totals = totals;
        this.expanded = expanded;
        this.items = items;
    }

    public String getDate() {
        return date;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public String getSumAmnt() {
        return sumAmnt;
    }

    public String getTotalQty1() {
        return totalQty1;
    }

    public String getTotalQty2() {
        return totalQty2;
    }

    public String getTotalCash() {
        return totalCash;
    }

    public String getTotalSecurities() {
        return totalSecurities;
    }

    public String getTotalCreditCards() {
        return totalCreditCards;
    }

    public String getTotals() {
        return totals;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public List getItems() {
        return items;
    }

    /**
     * This is the only setter and the only state that changes after construction; everything else
     * stays as the constructor stored it.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
