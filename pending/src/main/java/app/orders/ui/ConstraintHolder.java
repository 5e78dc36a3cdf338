/*
 * Wraps a barcode row binding in a recycler view holder by passing its root view, cast to
 * ConstraintLayout, to the base holder.
 */
package app.orders.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.BarcodeRowBinding;

public final class ConstraintHolder
        extends recycler.BaseViewHolder {
    public final BarcodeRowBinding binding;

    public ConstraintHolder(BarcodeRowBinding constraintLayout) {
        super((ConstraintLayout) constraintLayout.root);
        this.binding = constraintLayout;
    }
}
