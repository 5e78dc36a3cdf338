/*
 * Click handler for an entry in the controller's options dialog. Every action first dismisses that
 * dialog, then reports the stored view and an option index to the controller.
 */
package com.erp.orders.controller;

import android.view.View;

public final class DismissAndSelectListener implements View.OnClickListener {
   public final int action;
   public final SoactionController controller;
   public final View view;

   public DismissAndSelectListener(SoactionController controller, View view, int action) {
      this.action = action;
      this.controller = controller;
      this.view = view;
   }

   public final void onClick(View v) {
      SoactionController controller;
      // Actions 0 and 1 pass their own index. Any other value is reported as option 2, so for
      // example action 5 behaves like 2.
      switch (this.action) {
         case 0:
            controller = this.controller;
            SoactionController.getOptionsDialog(controller).dismiss();
            SoactionController.onOptionSelected(controller, this.view, 0);
            return;
         case 1:
            controller = this.controller;
            SoactionController.getOptionsDialog(controller).dismiss();
            SoactionController.onOptionSelected(controller, this.view, 1);
            return;
         default:
            controller = this.controller;
            SoactionController.getOptionsDialog(controller).dismiss();
            SoactionController.onOptionSelected(controller, this.view, 2);
      }
   }
}
