/*
 * Lets a jobs fragment check CRM support, refresh the receipt fragment and enable menu items.
 */
package com.erp.orders.interfaces;

public interface JobsFragmentToActivityInterface {
    boolean hasCrm();
    void refreshReceiptFragment();
    void toggleNavNewReceiptItem(boolean enableMenuItem);
    void toggleNavStartCrmItem(boolean enableMenuItem);
}
