/*
 * Handles the two buttons of an input dialog wired by DialogShowListener. Mode 0 validates the
 * typed text and submits it, and any other mode cancels the dialog and submits an empty string.
 * Both paths read the controller, dialog, field and initial text from the shared holder.
 */
package com.erp.orders.controller;

import com.erp.orders.R;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.erp.orders.misc.DialogUtils;

public final class ButtonClickListener implements View.OnClickListener {
   public final int mode;
   public final DialogShowListener holder;

   public ButtonClickListener(DialogShowListener holder, int mode) {
      this.mode = mode;
      this.holder = holder;
   }

   public final void onClick(View v) {
      switch (this.mode) {
         case 0:
            DialogShowListener listener = this.holder;
            SoactionController controller = listener.controller;
            EditText inputField = listener.input;
            CharSequence inputText = inputField.getText();
            String text = inputText.toString();
            text = text.trim();
            // Trimming first means whitespace-only input such as "   " becomes "" and is rejected.
            // In that case the dialog stays open and a toast is shown instead.
            if (!text.equals("") && !text.equals(" ") && !text.equals("\n") && !text.equals("\n\n")) {
               listener.dialog.cancel();
               Editable editable = inputField.getText();
               // The value submitted is the field text as typed, before trimming.
               String newValue = editable.toString();
               SoactionController.submitInput(controller, listener.initialText, newValue);
            } else {
               Context context = SoactionController.getContext(controller);
               Resources resources = SoactionController.getContext(controller).getResources();
               DialogUtils.showToast(0, context, resources.getString(R.string.empty_value));
            }
            break;
         // The negative button closes the dialog and submits an empty value together with the
         // initial text.
         default:
            listener = this.holder;
            listener.dialog.cancel();
            SoactionController controller2 = listener.controller;
            String initialText = listener.initialText;
            String registration = "";
            SoactionController.submitInput(controller2, initialText, registration);
            break;
      }
   }
}
