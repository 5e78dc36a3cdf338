/*
 * Shows or hides navigation drawer items on parentActivity according to settings, the size of
 * items, and selectionMode (the license type). Mode 2 hides settings, order types, customers, item
 * costs and exact-position items and shows receipt types, X read, Z close and serial-to-customer;
 * every other mode does the reverse. It must run on the UI thread, which MenuUpdateConsumer
 * ensures.
 */
package com.erp.orders.presenter;

import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;

import java.util.List;

public final class MenuVisibilityUpdater implements Runnable {
    public final CustomerMainPresenter presenter;
    public final SettingsManager settings;
    public final List items;
    public final int selectionMode;

    public MenuVisibilityUpdater(CustomerMainPresenter presenter, SettingsManager settings, List items, int selectionMode) {
        this.presenter = presenter;
        this.settings = settings;
        this.items = items;
        this.selectionMode = selectionMode;
    }

    /**
     * A later setVisible on the same item overrides an earlier one, so cmi_agenda follows the
     * last block that touches it.
     */
    @Override
    public void run() {
        boolean hasCosts = settings.getHasCosts();
        // Overridden further down by hasCosts && !isCashierMode, so in mode 2 item costs stay
        // hidden even when costs are enabled.
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_itemCosts).setVisible(hasCosts);

        // Points appear when items has at least one entry.
        boolean hasLocations = items.size() >= 1;
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_points).setVisible(hasLocations);

        boolean hasMail = settings.getHasMail();
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_openMail).setVisible(hasMail);

        boolean isCashierMode = selectionMode == 2;
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_settings).setVisible(!isCashierMode);
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_orderTypes).setVisible(!isCashierMode);
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_customers).setVisible(!isCashierMode);
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_itemCosts).setVisible(hasCosts && !isCashierMode);
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_agenda).setVisible(!isCashierMode);
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_pointExactPos).setVisible(!isCashierMode);

        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_receiptTypes).setVisible(isCashierMode);
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_xRead).setVisible(isCashierMode);
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_zCloseCash).setVisible(isCashierMode);
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_serialToCustomer).setVisible(isCashierMode);

        // In the end cmi_agenda is visible only when salesVisitWeekNum is 0, whatever the mode.
        boolean isSalesman = settings.getSalesVisitWeekNum() == 0;
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_agenda).setVisible(isSalesman);

        // The orders list shows only for a positive week count. A negative count hides both it and
        // the agenda.
        boolean hasSalesVisits = settings.getSalesVisitWeekNum() > 0;
        presenter.parentActivity.navigationView.getMenu().findItem(R.id.cmi_findocOrdersList).setVisible(hasSalesVisits);
    }
}
