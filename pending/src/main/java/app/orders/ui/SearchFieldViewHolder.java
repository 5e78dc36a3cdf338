/*
 * Holds the row's SearchFieldBinding so the adapter and click listeners can reach its title,
 * radios and container.
 */
package app.orders.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.SearchFieldBinding;

public final class SearchFieldViewHolder  extends RecyclerView.ViewHolder {
    public final  SearchFieldBinding binding;

    public SearchFieldViewHolder(@NonNull View itemView, SearchFieldBinding binding) {
        super(itemView);
        this.binding = binding;
    }
}
