/*
 * Mutable holder for trdr, trdbranch, crmAnswer, answerText and soaction with no logic of its own;
 * each getter returns what its setter last stored, or the field's initial value if no setter has
 * run.
 */
package com.erp.orders.entity;

public class Answer {
    private int trdr = 0;
    private int trdbranch = 0;
    private int crmAnswer = 0;
    /**
     * Starts as an empty string rather than null, so reading the text before any set call yields
     * "" and string calls on it need no null check.
     */
    private String answerText = "";
    private int  soaction = 0;

    public String getAnswerText() {
        return answerText;
    }

    public int getCrmAnswer() {
        return crmAnswer;
    }

    public int getSoaction() {
        return soaction;
    }

    public int getTrdbranch() {
        return trdbranch;
    }

    public int getTrdr() {
        return trdr;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setCrmAnswer(int crmAnswer) {
        this.crmAnswer = crmAnswer;
    }

    public void setSoaction(int soaction) {
        this.soaction = soaction;
    }

    public void setTrdbranch(int trdbranch) {
        this.trdbranch = trdbranch;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }
}
