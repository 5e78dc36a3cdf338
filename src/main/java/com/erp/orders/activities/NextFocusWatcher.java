/*
 * Redirects a quantity field's next-focus-down target each time its text changes. A positive value
 * sends focus to the destination place field, while zero or less goes to the id given at
 * construction.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.db.NumberParser;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class NextFocusWatcher implements TextWatcher {

  public final EditText field;

  public final int nextFocusId;

  public NextFocusWatcher(final EditText field, final int nextFocusId) {
    this.field = field;
    this.nextFocusId = nextFocusId;
  }

  @Override
  public void afterTextChanged(final Editable editable) {
    // Reads the field's full text rather than the Editable argument. Example: "3" routes focus to
    // etWmsMtrplaceTo, while "0" routes it to nextFocusId.
    final double value = NumberParser.parse(this.field.getText().toString());
    if (value > 0D) {
      this.field.setNextFocusDownId(R.id.etWmsMtrplaceTo);
    } else {
      this.field.setNextFocusDownId(this.nextFocusId);
    }
  }

  @Override
  public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

  }

  @Override
  public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

  }
}
