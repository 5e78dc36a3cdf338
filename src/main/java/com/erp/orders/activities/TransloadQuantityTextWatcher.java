/*
 * Keeps the two unit quantities of the transload screen in step. Mode 0 recomputes the
 * alternate-unit field when the main quantity changes, and every other mode recomputes the main
 * field from the alternate one. A one-slot int array works as a re-entry flag. When two watchers
 * share the same array, each one's setText on the other field would otherwise fire the other
 * watcher and bounce back and forth.
 */
package com.erp.orders.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.misc.WmsGeneralFunctions;

import com.erp.orders.misc.MyFormatter;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class TransloadQuantityTextWatcher implements TextWatcher {

  public final int mode;

  public final ActivityWmsTransload transload;

  /**
   * Single-slot flag: 0 means idle, 1 means a main-to-alternate update is running, 2 the reverse.
   * Its value is also passed to applyQuantityInput.
   */
  public final int[] guard;

  public TransloadQuantityTextWatcher(final ActivityWmsTransload transload, final int[] guard, final int mode) {
    this.mode = mode;
    this.transload = transload;
    this.guard = guard;
  }

  private void skipTextChangeC(final int s, final int start, final int before, final CharSequence count) {

  }

  private void skipTextChangeB(final int s, final int start, final int before, final CharSequence count) {

  }

  private void skipTextChangeA(final int s, final int start, final int before, final CharSequence count) {

  }

  private void skipTextChangeD(final int s, final int start, final int before, final CharSequence count) {

  }

  // Recomputes the second-unit quantity from the first; guard[0] blocks the echoed change
  private void afterTextChangedA(final Editable editable, final ActivityWmsTransload activity, final int[] guard) {
    try {
      // The flag is set before parsing, so a parse failure still reaches the catch that clears it.
      if (guard[0] == 0) {
        guard[0] = 1;
        // Parsed only as a check: text like "abc" throws and leaves the other field unchanged.
        // Commas become dots first, so "1,5" is accepted.
        Float.parseFloat(editable.toString().replace(",", "."));
        final SaleMtrlines input = new SaleMtrlines();
        input.setMtrl(activity.transload.getMtrl());
        // Sends guard value 1 with the main field's text, and "0.00" in the alternate slot.
        final SaleMtrlines line = WmsGeneralFunctions.applyQuantityInput(input, guard[0], activity.getQuantityField().getText().toString(), "0.00");
        final SettingsManager settings = new SettingsManager();
        settings.getDecimal();
        settings.getMtrmd();
        // The alternate field is taken from whichever of the two bindings is non-null.
        final TextView view = activity.binding != null ? activity.binding.altQuantityInput : activity.layoutBinding.altQuantityInput;
        final String qty2 = line.getQty2();
        // This setText fires the alternate field's watcher. If that watcher shares this array, it
        // sees the flag still at 1 and does nothing.
        view.setText(new MyFormatter().round(qty2, line.getMtrl().getMtrunit2().getQdecimals(), MyFormatter.HALF_UP));
        guard[0] = 0;
      }
    } catch (final Exception exception) {
      // Any failure, including a missing unit or a parse error, clears the flag so later edits are
      // processed again.
      guard[0] = 0;
    }
  }

  // Recomputes the first-unit quantity from the second; guard[0] blocks the echoed change
  private void afterTextChangedB(final Editable editable, final ActivityWmsTransload activity, final int[] guard) {
    try {
      // Unlike the main-field path, the text is checked before the flag is read, so invalid text
      // goes straight to the catch.
      Float.parseFloat(editable.toString().replace(",", "."));
      if (guard[0] == 0) {
        guard[0] = 2;
        final SaleMtrlines input = new SaleMtrlines();
        input.setMtrl(activity.transload.getMtrl());
        // Sends guard value 2 with "0.00" in the main slot and the alternate field's text as the
        // second quantity.
        final SaleMtrlines line = WmsGeneralFunctions.applyQuantityInput(input, guard[0], "0.00",
            (activity.binding != null ? activity.binding.altQuantityInput : activity.layoutBinding.altQuantityInput).getText().toString());
        final SettingsManager settings = new SettingsManager();
        settings.getDecimal();
        settings.getMtrmd();
        final TextView view = activity.getQuantityField();
        final String qty = line.getQty();
        // Rounded to the first unit's decimals; the resulting setText on the main field is ignored
        // by a watcher that shares this flag.
        view.setText(new MyFormatter().round(qty, line.getMtrl().getMtrunit1().getQdecimals(), MyFormatter.HALF_UP));
        guard[0] = 0;
      }
    } catch (final Exception exception) {
      // The flag is reset on any failure, even if the flag was set by the other path.
      guard[0] = 0;
    }
  }

  @SuppressWarnings("checkstyle:AvoidNullStatementBody")
  @Override
  public void afterTextChanged(final Editable s) {
    switch (mode) {

    case 0:
      afterTextChangedA(s, transload, guard);
      return;

    default:
      afterTextChangedB(s, transload, guard);
    }

  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

  }
}
