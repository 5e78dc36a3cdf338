/*
 * Holds one response to a question and is serialized with Gson. When Gson is set to honour Expose,
 * only the three @Expose fields take part, and date, type and soactionCode stay on the device.
 */
package com.erp.orders.model;

import com.google.gson.annotations.Expose;

public class Answer {

    @Expose
    private int crmqstn; // question
    @Expose
    private int crmanswer;  // answer
    @Expose
    private String answer; // free text

    // Stored data
    private String date;
    private int type;
    private String soactionCode;

    public String getAnswer() {
        return answer;
    }

    public int getCrmanswer() {
        return crmanswer;
    }

    public int getCrmqstn() {
        return crmqstn;
    }

    public String getDate() {
        return date;
    }

    public String getSoactionCode() {
        return soactionCode;
    }

    public int getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCrmanswer(int crmanswer) {
        this.crmanswer = crmanswer;
    }

    public void setCrmqstn(int crmqstn) {
        this.crmqstn = crmqstn;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSoactionCode(String soactionCode) {
        this.soactionCode = soactionCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves date and soactionCode null, so callers that need them set them afterwards.
     */
    public Answer(int crmqstn, int crmanswer, String answer, int type) {
        this.crmqstn = crmqstn;
        this.crmanswer = crmanswer;
        this.answer = answer;
        this.type = type;
    }

    /**
     * This no-argument form lets Gson build an instance and fill its fields from JSON; ints left
     * unset read 0 and strings read null.
     */
    public Answer() {
    }

}
