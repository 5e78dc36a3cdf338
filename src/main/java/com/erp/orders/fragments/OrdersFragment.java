package com.erp.orders.fragments;

/**
 * What OrdersListAdapter needs from its list fragment on a section long click: the fragment, the
 * list type (requestCode) and the customer and branch of the list (pageOffset, pageSize).
 */
public final class OrdersFragment {
    public final FindocListFragment listFragment;
    public final int requestCode;
    public final int pageOffset;
    public final int pageSize;

    public OrdersFragment(FindocListFragment listFragment, int requestCode, int pageOffset, int pageSize) {
        this.listFragment = listFragment;
        this.requestCode = requestCode;
        this.pageOffset = pageOffset;
        this.pageSize = pageSize;
    }
}
