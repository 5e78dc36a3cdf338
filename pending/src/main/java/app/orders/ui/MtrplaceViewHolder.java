package app.orders.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.printer.BarcodeHeaderBinding;
import app.tasks.ActivityBinding;

/**
 * Holder for either row layout. Only the binding that matches viewType is read. The whole row
 * forwards clicks to ActionClickListener3 with action 1.
 */
public final class MtrplaceViewHolder extends f1.V_2 {
    public final ActivityBinding balanceViews;
    public final MtrplaceAdapter host;
    public final BarcodeHeaderBinding placeViews;
    public final int viewType;

    public MtrplaceViewHolder(MtrplaceAdapter mtrplaceAdapter, ConstraintLayout constraintLayout, int i, ActivityBinding activityBinding, BarcodeHeaderBinding barcodeHeaderBinding) {
        super(constraintLayout);
        host = mtrplaceAdapter;
        viewType = i;
        balanceViews = activityBinding;
        placeViews = barcodeHeaderBinding;
        constraintLayout.setOnClickListener(new ActionClickListener3(this, 1));
    }
}
