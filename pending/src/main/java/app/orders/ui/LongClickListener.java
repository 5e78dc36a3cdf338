package app.orders.ui;

import android.view.View;

import com.erp.orders.entity.Mtrl;
import com.erp.orders.fragments.ItemListFragment;
import com.google.common.collect.E_2;

/**
 * Both modes pass the row's material to the fragment's long-click handler.
 */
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
        E_2 listener;
        switch (mode) {
            case 0:
                holder = presenter;
                listener = holder.config.mtrlSelections;
                if (listener != null) {
                    Mtrl m = holder.mtrl;
                    ((ItemListFragment) listener.e).itemHandler.longClickHandler.handle(m);
                }
                // Returning true consumes the long press so no click follows. This holds even when
                // mtrlSelections is null and nothing runs.
                return true;
            default:
                holder = presenter;
                listener = holder.config.mtrlSelections;
                if (listener != null) {
                    Mtrl m = holder.mtrl;
                    ((ItemListFragment) listener.e).itemHandler.longClickHandler.handle(m);
                }
                return true;
        }
    }
}
