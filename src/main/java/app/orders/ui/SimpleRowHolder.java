package app.orders.ui;

import androidx.recyclerview.widget.RecyclerView;
import com.erp.orders.databinding.WmsSimpleRowBinding;
/**
 * Row holder keeping the wms_simple_row binding; its root LinearLayout is the row view.
 */
public final class SimpleRowHolder extends RecyclerView.ViewHolder {
    public final WmsSimpleRowBinding binding;

    public SimpleRowHolder(WmsSimpleRowBinding barcodeRowBinding) {
        super(barcodeRowBinding.getRoot());
        this.binding = barcodeRowBinding;
    }
}
