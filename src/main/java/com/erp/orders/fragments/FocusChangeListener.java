package com.erp.orders.fragments;

import android.view.View;
import android.view.WindowManager;

import com.erp.orders.misc.OrderLineDialog;

/**
 * When a watched field gains focus, forces the soft keyboard to stay visible. Kind 0 sets this on
 * the ReceiptDetailsFragment activity's window and kind 1 on the OrderLineDialog's dialog window.
 * Losing focus, or any other kind, does nothing.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
	public final int kind;

	public final Object target;

	public FocusChangeListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		switch (kind) {
			case 0:
				if (hasFocus){
					((ReceiptDetailsFragment) target).getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
				break;
			case 1:
				if (hasFocus) {
					((OrderLineDialog) target).dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
				break;
		}
	}
}
