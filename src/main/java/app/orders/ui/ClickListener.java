/*
 * Handles taps on an item row by reaching the row's material through its FieldRowHolder and the
 * adapter's selection listener, which must be an ItemListFragment. Modes 0 and 1 both pass the
 * material to the fragment's onMtrlSelected. Any other mode opens the material's image dialog, or
 * shows a toast when it has no images. All modes share the fragment's lastClickTime, so the
 * one-second debounce spans every row of that fragment, not just this view.
 */
package app.orders.ui;

import android.view.View;

import com.erp.orders.entity.Mtrl;
import com.erp.orders.fragments.ItemListFragment;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.OrdersHelper;

public final class ClickListener implements View.OnClickListener {

    public final int mode;

    public final FieldRowHolder presenter;

    public ClickListener(FieldRowHolder presenter, int predicate) {
        this.mode = predicate;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                FieldRowHolder holder = presenter;
                MtrlSelectionListener listener = holder.config.mtrlSelections;
                // Without a selection listener the adapter has nowhere to report the tap, so it is
                // dropped.
                if (listener != null) {
                    Mtrl m = holder.mtrl;
                    long now = System.currentTimeMillis();
                    ItemListFragment fragment = (ItemListFragment) listener;
                    // Ignore clicks that follow the previous one within a second
                    if (now - fragment.lastClickTime >= 1000L) {
                        // The timestamp moves only when a click is accepted. With taps at 5000 ms,
                        // 5600 ms and 6000 ms, the second is ignored (600 < 1000) and the third is
                        // accepted, because it is measured from 5000.
                        fragment.lastClickTime = now;
                        fragment.onMtrlSelected(m);
                    }
                }
                return;
            case 1:
                FieldRowHolder holder2 = presenter;
                MtrlSelectionListener listener2 = holder2.config.mtrlSelections;
                if (listener2 != null) {
                    Mtrl m2 = holder2.mtrl;
                    long now = System.currentTimeMillis();
                    ItemListFragment fragment = (ItemListFragment) listener2;
                    if (now - fragment.lastClickTime >= 1000L) {
                        fragment.lastClickTime = now;
                        fragment.onMtrlSelected(m2);
                    }
                }
                return;
            default:
                FieldRowHolder holder3 = presenter;
                MtrlSelectionListener listener3 = holder3.config.mtrlSelections;
                if (listener3 != null) {
                    Mtrl m3 = holder3.mtrl;
                    long now = System.currentTimeMillis();
                    ItemListFragment fragment = (ItemListFragment) listener3;
                    if (now - fragment.lastClickTime >= 1000L) {
                        fragment.lastClickTime = now;
                        // A null material goes to the toast branch instead of throwing.
                        if (m3 != null && m3.hasImages()) {
                            OrdersHelper.showMtrlImageDialog(fragment.getActivity(), m3);
                        } else {
                            DialogUtils.showToast(0, fragment.getContext(), "Δεν υπάρχει διαθέσιμη εικόνα.");
                        }
                    }
                }
                return;
        }
    }

}
