/*
 * Consumer that rewrites a Soaction's fromDate from OrdersHelper.isoDateFormat to
 * dayMonthYearFormat; text that fails to parse stays as it was, and a null Soaction throws
 * NullPointerException.
 */
package com.erp.orders.misc;

import com.erp.orders.model.Soaction;

import java.text.ParseException;
import java.util.Date;
import java.util.Objects;
import java.util.function.Consumer;

public final class SoactionDateNormalizer implements Consumer {
   @Override
   public final void accept(Object o) {
      Soaction s = (Soaction)o;
      Objects.requireNonNull(s);

      try {
         Date fromDateDate = OrdersHelper.isoDateFormat.parse(s.getFromDate());
         s.setFromDate(OrdersHelper.dayMonthYearFormat.format(fromDateDate));
      } catch (ParseException e) {
      }
   }
}
