package com.erp.orders.misc;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

/**
 * Mode 0 targets an OrderLineDialog, and any other mode a SearchView.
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
            // 66 is KEYCODE_ENTER. Only a real Enter key event presses button1, yet every action
            // is reported as handled.
            if (event != null && event.getKeyCode() == 66) {
               ((OrderLineDialog)this.target).binding.button1.performClick();
            }

            return true;
         default:
            ((SearchView)this.target).q();
            return true;
      }
   }
}
