/*
 * Merge functions for collectors that meet duplicate keys, chosen by mode. Mode 0 combines WMS
 * documents, mode 1 sums amounts, and any other mode keeps the first string.
 */
package com.erp.orders.activities;

import com.erp.orders.entity.WmsFindoc;

import java.math.BigDecimal;
import java.util.function.BinaryOperator;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class FindocMerger implements BinaryOperator {

  public final int mode;

  public FindocMerger(final int mode) {
    this.mode = mode;
  }

  @Override
  public Object apply(final Object a, final Object b) {
    switch (this.mode) {

      case 0:
        final WmsFindoc existing = (WmsFindoc) a;
        final WmsFindoc newFindoc = (WmsFindoc) b;
        // Changes the first document in place, appending the second's lines after its own, and
        // returns it; the second document is dropped.
        existing.getWmsLines().addAll(newFindoc.getWmsLines());
        return existing;

      case 1:
        final BigDecimal value1 = (BigDecimal) a;
        final BigDecimal value2 = (BigDecimal) b;
        // Example: 2.50 plus 1.250 gives 3.750, because BigDecimal addition keeps the larger of
        // the two scales.
        return value1.add(value2);
      default:
        // Keeps the first value on duplicate keys
        final String s = (String) a;
        return s;
    }

  }
}
