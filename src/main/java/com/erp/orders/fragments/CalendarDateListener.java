/*
 * Turns a CalendarView day pick into a "dd/MM/yyyy" string. Kind 0 writes it to the
 * ReceiptDetailsFragment receipt and its date text; any other kind writes it to the
 * OrderLineDialog's current line and date text.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.CalendarView;

import app.tasks.Helpers;

import com.erp.orders.misc.OrderLineDialog;

public final class CalendarDateListener implements CalendarView.OnDateChangeListener {
	public final int kind;

	public final View.OnClickListener listener;

	public CalendarDateListener(View.OnClickListener listener, int kind) {
		this.kind = kind;
		this.listener = listener;
	}

	@Override
	public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
		switch (kind) {
			case 0:
				final ReceiptDetailsFragment outerClass = (ReceiptDetailsFragment) listener;
				// Zero-pads the day, so day 5 becomes "05/".
				String dateStr = (dayOfMonth < 10 ? "0" : "") + dayOfMonth + "/";
				// CalendarView months start at 0, so index 2 becomes 3. A month below 10 first
				// passes the day part through Helpers.concatPair with "0", which yields "05/03/"
				// before the year is added.
				month = month + 1;
				dateStr = ((month < 10) ? Helpers.concatPair(dateStr, "0") : dateStr) + month + "/" + year;
				outerClass.presenter.controller.getReceipt().setDate(dateStr);
				outerClass.dateText.setText(dateStr);
				break;
			default:
				final OrderLineDialog dialogClass = (OrderLineDialog) listener;
				final String dayStr = (dayOfMonth < 10 ? "0" : "") + dayOfMonth + "/";
				int m = month + 1;
				String date = ((m < 10) ? Helpers.concatPair(dayStr, "0") : dayStr) + m + "/" + year;
				dialogClass.currentLine.setDate(date);
				dialogClass.binding.dateText.setText(date);
		}
	}
}
