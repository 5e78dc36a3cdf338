/*
 * Holds four values exactly as given to the constructor: the etQty and etQty2 strings, the
 * cbCompStockQty flag and the tvGeneralField string. Each has a getter and setter that do no
 * checks, so nulls pass through unchanged. QuickInsertProgressLog keeps these objects in a map
 * keyed by Integer.
 */
package com.erp.orders.misc;

public class QuickInsertItemLog {

    private String etQty;
    private boolean cbCompStockQty;
    private String etQty2;
    private String tvGeneralField;

    public QuickInsertItemLog(String etQty, boolean cbCompStockQty, String etQty2, String tvGeneralField) {
        this.etQty = etQty;
        this.cbCompStockQty = cbCompStockQty;
        this.etQty2 = etQty2;
        this.tvGeneralField = tvGeneralField;
    }

    public String getEtQty() {
        return etQty;
    }

    public void setEtQty(String etQty) {
        this.etQty = etQty;
    }

    public boolean isCbCompStockQty() {
        return cbCompStockQty;
    }

    public void setCbCompStockQty(boolean cbCompStockQty) {
        this.cbCompStockQty = cbCompStockQty;
    }

    public String getEtQty2() {
        return etQty2;
    }

    public void setEtQty2(String etQty2) {
        this.etQty2 = etQty2;
    }

    public String getTvGeneralField() {
        return tvGeneralField;
    }

    public void setTvGeneralField(String tvGeneralField) {
        this.tvGeneralField = tvGeneralField;
    }
}
