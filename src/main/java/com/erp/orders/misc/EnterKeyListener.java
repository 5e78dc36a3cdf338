/*
 * On an Enter key press, filters the MtrplaceAdapter with the search field's text, then clears and
 * refocuses the field. The filter result goes to a SearchFilterListener built from the same
 * adapter, field, callback and items.
 */
package com.erp.orders.misc;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.orders.ui.MtrplaceAdapter;

import java.util.List;
import java.util.Map;

public final class EnterKeyListener implements View.OnKeyListener {
	public final MtrplaceAdapter adapter;
	public final MessageCallback dismissAction;
	public final EditText searchField;
	public final List items;

	public EnterKeyListener(MtrplaceAdapter adapter, EditText searchField, MessageCallback dismissAction, List items) {
		this.adapter       = adapter;
		this.searchField   = searchField;
		this.items         = items;
		this.dismissAction = dismissAction;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			adapter.getFilter().filter(searchField.getText().toString(), new SearchFilterListener(adapter, searchField, dismissAction, items));
			// The query was already copied into a String above, so clearing the field here does
			// not change what the filter searches for.
			searchField.getEditableText().clear();
			searchField.requestFocus();
			// Returning true consumes the Enter press; every other key, and Enter's key-up,
			// returns false so normal handling goes on.
			return true;
		}
		return false;
	}
}
