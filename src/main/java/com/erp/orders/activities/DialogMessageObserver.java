/*
 * Shows a pending dialog view model value on JobsMainActivity and then resets it to an empty
 * value: mode 0 shows a toast, mode 1 a snackbar, and any other mode a message dialog built from a
 * two-item list.
 */
package com.erp.orders.activities;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.erp.orders.misc.DialogUtils;
import com.erp.orders.viewmodels.MyDialogViewModel;

import java.util.ArrayList;
import java.util.List;

// Shows MyDialogViewModel messages on JobsMainActivity and resets them; the mode selects the message kind.
public final class DialogMessageObserver implements Observer {

    public final int mode;
    public final JobsMainActivity activity;
    public final MyDialogViewModel viewModel;


    // Set the activity and its dialog view model.
    public DialogMessageObserver(JobsMainActivity activity, MyDialogViewModel viewModel, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object arg) {
        switch (mode) {
        case 0:
            String message = (String) arg;

            if (TextUtils.isEmpty(message)) return;
            DialogUtils.showToast(1, activity, message);

            // Posting "" notifies again with an empty message, which the isEmpty test above
            // returns on, so each message is shown once.
            viewModel.setMessage("");
            return;

        case 1:
            message = (String) arg;

            if (TextUtils.isEmpty(message)) return;
            new DialogUtils(activity).showSnackbarOnContent(0, message);

            viewModel.setTitle("");
            return;

        default:
            List<String> items = (List<String>) arg;

            if (items != null && items.size() > 0) {
                // The list must hold at least two items, since items 0 and 1 are passed to
                // showMessage; a one-item list throws IndexOutOfBoundsException.
                DialogUtils.showMessage(activity, items.get(0), items.get(1));
                viewModel.setItems(new ArrayList<>());
            }

        }
    }

}
