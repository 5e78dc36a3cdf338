/*
 * Routes a result back to the controller by type. Type 0 expects BarcodeRules for
 * onBarcodeRulesLoaded, and any other type expects a List for onItemsLoaded. A result of the wrong
 * class throws ClassCastException.
 */
package com.erp.orders.controller;

import com.erp.orders.entity.BarcodeRules;

import java.util.List;
import java.util.function.Consumer;

public final class SoactionResultConsumer implements Consumer {
   public final int type;
   public final SoactionController controller;

   public SoactionResultConsumer(SoactionController controller, int type) {
      this.type = type;
      this.controller = controller;
   }

   public final void accept(Object result) {
      switch (this.type) {
         case 0:
            SoactionController.onBarcodeRulesLoaded(this.controller, (BarcodeRules)result);
            return;
         default:
            SoactionController.onItemsLoaded(this.controller, (List)result);
      }
   }
}
