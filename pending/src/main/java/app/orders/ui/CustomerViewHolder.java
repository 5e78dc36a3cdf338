/*
 * Holds one customer row's binding and its adapter. It passes the binding's root ConstraintLayout
 * to the superclass and attaches the action view's click listener once, at construction, because
 * e() never sets it again when the row is rebound.
 */
package app.orders.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.StarPrinter;
import f1.V_2;

public final class CustomerViewHolder extends V_2 {
    public final CustomerAdapter adapter;
    public final StarPrinter binding;

    public CustomerViewHolder(CustomerAdapter adapter, StarPrinter binding) {
        super((ConstraintLayout)binding.root);
        this.adapter = adapter;
        this.binding = binding;
        TextView customerAction = (TextView)binding.actionView;
        customerAction.setOnClickListener(new ActionClickListener3(this, 0));
    }
}
