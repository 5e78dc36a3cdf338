/*
 * Declares an empty interface with no methods.
 */
package com.erp.orders.activities;

public interface ActivityCallback {
}
