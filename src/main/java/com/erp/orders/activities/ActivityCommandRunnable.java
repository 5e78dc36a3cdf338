/*
 * Runs one of several activity commands picked by an integer mode, casting the stored target and
 * payload to the types that mode expects, so a mismatch throws ClassCastException. The commands
 * are the routes sync cancel action, showing the keyboard for a field, launching an intent for a
 * result, and showing a warning dialog with a positive action. Any other mode pushes a new list
 * into RoutesActivity.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.erp.orders.model.SyncResult;

import java.util.ArrayList;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class ActivityCommandRunnable implements Runnable {

  public final int mode;

  public final Object target;

  /**
   * Extra argument whose type depends on mode: SyncResult, EditText, Intent, String, or ArrayList
   * for the default branch.
   */
  public final Object payload;

  public ActivityCommandRunnable(final Object target, final int mode, final Object payload) {
    this.mode = mode;
    this.target = target;
    this.payload = payload;
  }

  @SuppressWarnings({"checkstyle:FallThrough", "checkstyle:CyclomaticComplexity", "checkstyle:BooleanExpressionComplexity"})
  @Override
  public void run() {
    switch (this.mode) {

      case 0:
        RoutesSyncCallback.runCancelAction((RoutesSyncCallback) this.target, (SyncResult) this.payload);
        return;

      case 1:
        final ActivityWmsTransload context2 = (ActivityWmsTransload) this.target;
        final EditText field = (EditText) this.payload;
        final InputMethodManager imm = (InputMethodManager) context2.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then the keyboard is simply not shown.
        if (imm != null) {
          imm.showSoftInput(field, 1);
        }
        return;

      case 2:
        final CustomerMainActivity context1 = (CustomerMainActivity) this.target;
        final Intent intent = (Intent) this.payload;
        // The result comes back to CustomerMainActivity tagged with request code 996.
        context1.startActivityForResult(intent, 996);
        return;

      case 3:
        final CustomerMainActivity context = (CustomerMainActivity) this.target;
        final String result = (String) this.payload;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\u03a0\u03a1\u039f\u03a3\u039f\u03a7\u0397");
        builder.setMessage(result);
        // The positive button goes to CustomerMainDialogClickListener with mode 1; the negative
        // button has no listener and only closes the dialog.
        builder.setPositiveButton("\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae", new CustomerMainDialogClickListener(context, 1));
        builder.setNegativeButton(R.string.cancelSt, null);
        builder.show();
        return;
      default:
        final RoutesActivity routesActivity = (RoutesActivity) this.target;
        final ArrayList payload = (ArrayList) this.payload;
        routesActivity.updateRouteList(payload);
    }

  }
}
