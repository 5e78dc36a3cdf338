/*
 * Marker interface that CustomerListFragment requires its host activity to implement.
 */
package com.erp.orders.fragments;

public interface ListHost {
}
