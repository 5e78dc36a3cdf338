/*
 * Handles the result of sending a new customer. Status 1000 shows a success toast, sets RESULT_OK
 * and closes the NewCustomer activity; any other status shows a snackbar and then a themed dialog
 * with the result's message. A cancel is ignored.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.erp.orders.misc.DialogUtils;
import com.erp.orders.model.SyncResult;
import com.erp.orders.interfaces.SyncInterface;

class NewCustomerSyncCallback implements SyncInterface {
   final NewCustomer activity;

   public NewCustomerSyncCallback(NewCustomer activity) {
      this.activity = activity;
   }

   @Override
   public void onAsyncSuccess(SyncResult result) {
      NewCustomer customer;
      if (result.getStatus() == 1000) {
         customer = this.activity;
         DialogUtils.showToast(1, customer, "Ο πελάτης καταχωρήθηκε επιτυχώς.");
         this.activity.setResult(Activity.RESULT_OK);
         this.activity.finish();
      } else {
         (new DialogUtils(this.activity)).showSnackbarOnContent(1, "Παρουσιάστηκε κάποιο πρόβλημα στην αποστολή του πελάτη");
         // The builder gets CustomTheme through a ContextThemeWrapper instead of the activity's
         // own theme.
         ContextThemeWrapper themedContext = new ContextThemeWrapper(this.activity, R.style.CustomTheme);
         AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
         builder.setTitle("Μηνύματα λάθους");
         builder.setMessage(result.getMessage());
         builder.show();
      }

   }

   @Override
   public void onAsyncCancel(SyncResult result) {
   }
}
