/*
 * Dialog option listener that asks the activity's presenter to load the route trades for the list
 * position given at construction; the pressed button index is not used.
 */
package com.erp.orders.activities;

import android.content.DialogInterface;

public final class PresenterOptionClickListener
    implements DialogInterface.OnClickListener {
    public final CustomerMainActivity activity;
    public final int position;

    public PresenterOptionClickListener(CustomerMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.presenter.loadRouteTrades(position);
    }
}
