/*
 * Saves a row's quick-insert quantities when its field loses focus. The adapter keeps a map from
 * order key to a list of materials, and the row's material is merged into the current order's
 * list. The whole map is then handed to OrdersHelper.runMapTaskAsync, and a pending CRM save is
 * flushed. Gaining focus does nothing.
 */
package app.orders.ui;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import android.content.Context;
import android.view.View;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.misc.OrdersHelper;

import java.util.List;
import java.util.Map;

/**
 * Mode 0: the target is a FieldRowHolder.
 */
public final class FocusListener implements View.OnFocusChangeListener {

    public final int mode;

    public final Object target;

    public FocusListener(Object target, int predicate) {
        this.target = target;
        this.mode = predicate;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                FieldRowHolder presenter = (FieldRowHolder) target;
                MtrlAdapter mtrlAdapter = presenter.config;
                if (!hasFocus) {
                    Map quickInsertMap = mtrlAdapter.quickInsertMap;
                    Context context = mtrlAdapter.context;
                    Integer orderTrdrKey = mtrlAdapter.orderKey;
                    // A missing or empty list is rebuilt from the adapter items that
                    // MtrlPredicate(0) accepts, and this row is included only if its quantity or
                    // component stock is above zero.
                    if (quickInsertMap.get(orderTrdrKey) == null || ((List) quickInsertMap.get(orderTrdrKey)).isEmpty()) {
                        // Start the list with every item that already has a quick-inserted quantity
                        quickInsertMap.put(orderTrdrKey, Lists.newArrayList(Collections2.filter(mtrlAdapter.items, new MtrlPredicate(0))));
                    } else {
                        List list = (List) quickInsertMap.get(orderTrdrKey);
                        // indexOf matches by Mtrl.equals, so the stored entry may be a different
                        // instance from the row's. Its three quick-insert values are copied over
                        // instead of the entry being replaced.
                        int index = list.indexOf(presenter.mtrl);
                        if (index == -1) {
                            list.add(presenter.mtrl);
                        } else {
                            Mtrl mtrl = (Mtrl) list.get(index);
                            mtrl.setQuickInsertedQty(presenter.mtrl.getQuickInsertedQty());
                            mtrl.setQuickInsertedQty2(presenter.mtrl.getQuickInsertedQty2());
                            mtrl.setQuickInsertedCompStockQty(presenter.mtrl.getQuickInsertedCompStockQty());
                        }
                    }
                    OrdersHelper.runMapTaskAsync(context, quickInsertMap);
                    // The flag is cleared after saving, so the CRM is saved only on the first
                    // focus loss after the flag was set.
                    if (mtrlAdapter.pending) {
                        SoactionController soactionController = new SoactionController((OrdersApplication) context.getApplicationContext());
                        OrdersHelper.saveCrm(context, soactionController.getCrm());
                        mtrlAdapter.pending = false;
                    }
                }
                return;
        }
    }
}
