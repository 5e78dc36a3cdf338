/*
 * Accepts only ScreenQuery entries whose quick-insert mode is greater than zero.
 */
package com.erp.orders.fragments;

import com.erp.orders.entity.ScreenQuery;

import java.util.function.Predicate;

public final class QuickInsertFilter implements Predicate {
    @Override
    public final boolean test(final Object o) {
        return ((ScreenQuery) o).getQuickInsertMode() > 0;
    }
}
