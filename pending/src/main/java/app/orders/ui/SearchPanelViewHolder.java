package app.orders.ui;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.printer.BarcodeFooterBinding;
import app.printer.BarcodeHeaderBinding;
import messaging.BroadcastMessage;

/**
 * Stores whatever header, main and footer bindings it is given, so which ones are set depends on
 * the caller. viewType records the row type for choosing among them.
 */
public final class SearchPanelViewHolder extends RecyclerView.ViewHolder {

    public final BarcodeHeaderBinding detailBinding;
    public final BroadcastMessage mainBinding;
    public final BarcodeFooterBinding footerBinding;
    public final int viewType;

    public SearchPanelViewHolder(@NonNull ConstraintLayout container, int type, BroadcastMessage main, BarcodeHeaderBinding detail, BarcodeFooterBinding footer) {
        super(container);

        mainBinding = main;
        detailBinding = detail;
        footerBinding = footer;
        viewType = type;
    }

}
