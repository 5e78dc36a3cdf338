/*
 * Guava predicate used with Collections2.filter. Note the constructor order: field, then value,
 * then kind.
 */
package com.erp.orders.fragments;

import com.google.common.base.Predicate;
import com.erp.orders.entity.BalanceAnalysisRow;
import com.erp.orders.entity.SaleMtrlines;

// kind 0 matches balance rows by lot (field 0) or warehouse (field 1); any other kind matches sale lines by series and trade group
public final class MatchFilter implements Predicate {
	public final int kind;

	public final int field, value;

	public MatchFilter(int field, int value, int kind) {
		this.kind = kind;
		this.field = field;
		this.value = value;
	}

	@Override
	public final boolean apply(final Object inItem) {
		switch(kind){
			case 0:
				final BalanceAnalysisRow row = (BalanceAnalysisRow) inItem;
				if (row != null){
					return (field == 0 && value == row.getMtrlot())
							|| (field == 1 && value == row.getWhouse());
				}
			// A null balance row breaks out of the switch and matches nothing.
			break;

			default:
				final SaleMtrlines entity = (SaleMtrlines) inItem;
				if (entity != null){
					final int id = entity.getCcccbsmashrule().getSeries();
					// For sale lines, field holds a series and value a trade group. A line with
					// series 5 and trade group 2 matches only a filter built with field 5 and
					// value 2.
					if (field==id) {
						final int trdgroup = entity.getCcccbsmashrule().getTrdgroup().getTrdgroup();
						if (value == trdgroup) {
							return true;
						}
					}
				}
		}
		return false;
	}
}
