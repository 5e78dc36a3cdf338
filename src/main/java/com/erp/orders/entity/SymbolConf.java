/*
 * Holds symbol setup values for a scanner camera: symbol type, row and column limits, exposure and
 * gain, each with a getter and a setter. The numeric fields start at 0, so a limit or camera value
 * that is never given reads as 0.
 */
package com.erp.orders.entity;

/**
 * Symbol setup for the telnet scanner camera, read with Gson from an item's remarks: symbol type,
 * DotCode row and column limits, camera exposure and gain.
 */
public class SymbolConf {
    /**
     * Unlike the int fields, type has no default, so getType returns null until it is set or read
     * from input.
     */
    private String type;
    private int minRows = 0;
    private int maxRows = 0;
    private int minCols = 0;
    private int maxCols = 0;
    private int exposure = 0;
    private int gain = 0;

    public String getType() {
        return type;
    }

    public int getMinRows() {
        return minRows;
    }

    public int getMaxRows() {
        return maxRows;
    }

    public int getMinCols() {
        return minCols;
    }

    public int getMaxCols() {
        return maxCols;
    }

    public int getExposure() {
        return exposure;
    }

    public int getGain() {
        return gain;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMinRows(int minRows) {
        this.minRows = minRows;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public void setMinCols(int minCols) {
        this.minCols = minCols;
    }

    public void setMaxCols(int maxCols) {
        this.maxCols = maxCols;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }
}
