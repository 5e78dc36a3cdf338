/*
 * Passes a dialog's dismissal on to the owning MessageCallback by calling its dismiss; the owner
 * must not be null.
 */
package com.erp.orders.misc;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
	public final MessageCallback owner;
	
	public DismissListener(MessageCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.dismiss();
	}
}
