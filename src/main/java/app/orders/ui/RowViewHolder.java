/*
 * Keeps a balance row's binding for reuse, with slots for a QuantityWatcher and a DateWatcher that
 * stay null until they are assigned.
 */
package app.orders.ui;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

import com.erp.orders.databinding.BalanceRowBinding;
/** Holder for one balance row card. */
public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final BalanceRowBinding binding;
    public QuantityWatcher quantityWatcher;
    public DateWatcher dateWatcher;

    public RowViewHolder(BalanceRowBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }
}
