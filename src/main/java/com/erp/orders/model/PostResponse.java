/*
 * Carries the result of posting a document: a success flag, a message, a fincode, an s1Findoc id
 * held as a String, a trdrName and the sosignqr and sosignb strings. There are no Gson
 * annotations, and apart from the two constructors each member reads or writes one field.
 */
package com.erp.orders.model;

public class PostResponse {

    private String fincode;
    private String message;
    private boolean success;
    private String s1Findoc;
    private String trdrName;
    private String sosignqr;
    private String sosignb;

    /**
     * Stores every argument as passed, nulls included; only the no-argument constructor supplies
     * non-null defaults.
     */
    public PostResponse(String fincode, String message, boolean success, String s1Findoc, String trdrName, String sosignqr, String sosignb) {
        this.fincode = fincode;
        this.message = message;
        this.success = success;
        this.s1Findoc = s1Findoc;
        this.trdrName = trdrName;
        this.sosignqr = sosignqr;
        this.sosignb = sosignb;
    }

    /**
     * A fresh object reports failure, empty strings and an s1Findoc of "0" rather than null, so
     * its getters return no null before a setter runs.
     */
    public PostResponse() {
        this.fincode = "";
        this.message = "";
        this.success = false;
        this.s1Findoc = "0";
        this.trdrName = "";
        this.sosignqr = "";
        this.sosignb = "";
    }

    public String getFincode() {
        return fincode;
    }

    public String getMessage() {
        return message;
    }

    public String getS1Findoc() {
        return s1Findoc;
    }

    public String getSosignb() {
        return sosignb;
    }

    public String getSosignqr() {
        return sosignqr;
    }

    public String getTrdrName() {
        return trdrName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setFincode(String fincode) {
        this.fincode = fincode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setS1Findoc(String s1Findoc) {
        this.s1Findoc = s1Findoc;
    }

    public void setSosignb(String sosignb) {
        this.sosignb = sosignb;
    }

    public void setSosignqr(String sosignqr) {
        this.sosignqr = sosignqr;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTrdrName(String trdrName) {
        this.trdrName = trdrName;
    }
}
