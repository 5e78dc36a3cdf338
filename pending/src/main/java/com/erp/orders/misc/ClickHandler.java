/*
 * Handles a view click in one of two ways chosen by kind: 0 calls dismiss on the target, and every
 * other value casts the target to a DataViewHolder and hides its row view with GONE, so the row
 * also gives up its layout space.
 */
package com.erp.orders.misc;

import android.view.View;

import app.printer.DataViewHolder;
import f.j_2;

public final class ClickHandler implements View.OnClickListener {
	
	public final Object target;
	public final int kind;
	
	public ClickHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	
	@Override
	public void onClick(View v) {
		switch(kind) {
			
			case 0: {
				((j_2)this.target).dismiss();
			} break;
			default:{
				DataViewHolder holder = (DataViewHolder) this.target;
				holder.rowView.setVisibility(View.GONE);
			} break;
		}
	}
}
