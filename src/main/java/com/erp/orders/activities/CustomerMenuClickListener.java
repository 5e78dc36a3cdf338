/*
 * One click listener serves three actions on the customer main screen, picked by the mode given at
 * construction. Mode 0 counts taps in the activity's shared retryCount and, once enough taps are
 * counted, offers to switch the sync mode between normal and demo. Mode 1 opens NewCustomer for a
 * result with request code 997. Any other mode starts location updates and refreshes the list
 * fragment of the current page.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.DialogUtils;

public final class CustomerMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final CustomerMainActivity activity;

    public CustomerMenuClickListener(CustomerMainActivity a, int mode) {
        this.mode = mode;
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CustomerMainActivity host = activity;
                // retryCount lives on the activity, so it keeps growing across clicks and across
                // listener instances; this method never resets it, so every tap from the fifth on
                // shows the prompt again.
                ++host.retryCount;
                SettingsManager manager = new SettingsManager();
                // Any sync mode other than exactly "normal" targets "normal"; for example, a
                // current mode of "demo" gives a target of "normal", and "normal" gives "demo".
                String targetMode = manager.getSyncMode().equals("normal") ? "demo" : "normal";
                // switching sync mode needs five taps
                if (host.retryCount >= 5) {
                    AlertDialog.Builder prompt = new AlertDialog.Builder(host);
                    prompt.setCancelable(false);
                    prompt.setMessage("Θέλετε να μπείτε σε " + targetMode + " λειτουργία;");
                    prompt.setPositiveButton(R.string.yes, new DialogActionClick(this, manager, targetMode, 3));
                    prompt.setNegativeButton(R.string.no, null);
                    AlertDialog alertDialog = prompt.create();
                    // The extra neutral Custom button is offered only when switching into demo
                    // mode. It is set on the created dialog because the builder has already
                    // produced it.
                    if (targetMode.equals("demo"))
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Custom", new DialogClickListener2(this, 3));
                    alertDialog.show();
                } else {
                    // Example: after the second tap retryCount is 2, so the toast reports 5 - 2 =
                    // 3 remaining attempts.
                    DialogUtils.showToast(0, host, "Απομένουν " + (5 - host.retryCount) + " προσπάθειες για να μπείτε σε "
                            + targetMode + " λειτουργία");
                }
                break;
            }
            case 1: {
                ComponentActivity cphost = activity;
                Intent intent = new Intent(cphost, NewCustomer.class);
                cphost.startActivityForResult(intent, 997);
                break;
            }
            default: {
                CustomerMainActivity act = activity;
                act.locationTracker.startUpdates(false);
                com.erp.orders.fragments.CustomerListFragment frag = act.getPageFragment(act.pageIndex);
                // getPageFragment can yield null; the list refresh is then skipped, but the
                // location updates above have already started.
                if (frag != null)
                    frag.refreshList();
                break;
            }
        }
    }
}
