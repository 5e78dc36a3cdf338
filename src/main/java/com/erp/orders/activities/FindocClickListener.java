/*
 * Handles clicks for three kinds of target picked by mode: mode 0 loads an earlier date range into
 * the current page of an ActivityFindocsList, mode 1 clears an EditText, and any other mode runs
 * the login button of an AuthActivity. In mode 0 the fragment's arguments and view-model maps
 * decide whether a load runs. A CompletableFuture carries the outcome, and the same future goes to
 * both a delayed FragmentTaskRunnable and a FindocCompletionHandler.
 */
package com.erp.orders.activities;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.erp.orders.R;
import com.erp.orders.fragments.FindocCompletionHandler;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.fragments.FragmentTaskRunnable;
import com.erp.orders.misc.DeviceIdProvider;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.viewmodels.FindocListViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import dorvolin.FindocRangeLoader;

public final class FindocClickListener implements View.OnClickListener {

    public final int mode;
    public final KeyEvent.Callback target;

    public FindocClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        switch (mode) {
            case 0:

                ActivityFindocsList list = (ActivityFindocsList) target;

                // currentPage is set by SelectionListener. With no fragment at that page nothing
                // happens, and no progress dialog is shown.
                FindocListFragment fragment = list.getFragmentAt(list.currentPage);

                if (fragment == null) {
                    break;
                }

                // Missing arguments default to list type 2000, customer 0, branch 0 and no second
                // quantity.
                int listType = fragment.getArguments().getInt("listType", 2000);
                int trdrId = fragment.getArguments().getInt("trdr", 0);
                int branchId = fragment.getArguments().getInt("trdbranch", 0);
                boolean showQty2 = fragment.getArguments().getBoolean("showQty2", false);

                CompletableFuture<String> cb;

                String progressMessage = fragment.getString(R.string.please_wait);

                fragment.showProgressDialog(fragment.requireContext(), progressMessage);

                // A load starts only when this flag is not fetching, is marked refreshed (true
                // when absent) and has an entry in totalCounts. Otherwise the future completes at
                // once with null.
                if (!fragment.viewModel.fetchingFlags.getOrDefault(fragment.flag, Boolean.FALSE)
                        && fragment.viewModel.refreshedFlags.getOrDefault(fragment.flag, Boolean.TRUE)
                        && fragment.viewModel.totalCounts.get(fragment.flag) != null) {
                    String minDate = fragment.viewModel.pageCounts.get(fragment.flag);
                    String maxDate = fragment.viewModel.totalCounts.get(fragment.flag);
                    try {
                        // Turns a dd/MM/yyyy maxDate into yyyyMMdd. Text that does not parse is
                        // left as it was.
                        maxDate = new SimpleDateFormat("yyyyMMdd", Locale.ROOT)
                                .format(new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).parse(maxDate));
                    } catch (Exception e) {
                    }
                    try {
                        // Steps maxDate back one day, with Calendar rolling over month and year
                        // ends, so the first of a month becomes the last day of the month before.
                        // If parsing fails, maxDate keeps its value.
                        Calendar calendar = Calendar.getInstance();
                        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
                        calendar.setTime(Objects.requireNonNull(format.parse(maxDate)));
                        calendar.add(Calendar.DATE, -1);
                        maxDate = format.format(calendar.getTime());
                    } catch (Exception e) {
                    }
                    String endDate = FindocListViewModel.shiftDateBackSixMonths(maxDate);
                    fragment.viewModel.setLoading(fragment.flag, true);
                    // Plain string comparison orders yyyyMMdd values by date, so this relies on
                    // minDate having that form. endDate is raised to minDate when it falls
                    // earlier.
                    if ((minDate != null && endDate.compareTo(minDate) < 0)) {
                        endDate = minDate;
                    }
                    // Loading was switched on just above. When the shifted maxDate is already
                    // before minDate, no range is left: the flag is marked not refreshed and not
                    // loading, and the future completes with null.
                    if ((minDate != null && maxDate.compareTo(minDate) < 0)) {
                        fragment.viewModel.setRefreshed(fragment.flag, false);
                        fragment.viewModel.setLoading(fragment.flag, false);
                        cb = CompletableFuture.completedFuture(null);
                    } else if (fragment.flag == 0) {
                        cb = fragment.viewModel.loadFindocs(listType, endDate, maxDate, fragment.flag, false, showQty2, 0, 0, fragment.filter)
                                .thenCompose(new FindocRangeLoader(fragment.viewModel, listType, fragment.flag, endDate, minDate, showQty2, 0, 0, fragment.filter));
                    } else {
                        cb = fragment.viewModel.loadFindocs(listType, endDate, maxDate, fragment.flag, false, showQty2, trdrId, branchId, fragment.filter)
                                .thenCompose(new FindocRangeLoader(fragment.viewModel, listType, fragment.flag, endDate, minDate, showQty2, trdrId, branchId, fragment.filter));
                    }
                } else {
                    cb = CompletableFuture.completedFuture(null);
                }

                // Posted to the main thread to run 180000 ms (three minutes) later, whether or not
                // cb has completed by then.
                new Handler(Looper.getMainLooper()).postDelayed(new FragmentTaskRunnable(fragment, cb, 0), 180000L);

                cb.whenComplete(new FindocCompletionHandler(fragment, cb));

                break;
            case 1:

                ((EditText) target).setText("");
                break;

            default:

                AuthActivity activity = (AuthActivity) target;

                if (activity.binding.radioSecondary.isChecked()) {

                    boolean isUsernameEmpty = TextUtils.isEmpty(activity.binding.etUsername.getText().toString());

                    boolean isPasswordEmpty = TextUtils.isEmpty(activity.binding.etPassword.getText().toString());

                    // Only a half-filled pair is rejected. A username without a password, or the
                    // reverse, shows a toast, while both filled or both empty go on to login.
                    if (!isUsernameEmpty && isPasswordEmpty || isUsernameEmpty && !isPasswordEmpty) {

                        DialogUtils.showToast(1, activity, activity.getString(R.string.enter_username_and_password));
                    } else {

                        DialogUtils.showProgressDialog(activity, activity.getString(R.string.logging_in));

                        activity.viewModel.login(new DeviceIdProvider(activity).getDeviceId(), activity.binding.etUsername.getText().toString(),
                                activity.binding.etPassword.getText().toString(), false);
                    }
                } else if (activity.binding.radioPrimary.isChecked()) {

                    // The primary option hands login to requestLogin with a ResultConsumer in mode
                    // 0. With neither option checked the click has no effect.
                    activity.requestLogin(activity, new ResultConsumer(activity, 0));
                }

                break;
        }
    }
}
