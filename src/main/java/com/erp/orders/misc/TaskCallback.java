/*
 * Two argument-free callbacks telling how a task ended: cancelled or completed.
 */
package com.erp.orders.misc;

public interface TaskCallback {
    public void onCancelled();
    public void onCompleted(); 
}
