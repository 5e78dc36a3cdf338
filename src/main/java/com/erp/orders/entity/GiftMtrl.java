package com.erp.orders.entity;

import com.google.gson.annotations.Expose;

/**
 * An item given free with an order line by a price rule (giftMtrl table): item id, code, name and
 * quantity. Only mtrl and qty are sent with the order (@Expose).
 */
public class GiftMtrl {
    @Expose
    private int mtrl = 0;
    private String mtrlCode = "";
    private String name = "";
    @Expose
    private double qty = 0D;

    public int getMtrl() {
        return mtrl;
    }

    public String getMtrlCode() {
        return mtrlCode;
    }

    public String getName() {
        return name;
    }

    public double getQty() {
        return qty;
    }

    public void setMtrl(int mtrl) {
        this.mtrl = mtrl;
    }

    public void setMtrlCode(String mtrlCode) {
        this.mtrlCode = mtrlCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }
}
