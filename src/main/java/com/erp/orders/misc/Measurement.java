/*
 * Mutable holder of a count, an index and a ratio.
 */
package com.erp.orders.misc;

public final class Measurement {
   public int count;
   public int index;
   public double ratio;
}
