/*
 * Maps a SaleMtrlines to its quantity parsed from text; a non-numeric string throws
 * NumberFormatException and a null one throws NullPointerException.
 */
package com.erp.orders.activities;

import com.erp.orders.entity.SaleMtrlines;

import java.util.function.ToDoubleFunction;

public final class SaleQtyToDoubleFunction implements ToDoubleFunction<Object> {

    @Override
    public final double applyAsDouble(Object object) {
        return Double.parseDouble(((SaleMtrlines)object).getQty());
    }
}
