package com.erp.orders.entity;

/**
 * A track-and-trace router error code from the settings download, kept as JSON in the settings:
 * the code, the text shown for it (description) and how it is reported (returnType).
 */
public class TpdErrorCode {
    private String code = "";
    private String code2 = "";
    private int httpRequestCode = 0;
    private String type = "";
    private String description = "";
    private String returnType = "";
    private String extraSearch = "";

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public void setHttpRequestCode(int httpRequestCode) {
        this.httpRequestCode = httpRequestCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setExtraSearch(String extraSearch) {
        this.extraSearch = extraSearch;
    }
}
