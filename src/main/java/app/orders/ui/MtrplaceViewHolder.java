/*
 * Keeps one row's views for MtrplaceAdapter and turns a tap on that row into a call on the
 * adapter's consumer with the matching data item.
 */
package app.orders.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.erp.orders.databinding.WmsTransloadMtrplaceBalanceDialogRowBinding;
import com.erp.orders.databinding.WmsTransloadMtrplaceToRowBinding;

/**
 * Holder for either row layout. Only the binding that matches viewType is read. The whole row
 * hands its place row to the adapter's row binder.
 */
public final class MtrplaceViewHolder extends RecyclerView.ViewHolder {
    public final WmsTransloadMtrplaceBalanceDialogRowBinding balanceViews;
    public final MtrplaceAdapter host;
    public final WmsTransloadMtrplaceToRowBinding placeViews;
    public final int viewType;

    public MtrplaceViewHolder(MtrplaceAdapter mtrplaceAdapter, ConstraintLayout constraintLayout, int i, WmsTransloadMtrplaceBalanceDialogRowBinding activityBinding, WmsTransloadMtrplaceToRowBinding barcodeHeaderBinding) {
        super(constraintLayout);
        host = mtrplaceAdapter;
        viewType = i;
        balanceViews = activityBinding;
        placeViews = barcodeHeaderBinding;
        constraintLayout.setOnClickListener(v -> {
            // The position is NO_POSITION (-1) when the holder is no longer bound to the adapter,
            // and such taps are dropped so the list is never read at -1.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The list is picked from the adapter's mode at tap time: balanceRows in mode 1,
                // placeRows otherwise. rowBinder must be non-null by then.
                host.rowBinder.accept((host.mode == 1 ? host.balanceRows : host.placeRows).get(position));
            }
        });
    }
}
