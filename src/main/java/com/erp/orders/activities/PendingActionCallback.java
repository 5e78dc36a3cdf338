/*
 * Declares no methods, so it serves purely as a type.
 */
package com.erp.orders.activities;

public interface PendingActionCallback {
}
