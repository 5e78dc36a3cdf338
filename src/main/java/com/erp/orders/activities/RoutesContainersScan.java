/*
 * Scans route container barcodes, from the camera or typed into a dialog, and marks each matching
 * container as loaded (all-customers mode, when the intent carries no customer) or with a delivery
 * type (single-customer mode). onCreate fills routeCustomers from the local database; the adapter
 * shows that list, updateTotals sums it and onContainerScanned changes it in place. The camera
 * provider arrives asynchronously through CameraXViewModel, so bindCamera does nothing until
 * cameraProvider is set and runs again on each onResume. Each accepted scan is written through
 * RouteQueries, after which the list is re-sorted and redrawn.
 */
package com.erp.orders.activities;

import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import app.backpress.BackPressCallback;
import database.OrdersDatabase;
import delivery.DeliveryScanType;
import scanner.BarcodeProcessor;
import app.db.RouteQueries;
import com.google.common.util.concurrent.ListenableFuture;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.dao.DaoCustomer;
import com.erp.orders.databinding.RoutesContainersScanBinding;
import com.erp.orders.adapters.RouteContainersScanAdapter;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.RouteContainer;
import com.erp.orders.entity.RouteCustomer;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.ListDividerDecoration;
import com.erp.orders.misc.MyFormatter;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.misc.camerabarcodescanner.CameraXViewModel;
import com.erp.orders.misc.camerabarcodescanner.GraphicOverlay;
import com.erp.orders.messages.CustomerIdPojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

public class RoutesContainersScan extends AppCompatActivity {
    /**
     * Used as a list index: routeCustomers.get(NONE) is the first customer, the one the scan-first
     * rule in onContainerScanned checks.
     */
    public static final int NONE = 0;

    public RoutesContainersScanBinding binding;
    /**
     * flag is set to true in onCreate and again at the end of every path through
     * onContainerScanned.
     */
    public boolean flag, formFound, exitConfirmed;
    public RouteContainersScanAdapter adapter;
    /**
     * Rebuilt from zero by updateTotals; onContainerScanned also passes their rounded values to
     * the scan script.
     */
    public double totalAmount, deliveredAmount;

    // Camera
    public BarcodeProcessor cameraHelper;
    public ProcessCameraProvider cameraProvider;
    public ImageAnalysis imageAnalysis;
    public CameraSelector cameraSelector;
    public Preview preview;
    public GraphicOverlay graphicOverlay;
    public PreviewView previewView;
    /**
     * bound is set by bindCamera; mustScanFirst comes from settings once in onCreate.
     */
    public boolean bound, mustScanFirst;

    // passed in intent
    public CustomerIdPojo customerIdPojo;

