/*
 * Callback through which code reports error or info text and dismisses.
 */
package com.erp.orders.misc;

public interface MessageCallback
{
    void showError(String message);

    void showInfo(String message);

    void dismiss();
}
