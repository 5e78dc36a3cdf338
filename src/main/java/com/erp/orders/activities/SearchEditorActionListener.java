/*
 * Connects a text field's editor action to the material list of ActivityWms.
 */
package com.erp.orders.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.orders.ui.MenuListAdapter;

/* Loads the materials matching the typed code when the editor action is done */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  public final ActivityWms activity;
  public final MenuListAdapter resultsHandler;

  public SearchEditorActionListener(final ActivityWms activity, final MenuListAdapter resultsHandler) {
    this.activity = activity;
    this.resultsHandler = resultsHandler;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    // Only the done action is handled; the text is passed as typed, so an empty field still
    // triggers a lookup, and the adapter's items are replaced by the result.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      resultsHandler.setItems(activity.loadMtrlsByCode(textView.getText().toString()));
      return true;
    } else {
      // Returning false for other actions leaves them to the default handling.
      return false;
    }
  }
}