    /**
     * Holds an ArrayList in all-customers mode and a one-element Collections.singletonList
     * otherwise, which is why showRouteCustomers sorts only when there is more than one entry.
     */
    public List<RouteCustomer> routeCustomers;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = RoutesContainersScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.include2.toolbar);

        flag = true;
        formFound = false;
        totalAmount = 0;
        deliveredAmount = 0;

        // find passed data
        Bundle b = getIntent().getExtras();
        // With no extras customerIdPojo stays null, which is exactly what isAllCustomersMode
        // tests.
        if (b != null)
            customerIdPojo = (CustomerIdPojo) b.getSerializable("customerIdPojo");

        // When set, containers of other customers are refused while the first customer in the list
        // is still open (scan status 0).
        mustScanFirst = new SettingsManager().mustScanFirstAllOpenCustomerContainers();

        cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

        graphicOverlay = findViewById(R.id.graphic_overlay);
        previewView = findViewById(R.id.preview_view);
        // Create the CameraXViewModel view model
        ViewModelProvider viewModelFactory = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));
        CameraXViewModel cameraXViewModel = viewModelFactory.get(CameraXViewModel.class);
        // The view model outlives a configuration change, so the provider is requested only once;
        // a recreated activity just observes the existing LiveData again.
        if (cameraXViewModel.cameraController == null) {
            cameraXViewModel.cameraController = new androidx.lifecycle.MutableLiveData();
            // The camera provider is delivered to cameraController once it is ready (ObserverAdapter
            // mode 1 binds the camera then).
            ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(cameraXViewModel.getApplication());
            providerFuture.addListener(() -> {
                try {
                    // Runs on the main executor, so setValue is legal here and observers see the
                    // provider on the main thread.
                    cameraXViewModel.cameraController.setValue(providerFuture.get());
                } catch (Exception e) {
                    io.sentry.android.core.SentryLogcatAdapter.e("CAMERA", "Camera provider failed", e);
                }
            }, ContextCompat.getMainExecutor(cameraXViewModel.getApplication()));
        }

        cameraXViewModel.cameraController.observe(this, new ObserverAdapter(this, 1));
        cameraXViewModel.cameraStatus.observe(this, new ActivityLiveDataObserver(this, cameraXViewModel, 2));

        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 6));

        if (isAllCustomersMode()) {
            ArrayList<RouteCustomer> customers = new ArrayList<>();
            // Selects today's downloads with a branch, grouped so there is one row per branch,
            // ordered by ccccbaa descending. Because the isScannedLoaded = 0 test is in WHERE
            // rather than in the join, routes whose containers are all loaded, or that have no
            // container rows at all (NULL = 0 is not true), are left out.
            Cursor collectedCursor = OrdersDatabase.getInstance().open().rawQuery("select ccccbtabletroute.trdr as trdr, ifnull(ccccbtabletroute.trdbranch, 0) as trdbranch, ccccbtabletroute.totalPrice, ccccbtabletroute.ccccbtabletroute as ccccbtabletroute  from ccccbtabletroute left join routeCustContainers on ccccbtabletroute.ccccbtabletroute = routeCustContainers.ccccbtabletroute where Date(ccccbtabletroute.downloaddate) = Date('now') and ccccbtabletroute.trdbranch > 0 and routeCustContainers.isScannedLoaded = 0 group by ccccbtabletroute.trdbranch order by ccccbaa DESC");

            if (collectedCursor != null) {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body never runs and customers stays empty.
                collectedCursor.moveToFirst();

                while (!collectedCursor.isAfterLast()) {
                    SettingsManager settingsManager = new SettingsManager();
                    settingsManager.getDecimal();
                    settingsManager.getMtrmd();

                    Customer customer = new DaoCustomer().getCustomerById(collectedCursor.getInt(collectedCursor.getColumnIndex("trdr")),
                            collectedCursor.getInt(collectedCursor.getColumnIndex("trdbranch")));

                    RouteCustomer tempRouteCustomer = new RouteCustomer();
                    tempRouteCustomer.setCcccbtabletroute(collectedCursor.getInt(collectedCursor.getColumnIndex("ccccbtabletroute")));
                    tempRouteCustomer.setCustomer(customer);
                    // A comma decimal such as "12,5" becomes "12.5" before formatting;
                    // updateTotals later reads this value with Double.parseDouble.
                    tempRouteCustomer.setTotalPrice(OrdersHelper.formatValue(2, 0,
                            collectedCursor.getString(collectedCursor.getColumnIndex("totalPrice")).replace(",", ".")));

                    tempRouteCustomer.setContainers(RouteQueries.loadRouteContainers(tempRouteCustomer.getCcccbtabletroute()));
                    customers.add(tempRouteCustomer);
                    collectedCursor.moveToNext();
                }
                collectedCursor.close();
            }
            // Closed only after every row has loaded its containers through RouteQueries.
            OrdersDatabase.getInstance().close();
            routeCustomers = customers;
        } else {
            // Both ids arrive as strings; a value that is not an integer throws
            // NumberFormatException here.
            Customer customer = new DaoCustomer().getCustomerById(Integer.parseInt(customerIdPojo.trdr()),
                    Integer.parseInt(customerIdPojo.trdbranch()));

            OrdersDatabase customerDB = OrdersDatabase.getInstance().awaitInstance();

            // Unlike the all-customers query, this one has no date filter and no scan-state
            // filter, so containers that are already scanned are loaded too and show as done.
            Cursor collectedCursor = customerDB.db.rawQuery("""
                    SELECT
                        ccccbtabletroute.trdr AS trdr,
                        IFNULL(ccccbtabletroute.trdbranch, 0) AS trdbranch,
                        ccccbtabletroute.totalPrice,
                        ccccbtabletroute.ccccbtabletroute AS ccccbtabletroute
                    FROM
                        ccccbtabletroute
                    LEFT JOIN
                        routeCustContainers ON ccccbtabletroute.ccccbtabletroute = routeCustContainers.ccccbtabletroute
                    WHERE
                        trdr = ?
                        AND trdbranch = ?
                        AND ccccbtabletroute.trdbranch > 0
                    GROUP BY
                        ccccbtabletroute.trdbranch;
                    """, new String[]{customerIdPojo.trdr(), customerIdPojo.trdbranch()});

            // A single object is reused for every row, so if the query returns several rows the
            // setters of the last row win. If no row comes back, nothing is set on it.
            RouteCustomer tempRouteCustomer = new RouteCustomer();
            if (collectedCursor != null) {
                collectedCursor.moveToFirst();

                while (!collectedCursor.isAfterLast()) {
                    SettingsManager settingsManager = new SettingsManager();
                    settingsManager.getDecimal();
                    settingsManager.getMtrmd();

                    tempRouteCustomer.setCcccbtabletroute(collectedCursor.getInt(collectedCursor.getColumnIndex("ccccbtabletroute")));
                    tempRouteCustomer.setCustomer(customer);
                    tempRouteCustomer.setTotalPrice(OrdersHelper.formatValue(2, 0,
                            collectedCursor.getString(collectedCursor.getColumnIndex("totalPrice")).replace(",", ".")));
                    tempRouteCustomer.setContainers(RouteQueries.loadRouteContainers(tempRouteCustomer.getCcccbtabletroute()));
                    collectedCursor.moveToNext();
                }
                collectedCursor.close();
            }
            OrdersDatabase.getInstance().close();
            // Wrapped as a list of one, so the adapter and updateTotals handle both modes the same
            // way.
            routeCustomers = Collections.singletonList(tempRouteCustomer);
        }

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(RoutesContainersScan.this, RecyclerView.VERTICAL, false));
        ListDividerDecoration divider = new ListDividerDecoration(this);
        binding.recyclerView.addItemDecoration(divider);

        // The adapter is told the mode, matching the loaded-or-delivered rule that updateTotals
        // and onContainerScanned use.
        adapter = new RouteContainersScanAdapter(this, isAllCustomersMode());
        binding.recyclerView.setAdapter(adapter);

        adapter.swapData(routeCustomers);

        // Deleting a customer's scans asks first; the scans of containers sharing its parent
        // containers go with them (RouteCustomerSelectListener).
        adapter.setRouteContainersScanInterface((position, ccccbtabletroute) -> new AlertDialog.Builder(this)
                .setMessage("Θέλετε να ακυρώσετε τις σαρώσεις του πελάτη;")
                .setPositiveButton(R.string.yes, new RouteCustomerSelectListener(this, position,
                        (List) routeCustomers.get(position).getContainers().stream().map(new ExtractorFunction(4)).collect(Collectors.toList())))
                .setNegativeButton(R.string.no, null)
                .show());

        // Fills the counters for the loaded state before any scan happens.
        updateTotals();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.activity_scan_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Goes through the back-press dispatcher, so the callback registered in onCreate decides
        // whether the activity actually closes.
        if (item.getItemId() == R.id.tick)
            onBackPressed();

        if (item.getItemId() == R.id.action_btn) {
            View alertDialogBarcodeSearch = LayoutInflater.from(RoutesContainersScan.this).inflate(R.layout.dialog_barcode_search, null);

            EditText barcodeText = alertDialogBarcodeSearch.findViewById(R.id.barcode);
            Button closeBtn = alertDialogBarcodeSearch.findViewById(R.id.cancel_btn);
            Button acceptBtn = alertDialogBarcodeSearch.findViewById(R.id.accept_btn);

            AlertDialog.Builder barcodeAlert = new AlertDialog.Builder(RoutesContainersScan.this);
            barcodeAlert.setView(alertDialogBarcodeSearch);
            // Not cancelable, so only the dialog's own buttons close it.
            barcodeAlert.setCancelable(false);
            AlertDialog showAlert = barcodeAlert.create();

            showAlert.show();

            // The accept button takes the typed code (ScanClickListener mode 0), the close button only closes (mode 1).
            closeBtn.setOnClickListener(new ScanClickListener(this, showAlert, barcodeText));
            acceptBtn.setOnClickListener(new ScanClickListener(this, barcodeText, showAlert));
        }
        // Returns false even after handling either item.
        return false;
    }

    /**
     * The mode depends only on whether a customer was passed in the intent.
     */
    public final boolean isAllCustomersMode() {
        return customerIdPojo == null;
    }

    /**
     * Recounts everything from the current flags. Example: customers priced "10.5" and "4", the
     * second with scan status 2, give total 14.5, delivered 4 and "1/2" customers.
     */
    public final void updateTotals() {
        totalAmount = 0;
        deliveredAmount = 0;
        int customerCompleted = 0;
        int containerScannedCounter = 0;
        int containers = 0;

        for (RouteCustomer routeCustomer : routeCustomers) {
            containers += routeCustomer.getContainers().size();
            totalAmount += Double.parseDouble(routeCustomer.getTotalPrice());

            // Status 2 is set by onContainerScanned once every container of the customer is
            // scanned.
            if (routeCustomer.getScanStatus() == 2) {
                customerCompleted += 1;
                deliveredAmount += Double.parseDouble(routeCustomer.getTotalPrice());
            }

            // A container counts as scanned when it is loaded (all-customers mode) or has any
            // delivery type other than NOT_MARKED_AS_DELIVERED (single-customer mode).
            for (RouteContainer container : routeCustomer.getContainers())
                if ((isAllCustomersMode() && container.isScannedLoaded()) ||
                        (!isAllCustomersMode() && container.getScanDeliveryType() != DeliveryScanType.NOT_MARKED_AS_DELIVERED))
                    containerScannedCounter += 1;
        }

        binding.tvTotalCustomers.setText(customerCompleted + "/" + routeCustomers.size());
        binding.tvTotalContainers.setText(containerScannedCounter + "/" + containers);

        MyFormatter formatter = new MyFormatter();
        binding.tvTotalPrice.setText(formatter.round(totalAmount, "value", 0) + " €");
        binding.tvScannedPrice.setText(formatter.round(deliveredAmount, "value", 0) + " €");
    }

    /**
     * Sorts in place by scan status, so open customers (0) come first, then reset ones (1), then
     * complete ones (2). List.sort is stable, so the query order is kept within each status.
     * Because routeCustomers itself is passed in, index 0 becomes the first open customer for the
     * scan-first rule.
     */
    public final void showRouteCustomers(List<RouteCustomer> customer) {
        if (customer.size() > 1)
            customer.sort(Comparator.comparingInt(RouteCustomer::getScanStatus));

        adapter.swapData(customer);

        updateTotals();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On the first resume the provider is usually still null and nothing binds; the provider
        // observer binds the camera once it arrives.
        bindCamera();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops frame processing while the activity is not visible; bindCamera creates a new
        // processor on resume.
        if (cameraHelper != null)
            cameraHelper.stop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (cameraHelper != null)
            cameraHelper.stop();
    }

    public final void bindCamera() {
        // Unbind all use cases if the provider is ready
        if (cameraProvider != null) {
            // Clears the use cases of any earlier call, so repeated resumes do not stack previews
            // and analyzers on the lifecycle.
            cameraProvider.unbindAll();

            //  Set the resolution of the image for the Camera Preview
            preview = new Preview.Builder().setTargetResolution(new Size(480, 720)).build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            cameraProvider.bindToLifecycle(RoutesContainersScan.this, cameraSelector, preview);

            // The old processor is stopped before it is replaced, so two processors never run at
            // once.
            if (cameraHelper != null)
                cameraHelper.stop();

            cameraHelper = new BarcodeProcessor(RoutesContainersScan.this, getApplication());

            //  Set the resolution of the image for the Analysis
            imageAnalysis = new ImageAnalysis.Builder().setTargetResolution(new Size(480, 720))
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
            // Set before the analyzer is attached, so the first frame sizes the overlay.
            bound = true;

            // results are delivered on the main thread
            Executor executor = ContextCompat.getMainExecutor(RoutesContainersScan.this);
            imageAnalysis.setAnalyzer(executor, new RoutesActivityResultCallback(RoutesContainersScan.this));

            cameraProvider.bindToLifecycle(RoutesContainersScan.this, cameraSelector, imageAnalysis);
        }
    }

    /**
     * Resets one customer's scans, with rcusId used as an index into routeCustomers. The database
     * rows are cleared with an empty container code, and every in-memory container is cleared in
     * the same way. Status 1 then sorts the customer between open and complete ones.
     */
    public final void markCustomerScanned(int rcusId, int cccbTableTroute) {
        DeliveryScanType deliveryScanType = DeliveryScanType.NOT_MARKED_AS_DELIVERED;

        if (isAllCustomersMode())
            RouteQueries.setContainerLoaded(cccbTableTroute, "", false);
        else
            RouteQueries.updateContainerScan(cccbTableTroute, "", deliveryScanType, "");

        routeCustomers.get(rcusId).setScanStatus(1);

        for (RouteContainer container : routeCustomers.get(rcusId).getContainers())
            if (isAllCustomersMode())
                container.setScannedLoaded(false);
            else
                container.setScanDeliveryType(deliveryScanType);

        showRouteCustomers(routeCustomers);
    }

    /**
     * Walks the customers in list order. A trimmed barcode matches a container's own code or its
     * parent code. Matching does not stop at the first hit, so a parent code marks every child
     * container, and this can happen in more than one customer. Results are reported in order of
     * priority: script handled, wrong open customer, duplicate, not found, success.
     */
    public final void onContainerScanned(String barcode, DeliveryScanType deliveryType) {
        RouteContainer containerMatch = null;
        boolean scannedMoreThanOnce = false, alreadyScanned = false, scannedForm = false, scriptHandled = false;

        for (RouteCustomer routeCustomer : routeCustomers) {
            // while the first customer is open, only its containers may be scanned
            if (mustScanFirst &&
                    routeCustomers.get(NONE).getScanStatus() == 0 &&
                    routeCustomer.getCustomer().getTrdbranch().getTrdbranch() !=
                            routeCustomers.get(NONE).getCustomer().getTrdbranch().getTrdbranch()) {
                // Example: the first customer is open and the code matched none of its containers;
                // on reaching the second customer, scannedForm becomes true and the loop stops. If
                // the first customer did match, scannedForm stays false and the scan succeeds.
                scannedForm = containerMatch == null;
                break;
            }

            for (RouteContainer container : routeCustomer.getContainers()) {
                if (!barcode.trim().equals(container.getContainer()) &&
                        !barcode.trim().equals(container.getParentContainer()))
                    continue;

                // A duplicate stops only this inner loop; the else branch below then ends the
                // outer loop.
                if (isAllCustomersMode() && container.isScannedLoaded()) {
                    alreadyScanned = true;
                    break;
                }

                if (!isAllCustomersMode() && container.getScanDeliveryType() != DeliveryScanType.NOT_MARKED_AS_DELIVERED) {
                    scannedMoreThanOnce = true;
                    break;
                }

                if (isAllCustomersMode()) {
                    String containerCode = container.getContainer();
                    MyFormatter formatter = new MyFormatter();
                    // The amounts are those of the last updateTotals call, that is, before this
                    // scan is counted.
                    List<String> scanValues = Arrays.asList(formatter.round(deliveredAmount, "value", 0),
                            formatter.round(totalAmount, "value", 0), containerCode);
                    SoactionController controller = new SoactionController(this);
                    controller.getCrm().setRouteCustomerScan(routeCustomer);
                    controller.getCrm().setRouteContainerScanValues(scanValues);
                    // Only in all-customers mode: when the script reports that it handled the
                    // scan, the container is neither marked nor saved, and the method returns
                    // early with a low tone.
                    scriptHandled = OrdersHelper.evaluateScriptInThread("ON_ROUTE_CONTAINER_SCAN");
                }
                if (scriptHandled)
                    break;

                if (isAllCustomersMode()) {
                    container.setScannedLoaded(true);
                    RouteQueries.setContainerLoaded(routeCustomer.getCcccbtabletroute(), container.getContainer(), container.isScannedLoaded());
                } else {
                    container.setScanDeliveryType(deliveryType);
                    RouteQueries.updateContainerScan(routeCustomer.getCcccbtabletroute(), container.getContainer(), container.getScanDeliveryType(),
                            OrdersHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
                }
                containerMatch = container;
            }

            // containerMatch carries over from earlier customers, so the contains check limits the
            // completeness test to the customer that matched in this pass.
            if (containerMatch != null && routeCustomer.getContainers().contains(containerMatch)) {
                boolean isComplete = true;
                for (RouteContainer container : routeCustomer.getContainers())
                    if ((isAllCustomersMode() && !container.isScannedLoaded()) || (!isAllCustomersMode() && container.getScanDeliveryType() == DeliveryScanType.NOT_MARKED_AS_DELIVERED)) {
                        isComplete = false;
                        break;
                    }

                WmsGeneralFunctions.generateAndPlayTone(2600.0d);
                // Any new match makes the customer open (0) or complete (2), so a customer reset
                // to 1 returns to open.
                routeCustomer.setScanStatus(isComplete ? 2 : 0);
            } else
                if (alreadyScanned || scannedMoreThanOnce || scriptHandled)
                    break;
        }

        if (scriptHandled) {
            flag = true;
            WmsGeneralFunctions.generateAndPlayTone(700.0d);
            return;
        }
        // Failure tones: 700 Hz for a refused or unknown code and 1100 Hz for a duplicate; each
        // failure path sets flag back to true.
        if (scannedForm) {
            DialogUtils.showToast(Toast.LENGTH_LONG, RoutesContainersScan.this,
                    "Υπάρχει ανοιχτός πελάτης και το barcode που σκανάρατε δεν αντιστοιχεί στον πελάτη αυτόν.");
            flag = true;
            WmsGeneralFunctions.generateAndPlayTone(700.0d);
            return;
        }

        if (alreadyScanned || scannedMoreThanOnce) {
            DialogUtils.showToast(Toast.LENGTH_LONG, RoutesContainersScan.this, "Το barcode έχει ξανά σκαναριστεί.");
            flag = true;
            WmsGeneralFunctions.generateAndPlayTone(1100.0d);
            return;
        }

        if (containerMatch == null) {
            DialogUtils.showToast(Toast.LENGTH_LONG, RoutesContainersScan.this,"Το barcode δεν βρέθηκε.");
            flag = true;
            WmsGeneralFunctions.generateAndPlayTone(700.0d);
            return;
        }

        // Only a successful scan re-sorts and redraws the list and its totals.
        showRouteCustomers(routeCustomers);
        flag = true;
    }

    @Override
    public final void finish() {
        // Single-customer mode returns RESULT_OK with "result" = 1 to the caller; all-customers
        // mode finishes without setting a result.
        if (isAllCustomersMode()) {
            super.finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", 1);
            setResult(Activity.RESULT_OK, intent);
            super.finish();
        }
    }

    /**
     * Asks for confirmation before leaving, since the message warns that scans can no longer be
     * cancelled afterwards; only the yes button carries on, through RoutesScanBackListener mode 0.
     */
    public static void showErrorDialog(RoutesContainersScan context) {
        AlertDialog.Builder materialAlertDialogBuilder = new AlertDialog.Builder(context);

        materialAlertDialogBuilder.setTitle("Είστε σίγουρος;");
        materialAlertDialogBuilder.setMessage("Μετά την έξοδο δεν θα μπορείτε να ακυρώσετε κανένα από τα κιβώτια που έχετε σκανάρει.");

        materialAlertDialogBuilder.setCancelable(false);
        materialAlertDialogBuilder.setPositiveButton(R.string.yes, new RoutesScanBackListener(context, 0));
        materialAlertDialogBuilder.setNegativeButton(R.string.no, null);
        materialAlertDialogBuilder.show();
    }
}
