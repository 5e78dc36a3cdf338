/*
 * Pulls int keys from entities by mode: the scan status of a route customer for mode 0, the order
 * of a WMS line for any other mode. A wrong element type throws ClassCastException.
 */
package com.erp.orders.activities;

import com.erp.orders.entity.RouteCustomer;
import com.erp.orders.entity.WmsLine;

import java.util.function.ToIntFunction;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class IntKeyExtractor implements ToIntFunction {

  public final int mode;

  public IntKeyExtractor(final int mode) {
    this.mode = mode;
  }

  @Override
  public int applyAsInt(final Object t) {
    switch (this.mode) {
      case 0:
        final RouteCustomer customer = (RouteCustomer) t;
        return customer.getScanStatus();

      default:
        final WmsLine line = (WmsLine) t;
        return line.getOrder();
    }

  }
}
