/*
 * Routes a two-argument callback to one of three handlers, chosen by the type code fixed at
 * construction. Target is the receiver, cast to whatever each branch expects, so a mismatched
 * target and type throws ClassCastException.
 */
package com.erp.orders.controller;

import database.OrdersDatabase;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.SpanBuilder;

import java.util.function.BiConsumer;

public final class ResultBiConsumer implements BiConsumer {
   public final int type;
   public final Object target;

   public ResultBiConsumer(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   public final void accept(Object first, Object second) {
      switch (this.type) {
         case 0:
            SoactionController.onDatabaseTaskComplete((OrdersDatabase)this.target, (Void)first, (Throwable)second);
            return;
         case 1:
            Span.a((Span) this.target, (AttributeKey)first, second);
            return;
         // Any type other than 0 or 1 lands here and treats target as a SpanBuilder.
         default:
            SpanBuilder.a((SpanBuilder) this.target, (AttributeKey)first, second);
      }
   }
}
