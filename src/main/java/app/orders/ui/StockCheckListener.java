/*
 * Turns the row's check box into a component stock quantity, 1.0 when checked and 0.0 when not,
 * stored on the adapter item at selectedIndex.
 */
package app.orders.ui;

import android.widget.CompoundButton;

import com.erp.orders.entity.Mtrl;

import java.util.List;

public final class StockCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final FieldRowHolder presenter;

    public StockCheckListener(FieldRowHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String checkedVal = (isChecked ? "1" : "0");
        double checked = Double.parseDouble(checkedVal);
        FieldRowHolder holder = presenter;
        List items = holder.config.items;
        Mtrl item = ((Mtrl) items.get(holder.selectedIndex));
        // A value of 1.0 makes MtrlPredicate(0) count the item as quick-inserted even with no
        // quantity.
        item.setQuickInsertedCompStockQty(checked);
    }
}
