/*
 * Long-pressing an item row publishes the row's material to the mtrlInfo value of the
 * ItemListFragment's view model, and every mode behaves the same.
 */
package app.orders.ui;

import android.view.View;

import com.erp.orders.entity.Mtrl;
import com.erp.orders.fragments.ItemListFragment;

public final class LongClickListener implements View.OnLongClickListener {

    public final FieldRowHolder presenter;

    public final int mode;

    public LongClickListener(FieldRowHolder presenter, int predicate) {
        this.mode = predicate;
        this.presenter = presenter;
    }

    @Override
    public final boolean onLongClick(View v) {
        FieldRowHolder holder;
        MtrlSelectionListener listener;
        switch (mode) {
            case 0:
                holder = presenter;
                listener = holder.config.mtrlSelections;
                // Without a selection listener nothing is published, but the press is still
                // consumed.
                if (listener != null) {
                    Mtrl m = holder.mtrl;
                    // The item info dialog follows through mtrlInfo (ViewStateObserver kind 3).
                    ((ItemListFragment) listener).viewModel.mtrlInfo.setValue(m);
                }
                // Returning true consumes the long press, so Android does not also deliver a click
                // to the row's ClickListener.
                return true;
            default:
                holder = presenter;
                listener = holder.config.mtrlSelections;
                if (listener != null) {
                    Mtrl m = holder.mtrl;
                    ((ItemListFragment) listener).viewModel.mtrlInfo.setValue(m);
                }
                return true;
        }
    }
}
