/*
 * Holds a single count entry keyed by place, material and lot, with initial and final quantities
 * and a timestamp string. Identity comes from the three key ints through equals and hashCode,
 * while the quantities and timestamp can change freely.
 */
package com.erp.orders.model;

import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.misc.OrdersHelper;

public class InventoryRecord {
    private int ccccbmtrplace;
    private int mtrl;
    private int mtrlot;
    private double qtyInitial;
    private double qtyFinal;
    private String timestamp;

    public InventoryRecord() {
    }

    /**
     * Starts qtyFinal at 0 and stamps the current time in "yyyy-MM-dd HH:mm:ss" format, so a fresh
     * record reports nothing counted yet.
     */
    public InventoryRecord(MtrplaceBalanceRow row, int ccccbmtrplace) {
        this.ccccbmtrplace = ccccbmtrplace;
        this.mtrl = row.getMtrl();
        this.mtrlot = row.getMtrlot();
        this.qtyInitial = row.getBalance();
        this.qtyFinal = 0;
        this.timestamp = OrdersHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A subclass can override this to refuse equality with plain instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof InventoryRecord;
    }

    // Equality covers only the place, material and lot, not quantities or timestamp
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof InventoryRecord)) {
            return false;
        }
        InventoryRecord other = (InventoryRecord) o;
        // Asking the other object as well keeps equals symmetric when one side is a subclass that
        // narrows canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getCcccbmtrplace() != other.getCcccbmtrplace()) {
            return false;
        }
        if (getMtrl() != other.getMtrl()) {
            return false;
        }
        return getMtrlot() == other.getMtrlot();
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal records hash alike; for example, place 1,
        // mtrl 2 and lot 3 give ((1*59+1)*59+2)*59+3 = 208981.
        int result = 1;
        result = result * 59 + getCcccbmtrplace();
        result = result * 59 + getMtrl();
        result = result * 59 + getMtrlot();
        return result;
    }

    public int getCcccbmtrplace() {
        return ccccbmtrplace;
    }

    public int getMtrl() {
        return mtrl;
    }

    public int getMtrlot() {
        return mtrlot;
    }

    public double getQtyFinal() {
        return qtyFinal;
    }

    public double getQtyInitial() {
        return qtyInitial;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Changing place, mtrl or mtrlot changes equals and hashCode, so a record held in a hash-based
     * set or map must be removed before such a change and added back after it.
     */
    public void setCcccbmtrplace(int ccccbmtrplace) {
        this.ccccbmtrplace = ccccbmtrplace;
    }

    public void setMtrl(int mtrl) {
        this.mtrl = mtrl;
    }

    public void setMtrlot(int mtrlot) {
        this.mtrlot = mtrlot;
    }

    public void setQtyFinal(double qtyFinal) {
        this.qtyFinal = qtyFinal;
    }

    public void setQtyInitial(double qtyInitial) {
        this.qtyInitial = qtyInitial;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "InventoryRecord(ccccbmtrplace=" + getCcccbmtrplace() + ", mtrl=" + getMtrl() + ", mtrlot=" + getMtrlot()
                + ", qtyInitial=" + getQtyInitial() + ", qtyFinal=" + getQtyFinal() + ", timestamp=" + getTimestamp()
                + ")";
    }
}
