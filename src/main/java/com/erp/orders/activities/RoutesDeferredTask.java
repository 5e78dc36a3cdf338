/*
 * Every step reads or changes shared state on the activity: the routeCustomers list of column
 * maps, currentIndex, and the counters behind the title. Modes 2 and 3 are posted to the UI thread
 * by RoutesResultConsumer, and mode 4 by the default step here, because they touch views. The
 * default step queries the database on the thread that runs it. It then either sends the unsent
 * documents at once or schedules the send on the activity's main handler.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.db.RouteQueries;
import app.orders.ui.OrderClickListener;
import app.tasks.Helpers;
import com.erp.orders.controller.SettingsManager;
import database.OrdersDatabase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds five deferred steps of RoutesActivity, chosen by mode. The default step posts
 * step 4 to the UI thread, then decides on this thread whether to send receipts.
 */
public final class RoutesDeferredTask implements Runnable {
    public final int mode;
    public final RoutesActivity activity;

    public RoutesDeferredTask(RoutesActivity routesActivity, int i) {
        this.mode = i;
        this.activity = routesActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.markSkipped();
                return;
            case 1:
                this.activity.salesmanAuthViewModel.logoutPreviousSession();
                return;
            case 2:
                // Each route customer is a map keyed by column name. TRDR and TRDBRANCH identify
                // the customer and branch at currentIndex.
                String str = (String) ((Map) this.activity.routeCustomers.get(this.activity.currentIndex)).get("TRDR");
                String str2 = (String) ((Map) this.activity.routeCustomers.get(this.activity.currentIndex)).get("TRDBRANCH");
                int i = 0;
                try {
                    // If the count fails, i stays 0, which counts as no orders today.
                    i = RouteQueries.countTodayOrders(str, str2);
                } catch (Exception unused) {
                }
                // 8 is View.GONE and 0 is View.VISIBLE. For example, a customer with 2 orders
                // today, or an active search, hides the finish button, and 0 orders with no search
                // shows it.
                this.activity.finishButton.setVisibility((i > 0 || this.activity.isSearching) ? 8 : 0);
                return;
            case 3:
                SettingsManager settingsManager = new SettingsManager();
                // "0" is kept as the version text if the package info cannot be read.
                String str3 = "0";
                try {
                    str3 = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
                } catch (Exception unused2) {
                }
                String concatTwo = Helpers.concatTwo("Version ", str3);
                // A person name that is empty or the literal text "null" is shown as an empty
                // field.
                View headerView = this.activity.navigationView.getHeaderView(0);
                ((TextView) headerView.findViewById(R.id.tvDevOps)).setText((!TextUtils.isEmpty(settingsManager.getPrsnName()) && !settingsManager.getPrsnName().equals("null")) ? settingsManager.getPrsnName() : "");
                ((TextView) headerView.findViewById(R.id.tvDeviceName)).setText(TextUtils.isEmpty(settingsManager.getDeviceName()) ? "" : settingsManager.getDeviceName());
                TextView textView = (TextView) headerView.findViewById(R.id.tvPolitisName);
                textView.setText(concatTwo);
                textView.setOnClickListener(new OrderClickListener(this.activity, 9, new int[]{0}));
                return;
            // Marks the current customer's ACTSTATUS as "3" and switches the screen into its
            // sending state.
            case 4:
                ((Map) this.activity.routeCustomers.get(this.activity.currentIndex)).put("ACTSTATUS", "3");
                this.activity.setSendingState(true);
                // If entryFinished is already set, the finished count and title are not touched
                // again.
                if (this.activity.entryFinished) {
                    return;
                }
                RoutesActivity routesActivity = this.activity;
                routesActivity.finishedCount++;
                routesActivity.updateTitle();
                return;
            default:
                // Step 4 is posted first, so the UI is updated whether or not anything is sent
                // below.
                this.activity.runOnUiThread(new RoutesDeferredTask(this.activity, 4));
                SettingsManager settingsManager2 = new SettingsManager();
                // Sending happens only when the online setting is exactly "true".
                if (settingsManager2.getOnline().equals("true")) {
                    int sendOnlineAfterSeconds = settingsManager2.getSendOnlineAfterSeconds();
                    ArrayList arrayList = new ArrayList();
                    // The database is opened in try-with-resources, so it is closed as soon as the
                    // unsent documents of the current action are copied into the list.
                    try (OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance()) {
                        arrayList.addAll(db.getUnsentFindocsOfSoaction(this.activity.soactionController.getCrm().getSoaction()));
                    } catch (Exception e) {
                        // A read failure is only logged, and leaves the list empty so nothing is
                        // sent.
                        io.sentry.android.core.SentryLogcatAdapter.e("GET_FINDOCS", "Failed to get findocs. Error: " + e.getMessage());
                    }
                    if (arrayList.isEmpty()) {
                        return;
                    }
                    // A delay of 0 sends at once on this thread. Otherwise, for example, 5 seconds
                    // posts ActivityCommandRunnable mode 4 after 5000 ms, and the long
                    // multiplication keeps large values from overflowing.
                    if (sendOnlineAfterSeconds == 0) {
                        this.activity.sendReceipts(arrayList);
                        return;
                    } else {
                        RoutesActivity.mainHandler.postDelayed(new ActivityCommandRunnable(this.activity, 4, arrayList), sendOnlineAfterSeconds * 1000L);
                        return;
                    }
                }
                return;
        }
    }
}
