/*
 * Handles the two buttons of the manual container-entry dialog, and the order of the constructor
 * arguments picks the mode. Mode 0 submits the typed code as a manually inserted delivery, then
 * hides the keyboard and closes the dialog. Mode 1 only hides the keyboard and closes the dialog.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import delivery.DeliveryScanType;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class ScanClickListener implements View.OnClickListener {

  public final int mode;

  public final RoutesContainersScan activity;

  public final EditText input;

  public final AlertDialog dialog;

  /**
   * Dialog before input selects mode 1, the close-only action.
   */
  public ScanClickListener(final RoutesContainersScan activity, final AlertDialog dialog, final EditText input) {
    mode = 1;
    this.activity = activity;
    this.dialog = dialog;
    this.input = input;
  }

  /**
   * Input before dialog selects mode 0, the submit action.
   */
  public ScanClickListener(final RoutesContainersScan activity, final EditText input, final AlertDialog dialog) {
    mode = 0;
    this.activity = activity;
    this.input = input;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View source) {
    switch (mode) {

    case 0:
      final String scannedCode = input.getText().toString().trim();
      // Whitespace-only input counts as empty: a toast appears and the dialog stays open for
      // another try.
      if (TextUtils.isEmpty(scannedCode)) {
        Toast.makeText(activity, R.string.empty_code, Toast.LENGTH_SHORT).show();
      } else {
        // The scan is reported before the dialog closes, so the activity handles the code while
        // the dialog is still showing.
        activity.onContainerScanned(scannedCode, DeliveryScanType.MANUALLY_INSERTED_AS_DELIVERED);
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        dialog.dismiss();
      }
      return;

    default:
      final InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm2 != null) {
        imm2.hideSoftInputFromWindow(input.getWindowToken(), 0);
      }
      dialog.dismiss();
    }

  }
}
