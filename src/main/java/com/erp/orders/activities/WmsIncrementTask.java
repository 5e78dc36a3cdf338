/*
 * Callback that, when a document send finishes, asks the WMS activity to send the item after
 * position in list; mode changes nothing, as both branches do the same.
 */
package com.erp.orders.activities;

import java.util.ArrayList;

public final class WmsIncrementTask implements ResultCallback {
   public final int mode;
   public final ArrayList list;
   public final int position;
   public final ActivityWms wms;

   public WmsIncrementTask(ActivityWms wms, ArrayList list, int position, int mode) {
      this.mode = mode;
      this.wms = wms;
      this.list = list;
      this.position = position;
   }

   @Override
   public final void onResult() {
      int mode = this.mode;
      int position = this.position;
      ArrayList list = this.list;
      ActivityWms wms = this.wms;
      // both modes go on with the next document
      switch(mode) {
      case 0:
         // Only a local copy is advanced, so the stored position stays as it was built.
         ++position;
         wms.sendNextFindoc(list, position);
         break;
      default:
         ++position;
         wms.sendNextFindoc(list, position);
      }

   }
}
