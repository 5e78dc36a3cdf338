/*
 * Click handler that deletes the row at its stored position from SearchFieldAdapter's item list
 * and refreshes the adapter. When a footer binding exists, it also rewrites the footer's count
 * text using the new list size.
 */
package app.orders.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.z0_2;

import app.printer.BarcodeFooterBinding;

import java.util.ArrayList;

public final class RemoveItemClickListener
        implements View.OnClickListener {
    public final SearchFieldAdapter owner;
    public final int position;

    public RemoveItemClickListener(SearchFieldAdapter searchFieldAdapter, int position) {
        this.owner = searchFieldAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SearchFieldAdapter searchFieldAdapter = this.owner;
        ArrayList arrayList = searchFieldAdapter.items;
        // remove(int) shifts later items down by one; for example, removing index 1 from three
        // items leaves two, and the footer label is then built from 2.
        arrayList.remove(this.position);
        searchFieldAdapter.notifyDataSetChanged();
        BarcodeFooterBinding barcodeFooterBinding = (BarcodeFooterBinding) searchFieldAdapter.footerBinding;
        if (barcodeFooterBinding != null) {
            String countLabel = z0_2.j(arrayList.size(), "Σύνολο barcode: ");
            ((TextView) barcodeFooterBinding.countText).setText(countLabel);
        }
    }
}
