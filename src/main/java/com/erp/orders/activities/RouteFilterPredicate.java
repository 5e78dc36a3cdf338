/*
 * Stream filters that compare each element with an operand fixed at construction, choosing the
 * test by mode. The tests are: same material as a selected one, lot code against a scanned
 * barcode, balance rows for the first listed material, and containers whose parent is in a list.
 * Any other mode checks scan state against a RoutesContainersScan.
 */
package com.erp.orders.activities;

import android.text.TextUtils;

import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.entity.RouteContainer;
import com.erp.orders.entity.WmsLine;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import delivery.DeliveryScanType;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class RouteFilterPredicate implements Predicate {

  public final int mode;

  public final Object operand;

  public RouteFilterPredicate(final Object operand, final int mode) {
    this.mode = mode;
    this.operand = operand;
  }

  @SuppressWarnings({"checkstyle:ReturnCount", "checkstyle:OperatorWrap", "checkstyle:UnnecessaryParentheses"})
  @Override
  public boolean test(final Object t) {
    switch (this.mode) {
      case 0:
        final Mtrl selectedMtrl = (Mtrl) this.operand;
        final WmsLine line = (WmsLine) t;
        return selectedMtrl.getMtrl() == line.getMtrl().getMtrl();

      case 1:
        final String scannedBarcode = (String) this.operand;
        final WmsLine lotLine = (WmsLine) t;
        // Lines with no lot code match any barcode; otherwise the lot code must equal the scanned
        // barcode exactly.
        return TextUtils.isEmpty(lotLine.getMtrlotCode()) ||
            scannedBarcode.equals(lotLine.getMtrlotCode());

      case 2:
        final List mtrls = (ArrayList) this.operand;
        final MtrplaceBalanceRow row = (MtrplaceBalanceRow) t;
        // Only the first material in the operand list is used, so an empty list throws
        // IndexOutOfBoundsException.
        return ((Mtrl) mtrls.get(0)).getMtrl() == row.getMtrl();

      case 3:
        final List containersList = (List) this.operand;
        final RouteContainer container = (RouteContainer) t;
        // contains uses equals on the parent container, so a null parent matches only if the list
        // itself holds null.
        return containersList.contains(container.getParentContainer());
      default:
        final RoutesContainersScan activity = (RoutesContainersScan) this.operand;
        final RouteContainer container2 = (RouteContainer) t;
        // In all-customers mode a container passes only if it was scanned as loaded. Otherwise it
        // passes for any delivery scan type other than NOT_MARKED_AS_DELIVERED.
        return ((activity.isAllCustomersMode() && container2.isScannedLoaded()) || (!activity.isAllCustomersMode()
            && container2.getScanDeliveryType() != DeliveryScanType.NOT_MARKED_AS_DELIVERED));
    }

  }
}
