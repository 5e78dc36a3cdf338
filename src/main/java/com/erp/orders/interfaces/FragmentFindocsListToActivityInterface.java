/*
 * Callbacks from the document list fragment to its activity: one asks the activity to fill a list
 * by refreshWhich, and the others report item, map, project and code clicks.
 */
package com.erp.orders.interfaces;

import com.erp.orders.model.ListSoaction;
import com.erp.orders.model.ReceiptsList;
import com.erp.orders.model.SalesList;

public interface FragmentFindocsListToActivityInterface {

    boolean fillFragmentList(int refreshWhich);

    void onReceiptsItemClick(ReceiptsList selectedFindoc);

    void onSoactionItemClick(ListSoaction selectedTask);

    /**
     * Unlike the other click callbacks, this one returns a boolean to the caller.
     */
    boolean onSoactionOpenMap(ListSoaction selectedTask);

    void onSoactionOpenPrjc(ListSoaction selectedTask);

    void onPrjcClick(String code);

    void onSalesItemClick(SalesList selectedFindoc);
}
