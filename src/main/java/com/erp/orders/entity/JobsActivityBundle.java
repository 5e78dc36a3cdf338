/*
 * Carries four int values together (trdr, trdbranch, soactionChoice and flag), each read and
 * written through a plain getter and setter.
 */
package com.erp.orders.entity;

public class JobsActivityBundle {

    private int trdr = 0;
    private int trdbranch = 0;
    private int soactionChoice = 0;
    /**
     * Starts at 2, not 0 like the others, so a new bundle reports 2 until setFlag is called.
     */
    private int flag = 2;

    public int getFlag() {
        return flag;
    }

    public int getSoactionChoice() {
        return soactionChoice;
    }

    public int getTrdbranch() {
        return trdbranch;
    }

    public int getTrdr() {
        return trdr;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSoactionChoice(int soactionChoice) {
        this.soactionChoice = soactionChoice;
    }

    public void setTrdbranch(int trdbranch) {
        this.trdbranch = trdbranch;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }
}
