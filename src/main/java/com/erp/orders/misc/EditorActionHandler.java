package com.erp.orders.misc;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Mode 0 targets an OrderLineDialog (the only mode the app creates).
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
   public final int mode;
   public final Object target;

   public EditorActionHandler(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      switch(this.mode) {
         case 0:
            // 66 is KEYCODE_ENTER. Only a real Enter key event presses the add button, yet every action
            // is reported as handled.
            if (event != null && event.getKeyCode() == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
               ((OrderLineDialog)this.target).binding.addButton.performClick();
            }

            return true;
         default:
            return true;
      }
   }
}
