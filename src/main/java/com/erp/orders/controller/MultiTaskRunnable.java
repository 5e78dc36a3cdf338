/*
 * Defers a controller call. With type 0 it passes the stored int value to handleResultCode on the
 * target controller; any other type does nothing.
 */
package com.erp.orders.controller;

public final class MultiTaskRunnable implements Runnable {
   public final int type;
   public final Object target;
   public final int value;

   public MultiTaskRunnable(Object target, int value, int type) {
      this.type = type;
      this.target = target;
      this.value = value;
   }

   public final void run() {
      switch (this.type) {
         case 0:
            SoactionController.handleResultCode((SoactionController) this.target, this.value);
            return;
      }
   }
}
