/*
 * Keeps the counted quantities for one place. It is built from a balance pojo with one record per
 * balance row, then updated row by row through updateInventory, which finds the matching record or
 * appends a new one.
 */
package com.erp.orders.model;

import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.pojos.InventoryBalancePojo;

import java.util.List;
import java.util.stream.Collectors;

public class Inventory {

    private final int ccccbMtrplace;
    private List<InventoryRecord> records;

    public Inventory(InventoryBalancePojo pojo) {
        ccccbMtrplace = pojo.mtrplace().getCcccbmtrplace();
        records = pojo.balanceRows()
                .stream()
                .map(b -> new InventoryRecord(b, pojo.mtrplace().getCcccbmtrplace()))
                .collect(Collectors.toList());
    }

    /**
     * Scans linearly, comparing fields directly rather than using equals; the place test compares
     * each record with this inventory's own place, because the row's place is never read. Returns
     * null when nothing matches.
     */
    private InventoryRecord findRecord(MtrplaceBalanceRow row) {

        for (InventoryRecord r : getRecords()) {

            if (r.getMtrl() == row.getMtrl()
                    && r.getMtrlot() == row.getMtrlot()
                    && r.getCcccbmtrplace() == ccccbMtrplace)
                return r;
        }

        return null;
    }

    public int getCcccbMtrplace() {
        return ccccbMtrplace;
    }

    public List<InventoryRecord> getRecords() {
        return records;
    }

    public void setRecords(List<InventoryRecord> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "Inventory(ccccbMtrplace=" + this.getCcccbMtrplace() + ", records=" + this.getRecords() + ")";
    }

    public void updateInventory(double qtyFinal, MtrplaceBalanceRow row) {

        InventoryRecord record = findRecord(row);

        if (record == null) {
            record = new InventoryRecord();
            record.setCcccbmtrplace(ccccbMtrplace);
            record.setMtrl(row.getMtrl());
            record.setMtrlot(row.getMtrlot());
            this.records.add(record);
        }

        // Refreshes qtyInitial from the row's current balance even for an existing record, then
        // stores the counted value and a fresh timestamp; for example, a balance of 10 and a count
        // of 8 leave qtyInitial 10 and qtyFinal 8.
        record.setQtyInitial(row.getBalance());
        record.setQtyFinal(qtyFinal);
        record.setTimestamp(OrdersHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
    }
}
