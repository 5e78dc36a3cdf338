package com.erp.orders.fragments;

/**
 * Runnable that delegates to FragmentOrdersCart$37.
 */
public final class CartRefreshRunnable implements Runnable {

    @Override
    public final void run() {
        // Holds no state, so every run makes the same static call.
        FragmentOrdersCart$37.execute();
    }
}
