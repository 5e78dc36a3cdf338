/*
 * Lifecycle callbacks for background work, each keyed by a string task id.
 */
package com.erp.orders.interfaces;

public interface GeneralInterface {

    void onCancelled(String asyncTaskId);

    void onFinished(String asyncTaskId);

    void onStarted(String asyncTaskId);
}
