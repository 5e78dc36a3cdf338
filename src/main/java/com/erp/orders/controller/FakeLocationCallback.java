/*
 * Location callback for one controller step that carries a source and a target name. Start shows
 * the fake-location message, an error calls onGpsOk, and a location update stores the coordinates
 * and resumes the step.
 */
package com.erp.orders.controller;

import android.location.Location;

import com.erp.orders.misc.LocationCallback;

public final class FakeLocationCallback extends LocationCallback {
   public final SoactionController controller;
   public final String sourceName;
   public final String targetName;

   public FakeLocationCallback(SoactionController controller, String sourceName, String targetName) {
      super();
      this.controller = controller;
      this.sourceName = sourceName;
      this.targetName = targetName;
   }

   @Override
   public final void onStart() {
      this.controller.showFakeLocationMessage();
   }

   @Override
   public final void onStop() {
   }

   @Override
   public final void onError() {
      this.controller.onGpsOk();
   }

   @Override
   public final void onLocationChanged(Location loc) {
      SoactionController controller = this.controller;
      // A null location skips storing coordinates but still continues the flow. This is how
      // ConfirmClickListener ends the wait without a fix.
      if (loc != null) {
         SoactionController.setCoordinates(controller, String.valueOf(loc.getLatitude()), String.valueOf(loc.getLongitude()));
      }

      SoactionController.continueAfterLocation(controller, this.sourceName, this.targetName);
      // The progress dialog is dismissed after continuing, and only when it exists and is showing.
      if (SoactionController.getProgressDialog(controller) != null) {
         if (SoactionController.getProgressDialog(controller).isShowing()) {
            SoactionController.getProgressDialog(controller).dismiss();
         }
      }

   }
}
