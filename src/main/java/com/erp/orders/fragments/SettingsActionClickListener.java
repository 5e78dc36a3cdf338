/*
 * Handles clicks for several OrdersSettingsFragment controls with one listener class, choosing the
 * action by the actionId fixed at construction. Id 0 runs a SyncTask in "onlyCheck" mode whose
 * result goes to SettingsCheckCallback. Id 1 shows or hides the lbal details to match their
 * checkbox. Id 2 asks for confirmation before passing code 2 to OptionDialogListener. Any other id
 * opens ActivitySearchFields.
 */
package com.erp.orders.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.erp.orders.R;
import com.erp.orders.activities.ActivitySearchFields;
import com.erp.orders.network.SyncTask;

public final class SettingsActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final OrdersSettingsFragment owner;

    public SettingsActionClickListener(OrdersSettingsFragment owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                OrdersSettingsFragment settings = this.owner;
                SettingsCheckCallback callback = new SettingsCheckCallback(settings);
                SyncTask task = new SyncTask(settings.getActivity(), "onlyCheck", false, false, true, callback, null);
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queueing on the default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});

                return;
            case 1:
                settings = this.owner;
                if (settings.binding.showLbalCheck.isChecked()) {
                    settings.binding.showLbalDetails.setVisibility(View.VISIBLE);
                } else {
                    settings.binding.showLbalDetails.setVisibility(View.GONE);
                }

                return;
            case 2:
                OrdersSettingsFragment context = this.owner;
                AlertDialog.Builder builder = new AlertDialog.Builder(context.getActivity());
                // Not cancelable, so the dialog closes only through a button; the negative button
                // has no listener and only dismisses it.
                builder.setMessage(
                                "Είστε σίγουροι ότι θέλετε να διαγράψετε τον πίνακα των εικόνων;")
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.agree),
                                new OptionDialogListener(context, 2))
                        .setNegativeButton(context.getString(R.string.cancel), null)
                        .show();
                return;
            default:
                // Reached for every id other than 0, 1 and 2.
                OrdersSettingsFragment owner = this.owner;
                owner.requireActivity().startActivity(new Intent(owner.getActivity(), ActivitySearchFields.class));
        }
    }
}
