/*
 * Declares one no-argument callback run when a result is ready.
 */
package com.erp.orders.activities;

public interface ResultCallback {

    void onResult();
}
