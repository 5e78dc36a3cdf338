/*
 * Handles clicks for ItemListFragment, with the action chosen by kind: kind 0 empties the search
 * field, and any other kind flips the view model's offset and refreshes the confirm button.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.EditText;

import com.erp.orders.viewmodels.ItemViewModel;

public final class FragmentClickListener implements View.OnClickListener {

    public final int kind;
    public final ItemListFragment fragment;

    public FragmentClickListener(ItemListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                fragment.binding.searchField.setText("");
                break;

            default:
                ItemListFragment fragment = this.fragment;
                ItemViewModel viewModel = fragment.viewModel;
                // Toggles between 0 and 1: 0 becomes 1, and 1 or any other value becomes 0.
                viewModel.offset = viewModel.offset == 0 ? 1 : 0;
                fragment.updateConfirmButton();
        }
    }
}
