/*
 * Groups many stream filters over different entity types into one Predicate, choosing the test by
 * mode. Each mode casts its argument to its own type, so passing the wrong element type throws
 * ClassCastException. Mode 6 and the default branch check for null before use; the others do not.
 */
package com.erp.orders.activities;

import android.text.TextUtils;

import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.PendingSalesRow;
import com.erp.orders.entity.Question;
import com.erp.orders.entity.WmsLine;
import com.erp.orders.pojos.RouteContainerPojo;
import com.erp.orders.restsync.model.WebAppLicense;

import java.io.File;
import java.util.function.Predicate;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class FilterPredicate implements Predicate {

  public final int mode;

  public FilterPredicate(final int mode) {
    this.mode = mode;
  }

  @SuppressWarnings({"checkstyle:ReturnCount", "checkstyle:OperatorWrap"})
  @Override
  public boolean test(final Object t) {
    switch (this.mode) {
      case 0:
        final WmsLine line = (WmsLine) t;
        // Drops only null lines.
        return line != null;
      case 1:
        // Keeps lines with at least one detail; getDetails returning null would throw.
        return !((WmsLine) t).getDetails().isEmpty();

      case 2:
        final Mtrl mtrl = (Mtrl) t;
        return mtrl.getMtrl() != 0;

      case 3:
        return ((Mtrl) t).isCcccbtrackExpDate() == 0;

      case 4:
        // Keeps lines with no container place, where null and empty text count the same.
        return TextUtils.isEmpty(((WmsLine) t).getContainerPlace());

      case 5:
        final Question question = (Question) t;
        return question.getAnswer() != null;

      case 6:
        final String text = (String) t;
        return text != null && !text.isEmpty();

      case 7:
        // Treats the string as a file path and keeps it only if a file or directory exists there;
        // a null string throws.
        final File file = new File((String) t);
        return file.exists();

      case 8:
        // Unboxing a null Boolean throws NullPointerException.
        return (Boolean) t;

      case 9:
        return !((RouteContainerPojo) t).container().isEmpty();

      case 10:
        return ((WebAppLicense) t).isActive();
      default:
        final PendingSalesRow row = (PendingSalesRow) t;
        // The null check comes first, so rows without a material are dropped instead of throwing;
        // only ids above zero pass.
        return row.getMtrl() != null && row.getMtrl().getMtrl() > 0;
    }
  }

}
