package com.erp.orders.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.databinding.RoutesActivityBinding;
import com.erp.orders.databinding.RoutesLandBinding;
import com.erp.orders.databinding.RoutesVertBinding;
import com.erp.orders.messages.CustomerIdPojo;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.SavedObjectsSupplier;
import com.erp.orders.network.SyncTask;
import com.erp.orders.viewmodels.SalesmanAuthViewModel;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import app.db.RouteQueries;
import app.task.TaskRunner;

/**
 * The delivery route of the day: one stop (route customer) at a time, chosen with the seek bar or
 * the previous/next buttons (RoutesSeekBarListener fills the stop's views). From a stop the
 * delivery or pickup screen opens (RoutesCallbacks), its containers are scanned
 * (RoutesContainersScan) and its bus distributions open. Screens opened from here report back
 * through RoutesActivityResultCallback: 1 finishes the stop, any other result reloads the route.
 */
public class RoutesActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The day's stops: TRDR, NAME, ACTSTATUS, TRDBRANCH, CCCCBTABLETROUTE (RouteQueries.loadRouteCustomers). */
    public ArrayList<HashMap<String, String>> routeCustomers = new ArrayList<>();
    public int currentIndex, finishedCount;
    public boolean hasPendingUpdate, isSearching, scanPending, entryFinished, isConnected;

    public SoactionController soactionController;
    public SalesmanAuthViewModel salesmanAuthViewModel;
    public final RoutesCallbacks callbacks = new RoutesCallbacks(this);

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public SeekBar customersSeekBar;
    public Button previousButton, nextButton, finishButton, visitButton, receiptButton, navigateButton, searchButton;
    public EditText statusLayout, noteField, quantityField, filterInput, searchEditText;
    public TextView progressText, hintText, statusLabel;
    public TextView findocValueText, findocNumText, findocListText, generalBalText, demandBalText,
            branchBalText, demandBalBranchText, containerNumText;
    public ScrollView scrollView;
    public View contentLayout;
    public RecyclerView recyclerView;
    public Menu menu;
    public boolean menuVisible = true;
    /** Cleared when a stop is selected, set again when a soaction of the stop starts or ends (RoutesCallbacks). */
    public boolean buttonsEnabled;

    /** Screens opened for a stop; their result (the "result" extra, else the result code) goes to RoutesActivityResultCallback. */
    public final ActivityResultLauncher<Intent> screenLauncher = registerForActivityResult(new ActivityResultContract<Intent, Integer>() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent intent) {
            return intent;
        }

        @Override
        public Integer parseResult(int resultCode, Intent data) {
            return data != null && data.hasExtra("result") ? data.getIntExtra("result", resultCode) : resultCode;
        }
    }, new RoutesActivityResultCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoutesActivityBinding binding = RoutesActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(findViewById(R.id.toolbar));
        drawerLayout = binding.drawerLayout;
        navigationView = binding.navView;
        navigationView.setNavigationItemSelectedListener(this);

        // The stop's views, under the toolbar: the vertical or the landscape layout, same ids
        // (landscape has no coordinates hint).
        ViewGroup content = (ViewGroup) binding.getRoot().getChildAt(0);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            RoutesLandBinding.inflate(getLayoutInflater(), content, true);
        else
            RoutesVertBinding.inflate(getLayoutInflater(), content, true);
        getLayoutInflater().inflate(R.layout.routes_bus_distribution, content, true);

        customersSeekBar = findViewById(R.id.seekbar);
        previousButton = findViewById(R.id.btPrevious);
        nextButton = findViewById(R.id.btNext);
        finishButton = findViewById(R.id.btSkip);
        visitButton = findViewById(R.id.btVisit);
        receiptButton = findViewById(R.id.btReceipt);
        navigateButton = findViewById(R.id.btNavigate);
        statusLayout = findViewById(R.id.etCust);
        noteField = findViewById(R.id.etAddress);
        quantityField = findViewById(R.id.etArea);
        filterInput = findViewById(R.id.etPhone1);
        progressText = findViewById(R.id.tvSeek);
        hintText = findViewById(R.id.tvNoCoordinates);
        scrollView = findViewById(R.id.scrollView);
        findocValueText = findViewById(R.id.tvFindocValue);
        findocNumText = findViewById(R.id.tvFindocNum);
        findocListText = findViewById(R.id.tvFindocList);
        generalBalText = findViewById(R.id.tvGeneralBal);
        demandBalText = findViewById(R.id.tvDemandBal);
        branchBalText = findViewById(R.id.tvBranchBal);
        demandBalBranchText = findViewById(R.id.tvDemandBalBranch);
        containerNumText = findViewById(R.id.tvContainerNum);
        contentLayout = findViewById(R.id.routesBusLayout);
        statusLabel = findViewById(R.id.routesBusTotal);
        recyclerView = findViewById(R.id.routesBusList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        soactionController = new SoactionController(this);
        salesmanAuthViewModel = new ViewModelProvider(this).get(SalesmanAuthViewModel.class);
        salesmanAuthViewModel.errorState.observe(this, new RoutesResultObserver(this, 0));
        salesmanAuthViewModel.loadingState.observe(this, new RoutesResultObserver(this, 1));

        customersSeekBar.setOnSeekBarChangeListener(new RoutesSeekBarListener(this));
        previousButton.setOnClickListener(v -> customersSeekBar.setProgress(currentIndex));
        nextButton.setOnClickListener(v -> customersSeekBar.setProgress(currentIndex + 2));
        finishButton.setOnClickListener(v -> new Thread(new RoutesDeferredTask(this, 0)).start());
        visitButton.setOnClickListener(v -> chooseScreen());
        navigateButton.setOnClickListener(v -> navigate());
        // A tap on the left half of the customer field steps back, on the right half forward.
        statusLayout.setOnTouchListener(new SplitTouchListener(this, getResources().getDisplayMetrics().widthPixels));

        routeCustomers = RouteQueries.loadRouteCustomers();
        refreshProgress();

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("startDownload", false))
            loadRouteTrades();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sign-in check: a false result opens the sign-in screen (RoutesResultConsumer mode 0).
        CompletableFuture.supplyAsync(new SavedObjectsSupplier(this, 3)).thenAccept(new RoutesResultConsumer(this, 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.routes_menu, menu);
        this.menu = menu;
        for (int i = 0; i < menu.size(); i++)
            menu.getItem(i).setVisible(menuVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.routesMenuScanLoad) {
            screenLauncher.launch(new Intent(this, RoutesContainersScan.class));
        } else if (id == R.id.routesMenuScanDelivery) {
            if (currentIndex < routeCustomers.size()) {
                Intent intent = new Intent(this, RoutesContainersScan.class);
                intent.putExtra("customerIdPojo", new CustomerIdPojo(routeCustomers.get(currentIndex).get("TRDR"),
                        routeCustomers.get(currentIndex).get("TRDBRANCH")));
                screenLauncher.launch(intent);
            }
        } else if (id == R.id.routesMenuDownload) {
            loadRouteTrades();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.nav_check_data:
                // The mail is sent off the main thread (TaskRunner 19: MailSend), its end is told to
                // RoutesCallbacks.
                new Thread(new TaskRunner(19, this, callbacks, false)).start();
                return true;
            default:
                // Everything else lives on the main screen.
                finish();
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Θέλετε να κλείσετε την εφαρμογή;")
                .setPositiveButton(R.string.yes, new DialogClickListener2(this, 6))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Downloads the day's route (sync question "routecust"); RoutesSyncCallback reloads the stops. */
    public final void loadRouteTrades() {
        new SyncTask(this, "routecust", true, false, true, new RoutesSyncCallback(this), null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Shows a route result on screen and reloads the stops (they may have changed). */
    public static void handleResult(RoutesActivity activity, String message) {
        activity.routeCustomers = RouteQueries.loadRouteCustomers();
        activity.refreshProgress();
        showMessage(activity, message);
    }

    public static void showMessage(RoutesActivity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message == null ? "" : message, Snackbar.LENGTH_LONG).show();
    }

    /** Opens the jobs screen for the stop in view: flag is its mode, dialogChoice the job chosen, title its title. */
    public static void openScreen(RoutesActivity activity, int flag, int dialogChoice, String title) {
        if (activity.currentIndex >= activity.routeCustomers.size())
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        bundle.putInt("dialogChoice", dialogChoice);
        bundle.putInt("trdr", Integer.parseInt(activity.routeCustomers.get(activity.currentIndex).get("TRDR")));
        bundle.putInt("trdbranch", Integer.parseInt(activity.routeCustomers.get(activity.currentIndex).get("TRDBRANCH")));
        bundle.putBoolean("fromRoutes", true);
        bundle.putString("title", title);
        activity.openJobs(bundle);
    }

    /** Opens the bus distribution with this id for the stop in view (InventoryAdapter row click): the receipt screen alone (mode 4), as a route's receipt opens. */
    public final void openBusDistribution(int busDistribution) {
        if (currentIndex >= routeCustomers.size())
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 4);
        bundle.putInt("dialogChoice", 0);
        bundle.putInt("trdr", Integer.parseInt(routeCustomers.get(currentIndex).get("TRDR")));
        bundle.putInt("trdbranch", Integer.parseInt(routeCustomers.get(currentIndex).get("TRDBRANCH")));
        bundle.putInt("busDistribution", busDistribution);
        bundle.putBoolean("fromRoutes", true);
        openJobs(bundle);
    }

    public final void openJobs(Bundle bundle) {
        Intent intent = new Intent(this, JobsMainActivity.class);
        intent.putExtras(bundle);
        screenLauncher.launch(intent);
    }

    /** The delivery or the pickup screen for the stop (RoutesCallbacks). */
    public final void chooseScreen() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.routes_visit_choice)
                .setPositiveButton(R.string.task_delivery_screen, (d, w) -> callbacks.onPrimaryAction())
                .setNegativeButton(R.string.task_pickup_screen, (d, w) -> callbacks.onSecondaryAction())
                .show();
    }

    /** Navigation to the stop: the coordinates when it has them, else its address. */
    public final void navigate() {
        if (currentIndex >= routeCustomers.size())
            return;
        ArrayList<String> coords = RouteQueries.loadCoordinates(routeCustomers.get(currentIndex).get("TRDR"),
                routeCustomers.get(currentIndex).get("TRDBRANCH"));
        String target = isConnected && coords.size() > 1 ? coords.get(0) + "," + coords.get(1)
                : Uri.encode(noteField.getText() + " " + quantityField.getText());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + target)));
        } catch (Exception e) {
            showMessage(this, "Δεν βρέθηκε εφαρμογή πλοήγησης.");
        }
    }

    /** After the stops were (re)loaded: the seek bar covers them and the stop in view is shown again. */
    public final void refreshProgress() {
        finishedCount = 0;
        for (HashMap<String, String> customer : routeCustomers)
            if ("3".equals(customer.get("ACTSTATUS")))
                finishedCount++;
        if (routeCustomers.isEmpty()) {
            currentIndex = 0;
            progressText.setText(R.string.routes_no_customers);
            updateTitle();
            return;
        }
        if (currentIndex >= routeCustomers.size())
            currentIndex = routeCustomers.size() - 1;
        customersSeekBar.setMax(routeCustomers.size());
        // setProgress reaches the listener only when the progress changes.
        if (customersSeekBar.getProgress() == currentIndex + 1)
            new RoutesSeekBarListener(this).onProgressChanged(customersSeekBar, currentIndex + 1, false);
        else
            customersSeekBar.setProgress(currentIndex + 1);
    }

    /** Fills the stop's documents, balances and containers (RouteQueries.loadRouteBalances); onUiThread when called off it. */
    public final void loadCustomerDetails(String trdr, String trdbranch, boolean hasBranch, boolean onUiThread) {
        ArrayList balances = RouteQueries.loadRouteBalances(trdr, trdbranch);
        Runnable fill = () -> {
            boolean found = balances.size() >= 9;
            findocValueText.setText(found ? (String) balances.get(0) + " €" : "");
            findocNumText.setText(found ? (String) balances.get(1) : "");
            findocListText.setText(found ? (String) balances.get(3) : "");
            generalBalText.setText(found ? (String) balances.get(4) : "");
            demandBalText.setText(found ? (String) balances.get(5) : "");
            branchBalText.setText(found && hasBranch ? (String) balances.get(6) : "");
            demandBalBranchText.setText(found && hasBranch ? (String) balances.get(7) : "");
            containerNumText.setText(found ? (String) balances.get(8) : "");
        };
        if (onUiThread)
            runOnUiThread(fill);
        else
            fill.run();
    }

    public final void showMenuItem() {
        menuVisible = true;
        invalidateOptionsMenu();
    }

    public final void setButtonsEnabled(boolean enabled) {
        buttonsEnabled = enabled;
    }

    /** A finished stop ("sent") takes no new visit. */
    public final void setSendingState(boolean sent) {
        visitButton.setEnabled(!sent);
        receiptButton.setEnabled(!sent);
    }

    public final void checkEntryFinished() {
        entryFinished = currentIndex < routeCustomers.size() && "3".equals(routeCustomers.get(currentIndex).get("ACTSTATUS"));
    }

    public final void updateTitle() {
        setTitle(getString(R.string.routes_title, finishedCount, routeCustomers.size()));
    }

    /** The stop came back finished (result 1): marked done, counted, its documents sent (RoutesDeferredTask). */
    public final void finishVisit() {
        new Thread(new RoutesDeferredTask(this, 5)).start();
    }

    /** The finish button without an order: the stop is left for now and the next one shown. */
    public final void markSkipped() {
        runOnUiThread(() -> {
            if (currentIndex + 1 < routeCustomers.size())
                customersSeekBar.setProgress(currentIndex + 2);
            else
                DialogUtils.showToast(0, this, "Ήταν ο τελευταίος πελάτης του δρομολογίου.");
        });
    }

    /** Sends the stop's documents to the server (online mode). */
    public final void sendReceipts(ArrayList findocs) {
        new SyncTask(this, "sendAll", false, true, true, null, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The delayed send of the stop's documents (posted by RoutesDeferredTask). */
    public final void updateRouteList(ArrayList findocs) {
        sendReceipts(findocs);
    }

    /** After the sync mode was switched: the header shows the new state. */
    public final void refreshSync() {
        runOnUiThread(new RoutesDeferredTask(this, 3));
    }
}
