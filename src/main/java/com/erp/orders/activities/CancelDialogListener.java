/*
 * Dialog button listener that, in mode 0, cancels the dialog whichever button was pressed; for any
 * other mode a click does nothing.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
   public final int mode;

   public CancelDialogListener(int mode) {
      this.mode = mode;
   }

   private final void ignoreDialog(DialogInterface dialog, int button) {
   }

   @Override
   public final void onClick(DialogInterface dialog, int button) {
      switch(this.mode) {
      case 0:
         dialog.cancel();
         return;
      default:
      }
   }
}
