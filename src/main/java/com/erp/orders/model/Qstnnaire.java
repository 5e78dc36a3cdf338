/*
 * Collects one filled-in questionnaire for posting through Gson: project, trdr, branch and
 * questionnaire ids, date and time strings, a sendId and the list of Answer objects. Each of these
 * carries @Expose(serialize = true), which matches the default and leaves deserialization on as
 * well. isSended has no annotation and stays local when Gson excludes unannotated fields.
 */
package com.erp.orders.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Qstnnaire {

    @Expose(serialize = true)
    private int prjc;
    @Expose(serialize = true)
    private int trdr;
    @Expose(serialize = true)
    private int crmqstnnaire;
    @Expose(serialize = true)
    private int trdbranch;
    /**
     * date and time are separate Strings with no format check here.
     */
    @Expose(serialize = true)
    private String date;
    @Expose(serialize = true)
    private String time;
    @Expose(serialize = true)
    private String sendId;
    private boolean isSended;

    /**
     * Starts as an empty list, and getCustAnswers returns this same list rather than a copy, so
     * answers added through it show up when the object is serialized; setCustAnswers replaces the
     * reference.
     */
    @Expose(serialize = true)
    List<Answer> custAnswers = new ArrayList<>();

    public int getCrmqstnnaire() {
        return crmqstnnaire;
    }

    public List<Answer> getCustAnswers() {
        return custAnswers;
    }

    public String getDate() {
        return date;
    }

    public int getPrjc() {
        return prjc;
    }

    public String getSendId() {
        return sendId;
    }

    public String getTime() {
        return time;
    }

    public int getTrdbranch() {
        return trdbranch;
    }

    public int getTrdr() {
        return trdr;
    }

    public boolean isSended() {
        return isSended;
    }

    public void setCrmqstnnaire(int crmqstnnaire) {
        this.crmqstnnaire = crmqstnnaire;
    }

    public void setCustAnswers(List<Answer> custAnswers) {
        this.custAnswers = custAnswers;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPrjc(int prjc) {
        this.prjc = prjc;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public void setSended(boolean sended) {
        isSended = sended;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTrdbranch(int trdbranch) {
        this.trdbranch = trdbranch;
    }

    public void setTrdr(int trdr) {
        this.trdr = trdr;
    }
}
