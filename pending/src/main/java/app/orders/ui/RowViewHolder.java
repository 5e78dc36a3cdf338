package app.orders.ui;

import com.google.android.material.card.MaterialCardView;

import app.printer.BalanceRowBinding;
import recycler.BaseViewHolder;

/** Holder for one balance row card. */
public final class RowViewHolder extends BaseViewHolder {
    public final BalanceRowBinding binding;
    /**
     * Public fields set from outside; the constructor leaves both watchers null.
     */
    public QuantityWatcher quantityWatcher;
    public DateWatcher dateWatcher;

    public RowViewHolder(BalanceRowBinding binding) {
        // The binding's card view becomes the holder's item view.
        super((MaterialCardView) binding.cardView);

        this.binding = binding;
    }
}
