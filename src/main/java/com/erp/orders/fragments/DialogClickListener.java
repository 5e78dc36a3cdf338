/*
 * Routes receipt dialog button presses to the owning fragment's presenter or to its Viva card
 * helper.
 */
package com.erp.orders.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

import com.erp.orders.controller.SettingsManager;

/**
 * Button handler for receipt dialogs: kind 0 ("no" to printing) finishes, 1 ("yes") prints the
 * receipt, any other kind saves, taking a card payment first when it applies.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final int kind;

	public final ReceiptDetailsFragment owner;

	public DialogClickListener(ReceiptDetailsFragment owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (kind) {
			case 0:
				owner.presenter.finishOrExit();
				break;
			case 1:
				owner.presenter.printReceipt(false);
				break;
			default:
				final ReceiptDetailsFragment outerClass = owner;
				// Replaces a decimal comma with a dot so "12,50" parses as 12.5.
				String cardSum = outerClass.descriptionEdit.getText().toString().replace(',', '.');
				SettingsManager settings = new SettingsManager();
				// The card path is taken only for a positive amount with Viva active. An empty
				// amount, zero, or an inactive Viva saves directly.
				if (!cardSum.isEmpty() && (Double.parseDouble(cardSum) > 0) && settings.isVivaActive()) {
					Boolean test = true;
					cardSum = outerClass.descriptionEdit.getText().toString().replace(',', '.');
					if (cardSum.isEmpty()) {
						outerClass.showMessage("Εισάγετε έγκυρο ποσό είσπραξης!");
						test = false;
					} else {
						double d = Double.parseDouble(cardSum);
						double minSum = 0.01;
						// Amounts under 0.01 are rejected; for example, 0.004 shows the
						// invalid-amount message and nothing is launched.
						if (d < minSum) {
							outerClass.showMessage("Εισάγετε έγκυρο ποσό είσπραξης!");
							test = false;
						}
					}

					if (test) {
						try {
							// vivaHandled is cleared before the sale is launched. If no app can
							// take the launch, the receipt is saved directly and the flag is set
							// to true.
							outerClass.vivaHandled = false;
							double cardVal = Double.parseDouble(cardSum);
							outerClass.vivaHelper.launchSalePayment(cardVal, "viva-payment-receipt://receipt-result");
						} catch (ActivityNotFoundException exception) {
							outerClass.presenter.saveReceipt();
							outerClass.vivaHandled = true;
						}
					}
				} else {
					outerClass.presenter.saveReceipt();
				}
		}
	}
}
