/*
 * Holds an ItemGroupFragment so that SelectableTreeAdapter can reach its host fragment.
 */
package com.erp.orders.fragments;

public final class FragmentRef {

    public final ItemGroupFragment fragment;

    public FragmentRef(ItemGroupFragment fragment) {
        this.fragment = fragment;
    }
}
