/*
 * Shows or hides the soft keyboard for an item list's search field, to be posted and run later.
 * kind 0 focuses the field and forces the keyboard up; any other kind clears focus and hides the
 * keyboard. run reads the fragment's binding and context, so the fragment must still have its view
 * and be attached when it runs, or requireContext throws.
 */
package com.erp.orders.fragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ItemListKeyboardRunnable implements Runnable {

    public final int kind;
    public final ItemListFragment fragment;

    public ItemListKeyboardRunnable(ItemListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        // Only 0 is matched explicitly; every other value, not just 1, takes the hide path.
        switch (kind) {

            case 0: {
                ItemListFragment fragment = this.fragment;
                fragment.binding.searchField.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // This forces the keyboard up for the focused field.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                break;
            }
            default: {
                ItemListFragment fragment = this.fragment;
                fragment.binding.searchField.clearFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                // The keyboard is hidden using the field's window token, after focus has been
                // cleared.
                inputMethodManager.hideSoftInputFromWindow(fragment.binding.searchField.getWindowToken(), 0);
            }
        }
    }
}
