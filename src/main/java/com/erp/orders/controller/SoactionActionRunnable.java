/*
 * Forwards one of three action events to the controller. Type 0 reports start, 1 reports success,
 * and any other value reports failure.
 */
package com.erp.orders.controller;

public final class SoactionActionRunnable implements Runnable {
   public final int actionType;
   public final SoactionController controller;

   public SoactionActionRunnable(SoactionController controller, int actionType) {
      this.actionType = actionType;
      this.controller = controller;
   }

   public final void run() {
      switch (this.actionType) {
         case 0:
            SoactionController.onActionStarted(this.controller);
            return;
         case 1:
            SoactionController.onActionSucceeded(this.controller);
            return;
         default:
            SoactionController.onActionFailed(this.controller);
      }
   }
}
