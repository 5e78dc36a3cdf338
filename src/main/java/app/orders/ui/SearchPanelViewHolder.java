/*
 * Holds a ConstraintLayout row together with main, detail and footer DocumentRowBinding references
 * and its view type, all set once in the constructor.
 */
package app.orders.ui;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;


public final class SearchPanelViewHolder extends RecyclerView.ViewHolder {

    public final DocumentRowBinding detailBinding;
    public final DocumentRowBinding mainBinding;
    public final DocumentRowBinding footerBinding;
    /**
     * The type given at creation; it never changes afterwards.
     */
    public final int viewType;

    public SearchPanelViewHolder(@NonNull ConstraintLayout container, int type, DocumentRowBinding main, DocumentRowBinding detail, DocumentRowBinding footer) {
        super(container);

        mainBinding = main;
        detailBinding = detail;
        footerBinding = footer;
        viewType = type;
    }

}
