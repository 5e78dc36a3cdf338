/*
 * Runs one step of the customer main screen, picked by the mode given at construction. The steps
 * set the toolbar title, show the search field with the keyboard, check the sync state and then
 * open SplashActivity or RoutesActivity, fill the navigation header, log out a previous session,
 * refresh the keyboard, start a full send sync, and, as the default, build the whole screen. Every
 * mode reads or writes fields of the shared CustomerMainActivity and its presenter. The default
 * setup assigns the search field and navigation view, so it must run before modes 1, 2 and 3 use
 * them.
 */
package com.erp.orders.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Crm;
import com.erp.orders.fragments.CustomerListFragment;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.GpsLocator;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.SavedObjectsSupplier;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.network.SyncTask;
import com.erp.orders.presenter.CustomerMainPresenter;
import com.erp.orders.presenter.ResourceCloser;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.viewpagerindicator.UnderlinePageIndicator;
import database.OrdersDatabase;
import app.dbloader.RuleSeriesLoader;
import app.orders.ui.FragmentTabsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public final class CustomerMainTask implements Runnable {
    public final int mode;
    public final CustomerMainActivity activity;

    public CustomerMainTask(CustomerMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The presenter derives the title from the activity's start time and the current
                // page index.
                this.activity.toolbar.setTitle(this.activity.presenter.getScreenTitle(this.activity.startTimeMillis, this.activity.pageIndex));
                return;
            case 1: {
                MenuItem searchMenuItem = this.activity.searchMenuItem;
                if (searchMenuItem != null) {
                    searchMenuItem.setVisible(true);
                }
                // Only a stored inputType of 3 is passed through. Every other value falls back to
                // 4097, the same value the setup mode assigns.
                if (this.activity.inputType == 3) {
                    this.activity.searchEditText.setInputType(3);
                } else {
                    this.activity.searchEditText.setInputType(4097);
                }
                ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.searchEditText, 2);
                return;
            }
            case 2: {
                // The header refresh in mode 3 is queued on the UI thread first. The rest of this
                // mode runs on without waiting for it.
                this.activity.runOnUiThread(new CustomerMainTask(this.activity, 3));
                CustomerMainPresenter cusMainPresenter = this.activity.presenter;
                SettingsManager currentSettings = new SettingsManager();
                int daysWithoutSync = 0;
                int daysDataClear;
                // If getDaysWithoutSync throws, both thresholds stay 0. If only getDaysDataClear
                // throws, just daysDataClear becomes 0. A threshold of 0 sets its flag for any gap
                // of 0 days or more.
                try {
                    daysWithoutSync = currentSettings.getDaysWithoutSync();
                    daysDataClear = currentSettings.getDaysDataClear();
                } catch (Exception e) {
                    daysDataClear = 0;
                }
                // These are the day gaps since the last download sync and since the last send
                // sync. The checks use >=, so with daysWithoutSync at 3, a gap of exactly 3 days
                // already sets the flag.
                int daysBetween = cusMainPresenter.daysBetween(currentSettings.getDayOfLastSync());
                int daysBetween2 = cusMainPresenter.daysBetween(currentSettings.getDayOfLastSendSync());
                // daysDifference is always put, so the bundle starts with one entry. Only the
                // flags added after it can lift its size above 1.
                Bundle bundle = new Bundle();
                bundle.putInt("daysDifference", daysBetween);
                if (daysBetween >= daysWithoutSync) {
                    bundle.putBoolean("hasDaysWithoutSync", true);
                }
                if (daysBetween2 >= daysWithoutSync) {
                    bundle.putInt("daysSendDifference", daysBetween2);
                    bundle.putBoolean("hasDaysWithoutSendSync", true);
                }
                if (daysBetween >= daysDataClear) {
                    bundle.putBoolean("hasDataToClear", true);
                }
                if (!currentSettings.isValidSync()) {
                    bundle.putBoolean("hasDownloadError", true);
                } else if (new SettingsManager().getCorrectQuestionsNum() < 28) {
                    bundle.putBoolean("hasDownloadError", true);
                }
                if (!currentSettings.isValidJS()) {
                    bundle.putBoolean("hasJSError", true);
                }
                // Any login result other than the exact string "ok" flags a login error.
                if (!currentSettings.getResult().equals("ok")) {
                    bundle.putBoolean("hasLoginError", true);
                }
                SettingsManager currentSettings2 = new SettingsManager();
                Calendar instance = Calendar.getInstance();
                boolean z2 = false;
                // On the first day of the year, flag a missing sync for today
                if (instance.get(6) == 1) {
                    // The check compares a dd/MM/yyyy string built in Locale.ROOT. A stored
                    // last-sync day in any other format never matches, so the flag is set.
                    z2 = !new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(instance.getTime()).equals(currentSettings2.getDayOfLastSync());
                }
                if (z2) {
                    bundle.putBoolean("newYearNoSync", true);
                }
                boolean z3 = false;
                // A size above 1 means at least one flag besides daysDifference. For example, with
                // both gaps at 0, thresholds of 3 and 5, and valid sync, JS and login, the bundle
                // holds only daysDifference, so the splash screen is skipped.
                if (!bundle.isEmpty() && bundle.size() > 1) {
                    CustomerMainActivity customerMainActivity = cusMainPresenter.parentActivity;
                    if (customerMainActivity != null) {
                        // When resultReceived is already true, SplashActivity is not started
                        // again, but z3 is still set. The routes check below is therefore skipped
                        // whenever a parent activity exists.
                        if (!customerMainActivity.resultReceived) {
                            Intent intent = new Intent(customerMainActivity, SplashActivity.class);
                            intent.putExtras(bundle);
                            // The launch is posted to mainHandler instead of being made here. The
                            // result comes back to the activity under request code 996.
                            CustomerMainActivity.mainHandler.post(() -> customerMainActivity.startActivityForResult(intent, 996));
                        }
                        z3 = true;
                    }
                }
                if (!z3) {
                    CustomerMainActivity customerMainActivity2 = this.activity;
                    OrdersDatabase awaitInstance = OrdersDatabase.getInstance().awaitInstance();
                    // The RuleSeriesLoader query runs on the common pool and is mapped to a
                    // Boolean. whenComplete hands the database to ResourceCloser on success and
                    // failure alike, and join blocks for the result. RoutesActivity opens only for
                    // true and only while finishing is false.
                    if (((Boolean) CompletableFuture.supplyAsync(new RuleSeriesLoader(awaitInstance, 1, "3")).thenApply(new ExtractorFunction(15)).whenComplete(new ResourceCloser(awaitInstance, 0)).join()).booleanValue() && !customerMainActivity2.finishing) {
                        customerMainActivity2.startActivityWithFlags(customerMainActivity2, RoutesActivity.class, null, -999);
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                CustomerMainPresenter cusMainPresenter2 = this.activity.presenter;
                SettingsManager currentSettings3 = new SettingsManager();
                // The literal text "null" is treated like a null or empty name, and the header
                // gets an empty string.
                String prsnName = !TextUtils.isEmpty(currentSettings3.getPrsnName()) && !currentSettings3.getPrsnName().equals("null") ? currentSettings3.getPrsnName() : "";
                String deviceName = "";
                if (!TextUtils.isEmpty(currentSettings3.getDeviceName())) {
                    deviceName = currentSettings3.getDeviceName();
                }
                String str = "0";
                // If the package lookup throws, the header shows "Version 0".
                try {
                    str = cusMainPresenter2.activity.getPackageManager().getPackageInfo(cusMainPresenter2.activity.getPackageName(), 0).versionName;
                } catch (Exception unused) {
                }
                String versionText = "Version " + str;
                CustomerMainActivity customerMainActivity3 = cusMainPresenter2.parentActivity;
                // The header views are set only when the presenter has a parent activity.
                // Otherwise this mode changes nothing on screen.
                if (customerMainActivity3 != null) {
                    View headerView = customerMainActivity3.navigationView.getHeaderView(0);
                    ((TextView) headerView.findViewById(R.id.companyName_tv)).setText(deviceName);
                    ((TextView) headerView.findViewById(R.id.username_tv)).setText(prsnName);
                    ((TextView) headerView.findViewById(R.id.versionInfo_tv)).setText(versionText);
                    return;
                }
                return;
            }
            case 4:
                this.activity.authViewModel.logoutPreviousSession();
                return;
            case 5:
                this.activity.updateSoftKeyboard();
                return;
            case 6:
                // The sendAll SyncTask runs on the shared thread pool executor rather than
                // AsyncTask's default serial executor.
                new SyncTask(this.activity, "sendAll", false, true, true, null, null)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                return;
            default: {
                // The fields assigned here, including navigationView, viewPager, pageIndicator,
                // fab and searchEditText, are the ones the other modes read later.
                CustomerMainActivity main = this.activity;
                main.messages = new DialogUtils(main);
                main.locationTracker = new GpsLocator(main, main.syncListener);
                DrawerLayout drawerLayout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
                CustomerDrawerListener drawerToggle = new CustomerDrawerListener(main, main, drawerLayout, main.toolbar);
                drawerLayout.addDrawerListener(drawerToggle);
                drawerToggle.syncState();
                (main.navigationView = (NavigationView) main.findViewById(R.id.nav_view)).setNavigationItemSelectedListener(main);
                main.viewPager = (ViewPager) main.findViewById(R.id.pager);
                main.pageIndicator = (UnderlinePageIndicator) main.findViewById(R.id.indicator);
                main.updateHeaderForMode();
                FragmentManager supportFragmentManager = main.getSupportFragmentManager();
                CustomerMainPresenter presenter = main.presenter;
                ArrayList pages = presenter.screenQueries;
                // Screen queries are loaded when the list is null or empty. Each query becomes one
                // CustomerListFragment whose pageNum argument is its index, so 3 queries give
                // pages 0, 1 and 2.
                if (pages == null || pages.size() == 0) {
                    presenter.loadScreenQueries();
                }
                int size = presenter.screenQueries.size();
                FragmentTabsAdapter adapter = new FragmentTabsAdapter(supportFragmentManager, 0);
                adapter.fragments = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    ArrayList fragments = adapter.fragments;
                    Fragment fragment = new CustomerListFragment();
                    Bundle args = new Bundle(1);
                    args.putInt("pageNum", i);
                    fragment.setArguments(args);
                    fragments.add(fragment);
                }
                main.viewPager.setAdapter(adapter);
                // An offscreen limit of size minus 1 keeps every page alive at once. With 3 pages
                // the limit is 2.
                main.viewPager.setOffscreenPageLimit(adapter.fragments.size() - 1);
                main.pageIndicator.setFades(false);
                main.pageIndicator.setFocusableInTouchMode(false);
                main.pageIndicator.setViewPager(main.viewPager);
                main.pageIndicator.setOnPageChangeListener(new CustomerPagerListener(main));
                // The post makes CustomerMainRunnable mode 1 run on a later pass of the UI thread,
                // after this setup has returned.
                main.viewPager.post(new CustomerMainRunnable(main, 1));
                main.updateFabVisibility();
                // The new-customer button is made visible only when a new-customer XML is
                // configured. An empty string leaves the button as the layout defines it.
                if (!new SettingsManager().getNewCustomerXml().equals("")) {
                    FloatingActionButton newCustomerButton = (FloatingActionButton) main.findViewById(R.id.fabNewCustomer);
                    newCustomerButton.setVisibility(View.VISIBLE);
                    newCustomerButton.setOnClickListener(new CustomerMenuClickListener(main, 1));
                }
                (main.fab = (FloatingActionButton) main.findViewById(R.id.fabRefreshGps)).setVisibility(View.GONE);
                main.fab.setOnClickListener(new CustomerMenuClickListener(main, 2));
                // finishing is reset here and set again only when the intent carries fromRouting.
                // Mode 2 reads finishing to decide whether RoutesActivity may be opened.
                main.finishing = false;
                SettingsManager settings = new SettingsManager();
                Bundle extras = main.getIntent().getExtras();
                if (extras != null) {
                    // removeExtra drops the sync message after it is shown, so a later run over
                    // the same intent does not show it twice.
                    if (extras.getString("syncMessage", "").equals("ok")) {
                        if (settings.isShowPermanentDialogAfterDownloadData()) {
                            DialogUtils.showMessage(main, "", main.getString(R.string.data_downloaded_success));
                        } else {
                            main.showMessage(main.getString(R.string.data_downloaded_success));
                        }
                        main.getIntent().removeExtra("syncMessage");
                    } else if (extras.getBoolean("fromRouting", false)) {
                        main.finishing = true;
                    }
                }
                // resultReceived starts false, so mode 2 may open the splash screen.
                main.resultReceived = false;
                (main.searchEditText = (EditText) main.findViewById(R.id.etOnlyForKeyboard)).addTextChangedListener(new TextChangeWatcher(main, 8));
                main.searchEditText.setOnKeyListener(new EnterKeyHandler(main, 1));
                main.searchEditText.requestFocus();
                // Search input starts as 4097. Mode 1 reapplies this value unless inputType has
                // been changed to 3.
                main.inputType = 4097;
                // retryCount restarts at 0 on each setup. The sync-mode choice in
                // DialogActionClick mode 3 also resets it.
                main.retryCount = 0;
                ((TextView) main.navigationView.getHeaderView(0).findViewById(R.id.versionInfo_tv)).setOnClickListener(new CustomerMenuClickListener(main, 0));
                // A still-open flag on start means the previous run did not close cleanly
                if (settings.isAppIsOpen()) {
                    // Each such start adds one to the error counter before the open flag is set
                    // again for this run.
                    settings.setErrorCounter(settings.getErrorCounter() + 1);
                }
                settings.setAppIsOpen(true);
                // After a crash restart, JobsMainActivity reopens under request code 995 only when
                // the saved Crm is complete and a saved bundle exists. loadBundle is called twice:
                // once for the check and once for the extras.
                if (main.getIntent() != null && main.getIntent().getBooleanExtra("crash", false)) {
                    WmsGeneralFunctions.reportInfo("customerMainActivity", "Restarted after crash");
                    DialogUtils.showMessage(main, main.getString(R.string.error_dialog_title), main.getString(R.string.restarted_after_crash));
                    if (OrdersHelper.isCrmComplete((Crm) CompletableFuture.supplyAsync(new SavedObjectsSupplier(main, 1)).join())
                            && OrdersHelper.loadBundle(main) != null) {
                        WmsGeneralFunctions.reportInfo("customerMainActivity", "Open JobsMainActivity after crash");
                        Intent intent = new Intent(main, JobsMainActivity.class);
                        intent.putExtras(OrdersHelper.loadBundle(main));
                        main.startActivityForResult(intent, 995);
                    }
                }
                return;
            }
        }
    }
}
