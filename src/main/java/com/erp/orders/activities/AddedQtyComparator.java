/*
 * Compares two WmsLine objects by their added quantity for sorting, treating a null line as having
 * zero added.
 */
package com.erp.orders.activities;

import com.erp.orders.entity.WmsLine;

import java.util.Comparator;

// Orders lines by added quantity; a missing line counts as zero.
public final class AddedQtyComparator implements Comparator {
    public AddedQtyComparator() {
    }

    @Override public int compare(Object first, Object second) {
        WmsLine left = (WmsLine) first;
        WmsLine right = (WmsLine) second;
        double addedQty1 = (left != null) ? left.getAddedQty() : 0.0;
        double addedQty2 = (right != null) ? right.getAddedQty() : 0.0;

        // Double.compare returns negative, zero or positive, so a null line compared with a line
        // that has 2.5 added gives a negative result.
        return Double.compare(addedQty1, addedQty2);
    }
}
