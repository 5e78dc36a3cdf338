/*
 * Holds the router reply's code, message type, error flag and error list, plus the HTTP status and
 * raw body. The error list starts empty and the flag starts false, so a reply lacking them reads
 * as error-free; code and messageType stay null when absent.
 */
package com.erp.orders.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The track-and-trace router reply, read with Gson; httpCode and wholeRouterResponseStr (the raw
 * body) are set by the caller after parsing.
 */
public class TpdRouterResponse {
    private String code;
    private String messageType;
    /**
     * hasError returns only this flag; it does not look at errors or httpCode, so a non-empty
     * error list with the flag false still reads as no error.
     */
    private boolean error = false;
    private List<TpdRouterResponseError> errors = new ArrayList<>();
    private int httpCode = 0;
    private String wholeRouterResponseStr = "";

    public String getCode() {
        return code;
    }

    public String getMessageType() {
        return messageType;
    }

    public List<TpdRouterResponseError> getErrors() {
        return errors;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getWholeRouterResponseStr() {
        return wholeRouterResponseStr;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public void setWholeRouterResponseStr(String wholeRouterResponseStr) {
        this.wholeRouterResponseStr = wholeRouterResponseStr;
    }

    public boolean hasError() {
        return error;
    }
}
