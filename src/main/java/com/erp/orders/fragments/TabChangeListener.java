/*
 * On each tab change in ReceiptDetailsFragment, hides the keyboard for the reference field and
 * then the code field. When the presenter forces receipt editing, Tab2 also hides the keyboard for
 * the amount field, while any other tab forces the keyboard visible on the activity window.
 */
package com.erp.orders.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TabHost;

public final class TabChangeListener implements TabHost.OnTabChangeListener {
	public final ReceiptDetailsFragment owner;

	public TabChangeListener(ReceiptDetailsFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onTabChanged(String tabId) {
		ReceiptDetailsFragment outerClass = owner;
		Context context = outerClass.getContext();
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		IBinder iBinder = outerClass.referenceEdit.getWindowToken();
		inputMethodManager.hideSoftInputFromWindow(iBinder, 0);
		if (outerClass.presenter.forceReceiptEdit) {
			// Tab ids are compared ignoring case, so "tab2" matches as well.
			if (tabId.equalsIgnoreCase("Tab2")) {
				IBinder iBinder1 = outerClass.amountEdit.getWindowToken();
				inputMethodManager.hideSoftInputFromWindow(iBinder1, 0);
			} else {
				Activity activity = outerClass.getActivity();
				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}
		// Runs last, after the soft input mode may have been set to always visible.
		IBinder iBinder2 = outerClass.codeEdit.getWindowToken();
		inputMethodManager.hideSoftInputFromWindow(iBinder2, 0);
	}
}
