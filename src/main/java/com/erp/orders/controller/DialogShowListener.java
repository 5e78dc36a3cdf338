/*
 * Attaches custom handlers to an input dialog's buttons once it is shown. It bundles the
 * controller, dialog, edit field and initial text into one holder that ButtonClickListener reads.
 */
package com.erp.orders.controller;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;
import android.widget.EditText;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   public final SoactionController controller;
   public final AlertDialog dialog;
   public final EditText input;
   public final String initialText;

   public DialogShowListener(SoactionController controller, AlertDialog dialog, EditText input, String initialText) {
      this.controller = controller;
      this.dialog = dialog;
      this.input = input;
      this.initialText = initialText;
   }

   public final void onShow(DialogInterface source) {
      AlertDialog dialog = this.dialog;
      // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. The buttons exist only
      // after show, so the wiring has to happen in onShow.
      dialog.getButton(-1).setOnClickListener(new ButtonClickListener(this, 0));
      dialog.getButton(-2).setOnClickListener(new ButtonClickListener(this, 1));
   }
}
