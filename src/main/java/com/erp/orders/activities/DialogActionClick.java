/*
 * Handles a dialog click by the mode fixed at construction, casting three untyped fields to the
 * types that mode needs. The modes add a material line in ActivityWms, pick a material or a lot by
 * the clicked index, or switch the sync mode from the customer screen or the routes screen.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;
import android.widget.EditText;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.BarcodeRule;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Mtrlot;

import app.orders.ui.OrderClickListener;

import java.util.ArrayList;

public final class DialogActionClick implements DialogInterface.OnClickListener {
    public final Object extra;
    public final Object host;
    public final int mode;
    public final Object payload;

    /**
     * host, payload and extra hold different types in each mode, and the caller must pass the ones
     * the chosen case casts to.
     */
    public DialogActionClick(Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.host = obj;
        this.payload = obj2;
        this.extra = obj3;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                ((ActivityWms) this.host).createNewLine((Mtrl) this.payload, (BarcodeRule) this.extra);
                return;
            // In the list modes, which is the clicked item's position and indexes the payload list
            // directly. The list must therefore be in the same order the dialog shows.
            case 1:
                ActivityWms activityWms = (ActivityWms) this.host;
                activityWms.addMtrlToLines((Mtrl) ((ArrayList) this.payload).get(which), (BarcodeRule) this.extra);
                return;
            case 2:
                // The lot code goes to the EditText in extra, and its expiry date goes to the one
                // in host.
                Mtrlot mtrlot = (Mtrlot) ((ArrayList) this.payload).get(which);
                ((EditText) this.extra).setText(mtrlot.getCode());
                ((EditText) this.host).setText(mtrlot.getMtrlotExpDate());
                return;
            case 3:
                // Clears the custom demo sync subdomain and the retry count before switching to
                // the chosen sync mode, then refreshes the header for that mode.
                SettingsManager settingsManager = (SettingsManager) this.payload;
                settingsManager.setCustomDemoSyncSubdomain("");
                CustomerMenuClickListener customerMenuClickListener = (CustomerMenuClickListener) this.host;
                customerMenuClickListener.activity.retryCount = 0;
                settingsManager.setSyncMode((String) this.extra);
                customerMenuClickListener.activity.updateHeaderForMode();
                return;
            default:
                OrderClickListener orderClickListener = (OrderClickListener) this.host;
                ((int[]) orderClickListener.arg)[0] = 0;
                ((SettingsManager) this.payload).setSyncMode((String) this.extra);
                RoutesActivity routesActivity = (RoutesActivity) orderClickListener.target;
                routesActivity.refreshSync();
                return;
        }
    }

    /**
     * This constructor is for mode 2. It stores the expiry-date field as host and the code field
     * as extra, matching the casts in that case.
     */
    public DialogActionClick(ArrayList lots, EditText codeText, EditText expDateText) {
        this.mode = 2;
        this.payload = lots;
        this.extra = codeText;
        this.host = expDateText;
    }
}
