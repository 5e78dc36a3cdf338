/*
 * Dialog button handler that cancels the controller's location timer if one exists. It then ends
 * the location wait with a null location, using the fused receiver when fused location is enabled,
 * otherwise the plain receiver if one is set.
 */
package com.erp.orders.controller;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
   public final SoactionController controller;

   public ConfirmClickListener(SoactionController controller) {
      this.controller = controller;
   }

   public final void onClick(DialogInterface dialog, int which) {
      if (SoactionController.getLocationTimer(this.controller) != null) {
         SoactionController.getLocationTimer(this.controller).cancel();
      }

      if (SoactionController.isFusedLocationEnabled(this.controller)) {
         this.controller.fusedLocationReceiver.onLocationChanged(null);
      } else if (SoactionController.getLocationReceiver(this.controller) != null) {
         SoactionController.getLocationReceiver(this.controller).onLocationChanged(null);
      }

   }
}
