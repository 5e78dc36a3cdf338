/*
 * Forces the soft keyboard to show for the dialog whenever the watched view gains focus. Losing
 * focus leaves the input mode as it was.
 */
package com.erp.orders.controller;

import androidx.appcompat.app.AlertDialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class FocusSoftInputListener implements View.OnFocusChangeListener {
   public final AlertDialog dialog;

   public FocusSoftInputListener(AlertDialog dialog) {
      this.dialog = dialog;
   }

   public final void onFocusChange(View view, boolean hasFocus) {
      if (hasFocus) {
         AlertDialog dialog = this.dialog;
         Window win = dialog.getWindow();
         win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }

   }
}
