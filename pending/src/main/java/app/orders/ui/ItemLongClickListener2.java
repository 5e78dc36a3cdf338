/*
 * Long-click handler for one row of SearchFieldAdapter. It reads the adapter's footer binding and,
 * when that binding exists, asks the ActivityWms stored in it to show its edit-code dialog for
 * this row's position and text, passing along the binding's callback.
 */
package app.orders.ui;

import android.view.View;

import app.printer.BarcodeFooterBinding;
import com.erp.orders.activities.ActivityWms;
import com.erp.orders.activities.WmsScanCallback;

public final class ItemLongClickListener2
        implements View.OnLongClickListener {
    public final SearchFieldAdapter owner;
    public final int position;
    public final String text;

    public ItemLongClickListener2(SearchFieldAdapter searchFieldAdapter, int position, String text) {
        this.owner = searchFieldAdapter;
        this.position = position;
        this.text = text;
    }

    @Override
    public final boolean onLongClick(View view) {
        BarcodeFooterBinding barcodeFooterBinding = (BarcodeFooterBinding) this.owner.footerBinding;
        if (barcodeFooterBinding != null) {
            ActivityWms activityWms = (ActivityWms) barcodeFooterBinding.activity;
            activityWms.showEditCodeDialog((WmsScanCallback) barcodeFooterBinding.callback, this.position, this.text);
        }
        // Returning false reports the long click as not consumed, even when the dialog was shown.
        return false;
    }
}
