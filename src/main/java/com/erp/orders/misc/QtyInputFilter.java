package com.erp.orders.misc;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the case quantity fields of the order line dialog: a whole number of cases, or a
 * half case written as ".5" (the form OrderLineDialog.casesToUnits reads). A case size of 0 or less
 * takes whole numbers only.
 */
public final class QtyInputFilter implements InputFilter {
    private final int unitsPerCase;

    public QtyInputFilter(Context context, int unitsPerCase) {
        this.unitsPerCase = unitsPerCase;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        String pattern = unitsPerCase > 1 ? "\\d*(\\.5?)?" : "\\d*";
        return result.matches(pattern) ? null : "";
    }
}
