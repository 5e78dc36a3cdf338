package app.orders.ui;

import android.widget.LinearLayout;

import app.util.BarcodeRowBinding;
import recycler.BaseViewHolder;

/**
 * Row holder keeping the barcode row binding; its root LinearLayout is the row view.
 */
public final class SimpleRowHolder extends BaseViewHolder {
    public final BarcodeRowBinding binding;

    public SimpleRowHolder(BarcodeRowBinding barcodeRowBinding) {
        super((LinearLayout)barcodeRowBinding.root);
        this.binding = barcodeRowBinding;
    }
}
