/*
 * When the dialog is cancelled, removes the sale line at the sale's current index, but only if
 * that index is below the line count; e.g. current 3 with three lines removes nothing.
 */
package com.erp.orders.misc;

import android.content.DialogInterface;

import com.erp.orders.controller.SoactionController;

public final class MtrlineCancelListener implements DialogInterface.OnCancelListener {
   public final SoactionController controller;

   public MtrlineCancelListener(SoactionController controller) {
      this.controller = controller;
   }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
      SoactionController controller = this.controller;
      if (controller.getSale().getCurrent() < controller.getSale().getMtrlines().size()) {
         controller.getSale().getMtrlines().remove(controller.getSale().getCurrent());
      }
   }
}
