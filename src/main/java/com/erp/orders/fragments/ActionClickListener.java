/*
 * Handles taps on a customer's contact actions, chosen by the kind given at construction. Kind 0
 * dials the first phone field and kind 1 the second. Any other kind opens an email chooser for the
 * address in the email field, or shows a message when no address is left.
 */
package com.erp.orders.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
	public final int kind;

	public final CustomerInfoFragment owner;

	public ActionClickListener(CustomerInfoFragment owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			case 0:
				CustomerInfoFragment.dialPhone(owner, owner.phone1Field.getText().toString());
				break;
			case 1:
				CustomerInfoFragment.dialPhone(owner, owner.phone2Field.getText().toString());
				break;
			default:
				final CustomerInfoFragment outerClass = owner;
				final String email = outerClass.email.getText().toString();
				// Trims the text and then removes inner spaces too, so a field holding only blanks
				// ends up empty and takes the no-email branch.
				final String trimmedEmail = email.trim().replace(" ", "");
				if (TextUtils.isEmpty(trimmedEmail)) {
					outerClass.showMessage("Ο πελάτης δεν έχει email");
				} else {
					Intent i = new Intent("android.intent.action.SEND");
					i.setType("message/rfc822");
					String[] emails = new String[]{trimmedEmail};
					i.putExtra("android.intent.extra.EMAIL", emails);
					i.addFlags(268435456);
					// If no activity can handle the launch, the ActivityNotFoundException is
					// turned into a message instead of a crash.
					try {
						outerClass.startActivity(Intent.createChooser(i, "Αποστολή e-mail..."));
					} catch (ActivityNotFoundException exception) {
						outerClass.showMessage("Δεν υπάρχει εγκατεστημένο πρόγραμμα αποστολής email");
					}
				}
		}
	}
}
