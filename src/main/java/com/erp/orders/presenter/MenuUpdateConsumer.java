/*
 * Takes a list produced by an async step, reads the license type from settings, and passes both to
 * MenuVisibilityUpdater on the activity's UI thread, where menu items may be changed.
 */
package com.erp.orders.presenter;

import com.erp.orders.controller.SettingsManager;

import java.util.List;
import java.util.function.Consumer;

public final class MenuUpdateConsumer implements Consumer {
    public final CustomerMainPresenter presenter;

    public MenuUpdateConsumer(CustomerMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) {
        List items = (List) o;
        SettingsManager settings = new SettingsManager();
        int licenseType = settings.getLicenseType();
        presenter.activity.runOnUiThread(new MenuVisibilityUpdater(presenter, settings, items, licenseType));
    }
}
