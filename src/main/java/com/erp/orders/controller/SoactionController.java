package com.erp.orders.controller;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.OrdersApplication;
import com.erp.orders.activities.QuestionsActivity;
import com.erp.orders.activities.SoactionLocationCallback;
import com.erp.orders.dao.DaoCustomer;
import com.erp.orders.dao.DaoSale;
import com.erp.orders.databinding.SoactionDialogBinding;
import com.erp.orders.entity.BarcodeRules;
import com.erp.orders.entity.Crm;
import com.erp.orders.entity.Customer;
import com.erp.orders.entity.Receipt;
import com.erp.orders.entity.Sale;
import com.erp.orders.entity.SoactionSeries;
import com.erp.orders.misc.BarcodeRulesSupplier;
import com.erp.orders.misc.DeviceIdProvider;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.GpsLocator;
import com.erp.orders.misc.HexEscapingWriter;
import com.erp.orders.misc.LocationCallback;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.SavedObjectsSupplier;
import com.erp.orders.model.Soaction;
import com.google.gson.GsonBuilder;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.dbloader.RuleSeriesLoader;
import database.OrdersDatabase;

/**
 * Holds the current CRM (visit) state, OrdersApplication.crm, for the start and the screens, and
 * runs the start of a soaction: choice of action, GPS check, soaction row. The state is saved in
 * the "SavedObjects" preferences (OrdersHelper.saveCrm) and read back by initCrm.
 */
public class SoactionController {
    private final OrdersApplication app;
    private final Context context;
    private final SoactionCallback callback;
    // The action chosen in the dialog (0 visit, 1 phone call, 2 view) or the one the screen was opened with.
    private int soactionChoice;

    private View clickedView;
    private List soactionSeries = new ArrayList();
    private boolean soactionStarting;
    private String latitude = "0";
    private String longitude = "0";
    private String comments = "";
    private String signatureAuthor = "";
    private String signatureLabel = "";

    private AlertDialog optionsDialog;
    private AlertDialog gpsDialog;
    private AlertDialog progressDialog;
    private GpsLocator gpsTracker;
    private CountDownTimer locationTimer;
    private LocationCallback locationReceiver;
    public LocationCallback fusedLocationReceiver;

    public SoactionController(Context context) {
        this(context, null, 0);
    }

    public SoactionController(Context context, int soactionChoice) {
        this(context, null, soactionChoice);
    }

    public SoactionController(Context context, SoactionCallback callback, int soactionChoice) {
        this.context = context;
        this.app = (OrdersApplication) context.getApplicationContext();
        this.callback = callback;
        this.soactionChoice = soactionChoice;
    }

    // ---------------------------------------------------------------- CRM state

    /**
     * Reads the saved Crm back; without one (or an incomplete one) a new Crm is set up from the
     * settings. The barcode rules and the expenses are filled in before the future completes.
     */
    public CompletableFuture<Void> initCrm() {
        return CompletableFuture.supplyAsync(new SavedObjectsSupplier(app, 1)).thenAccept(saved -> {
            Crm crm = (Crm) saved;
            if (!OrdersHelper.isCrmComplete(crm)) {
                SettingsManager settings = new SettingsManager();
                crm = new Crm();
                crm.setSalesman(String.valueOf(settings.getSalesman()));
                crm.setLicenseType(settings.getLicenseType());
                crm.setCreditControl(settings.getCreditControl());
            }
            app.crm = crm;
        }).thenCompose(v -> CompletableFuture.supplyAsync(new BarcodeRulesSupplier(1))
                .thenAccept(new SoactionResultConsumer(this, 0)))
                .thenCompose(v -> CompletableFuture.supplyAsync(() -> DaoSale.getExpns(0))
                .thenAccept(new SoactionResultConsumer(this, 1)));
    }

    public Crm getCrm() {
        if (app.crm == null) app.crm = new Crm();
        return app.crm;
    }

    public void setCrm(Crm crm) {
        app.crm = crm;
    }

    /** True while a soaction (visit) has been started and not closed. */
    public boolean hasCrm() {
        return getCrm().getSoaction() > 0;
    }

    public int getSoaction() {
        return getCrm().getSoaction();
    }

    /** The type of the current soaction's series (0 when there is none). */
    public int getSoactionType() {
        return new DaoCustomer().getSoactionType(getSoaction());
    }

    public boolean isSoactionStarting() {
        return soactionStarting;
    }

    /** Reads the current soaction's code back from its row. */
    public void updateSoactionCode() {
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        android.database.Cursor cursor = database.db.rawQuery("select soactionCode from soaction where soaction = ?",
                new String[]{String.valueOf(getSoaction())});
        if (cursor.moveToFirst()) getCrm().setSoactionCode(cursor.getString(0));
        cursor.close();
        OrdersDatabase.getInstance().close();
        OrdersHelper.saveCrm(app, getCrm());
    }

    public String getItemQueriesCode() {
        return new SettingsManager().getItemQueriesCode();
    }

    public Customer getCustomer() {
        return getCrm().getCustomer();
    }

    public void initCustomer(int trdr, int trdbranch) {
        getCrm().setCustomer(new DaoCustomer().getCustomerById(trdr, trdbranch));
        getCrm().setSalesman(String.valueOf(new SettingsManager().getSalesman()));
        // The barcode rules as the last download left them in the settings (the matching-rules dialogs read them here).
        onBarcodeRulesLoaded(this, (BarcodeRules) new BarcodeRulesSupplier(1).get());
    }

    public boolean isTrdbranch() {
        Customer customer = getCustomer();
        return customer != null && customer.getTrdbranch() != null && customer.getTrdbranch().getTrdbranch() > 0;
    }

    public Sale getSale() {
        return getCrm().getSale();
    }

    public void setSale(Sale sale) {
        getCrm().setSale(sale);
    }

    public void initSale() {
        Sale sale = new Sale();
        sale.setSoaction(getSoaction());
        getCrm().setSale(sale);
    }

    public Receipt getReceipt() {
        return getCrm().getReceipt();
    }

    public void setReceipt(Receipt receipt) {
        getCrm().setReceipt(receipt);
    }

    public void initReceipt() {
        getCrm().setReceipt(new Receipt());
    }

    public static void onBarcodeRulesLoaded(SoactionController controller, BarcodeRules rules) {
        controller.getCrm().setBarcodeRules(rules);
    }

    public static void onItemsLoaded(SoactionController controller, List expns) {
        controller.getCrm().setExpns(expns);
    }

    // ---------------------------------------------------------------- start of a soaction

    /** Shows the choice of action (visit, phone call, view) for the customer row in view. */
    public void dialogChooseAndStartAction(View view, int index) {
        soactionChoice = index;
        SoactionDialogBinding binding = SoactionDialogBinding.inflate(LayoutInflater.from(context));
        optionsDialog = new AlertDialog.Builder(context).setView(binding.getRoot()).create();
        binding.btnEpiskepsi.setOnClickListener(new DismissAndSelectListener(this, view, 0));
        binding.btnTilefoniki.setOnClickListener(new DismissAndSelectListener(this, view, 1));
        binding.btnProvoli.setOnClickListener(new DismissAndSelectListener(this, view, 2));
        optionsDialog.show();
    }

    /**
     * A route stop starts a visit (choice 0) for the customer initCustomer set, without the choice
     * dialog; the stop's visit of today still open is taken up again rather than started anew each
     * time the stop is shown.
     */
    public void startFromRouting() {
        String trdbranch = isTrdbranch() ? String.valueOf(getCustomer().getTrdbranch().getTrdbranch()) : "0";
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        Cursor cursor = database.db.rawQuery("select soaction from soaction where trdr = ? and trdbranch = ? and actstatus = 1"
                        + " and sended = 0 and date(fromDate) = date('now', 'localtime') order by soaction desc limit 1",
                new String[]{String.valueOf(getCustomer().getTrdr().getTrdr()), trdbranch});
        int open = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        OrdersDatabase.getInstance().close();
        if (open == 0) {
            onOptionSelected(this, null, 0);
            return;
        }
        soactionChoice = 0;
        getCrm().setSoaction(open);
        getSale().setSoaction(open);
        OrdersHelper.saveCrm(app, getCrm());
        if (callback != null) callback.onItemClick(null, 0);
    }

    public static AlertDialog getOptionsDialog(SoactionController controller) {
        return controller.optionsDialog;
    }

    /**
     * Loads the soaction series of the chosen type. Without one the screen opens at once;
     * otherwise the soaction starts, after a GPS fix when the first series asks for one.
     */
    public static void onOptionSelected(SoactionController controller, View view, int option) {
        controller.soactionChoice = option;
        controller.clickedView = view;
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        controller.soactionSeries = (List) CompletableFuture.supplyAsync(
                new RuleSeriesLoader(database, 1, String.valueOf(option))).join();
        OrdersDatabase.getInstance().close();
        if (controller.soactionSeries.isEmpty()) {
            if (controller.callback != null) controller.callback.onItemClick(view, option);
            return;
        }
        controller.soactionStarting = true;
        if (((SoactionSeries) controller.soactionSeries.get(0)).getForceGps() > 0) {
            controller.startGpsCheck();
        } else {
            continueAfterGps(controller);
        }
    }

    private void startGpsCheck() {
        locationReceiver = new SoactionLocationCallback(this, 1);
        gpsDialog = new AlertDialog.Builder(context)
                .setMessage("Αναζήτηση θέσης GPS...")
                .setCancelable(false)
                .setPositiveButton("Συνέχεια", new ConfirmClickListener(this))
                .show();
        locationTimer = new CountDownTimer(60000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                locationReceiver.onLocationChanged(null);
            }
        }.start();
        gpsTracker = new GpsLocator((Activity) context, locationReceiver);
        gpsTracker.startUpdates(false);
    }

    /** GPS is available again (settings resolved): the location updates start over. */
    public void onGpsOk() {
        if (gpsTracker != null) gpsTracker.startUpdates(false);
    }

    public void showFakeLocationMessage() {
        SettingsManager settings = new SettingsManager();
        settings.setMockLocationCount(settings.getMockLocationCount() + 1);
        DialogUtils.showToast(1, context, "Εντοπίστηκε ψεύτικη τοποθεσία. Απενεργοποιήστε την εικονική τοποθεσία της συσκευής.");
    }

    public static GpsLocator getGpsTracker(SoactionController controller) {
        return controller.gpsTracker;
    }

    public static AlertDialog getGpsDialog(SoactionController controller) {
        return controller.gpsDialog;
    }

    public static CountDownTimer getLocationTimer(SoactionController controller) {
        return controller.locationTimer;
    }

    public static LocationCallback getLocationReceiver(SoactionController controller) {
        return controller.locationReceiver;
    }

    public static boolean isFusedLocationEnabled(SoactionController controller) {
        return controller.fusedLocationReceiver != null;
    }

    public static List getSoactionSeries(SoactionController controller) {
        return controller.soactionSeries;
    }

    /** Ends the GPS check: timer and dialog go, and the soaction is no longer starting. */
    public static void finishGpsCheck(SoactionController controller) {
        if (controller.locationTimer != null) controller.locationTimer.cancel();
        if (controller.gpsTracker != null) controller.gpsTracker.stopUpdates();
        if (controller.gpsDialog != null && controller.gpsDialog.isShowing()) controller.gpsDialog.dismiss();
        controller.soactionStarting = false;
    }

    /** Stores the fix; once the soaction row exists it is written there too. */
    public static void setCoordinates(SoactionController controller, String lat, String lon) {
        controller.latitude = lat;
        controller.longitude = lon;
        if (controller.getSoaction() > 0) {
            continueAfterLocation(controller, "latitude", "longitude");
        }
    }

    /** Writes the held coordinates into the soaction row's columns latColumn / lonColumn. */
    public static void continueAfterLocation(SoactionController controller, String latColumn, String lonColumn) {
        ContentValues values = new ContentValues();
        values.put(latColumn, controller.latitude);
        values.put(lonColumn, controller.longitude);
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        database.db.update("soaction", values, "soaction = ?", new String[]{String.valueOf(controller.getSoaction())});
        OrdersDatabase.getInstance().close();
    }

    public static AlertDialog getProgressDialog(SoactionController controller) {
        return controller.progressDialog;
    }

    /**
     * Starts the soaction of the first series for the current customer (a new soaction row),
     * keeps it in the Crm and opens the chosen screen.
     */
    public static void continueAfterGps(SoactionController controller) {
        if (controller.locationTimer != null) controller.locationTimer.cancel();
        if (controller.gpsTracker != null) controller.gpsTracker.stopUpdates();
        SoactionSeries series = (SoactionSeries) controller.soactionSeries.get(0);
        Customer customer = controller.getCustomer();
        String trdr = customer.getTrdr() != null ? String.valueOf(customer.getTrdr().getTrdr()) : "0";
        String trdbranch = controller.isTrdbranch() ? String.valueOf(customer.getTrdbranch().getTrdbranch()) : "";
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        int soaction = database.saveSoaction(trdr, trdbranch, String.valueOf(series.getSeries()), 0, null, "0", "1", "", controller.soactionChoice);
        OrdersDatabase.getInstance().close();
        controller.getCrm().setSoaction(soaction);
        controller.getCrm().setSoactionCode("");
        controller.getSale().setSoaction(soaction);
        if (!"0".equals(controller.latitude)) continueAfterLocation(controller, "latitude", "longitude");
        // No saved Crm: the visit screen runs a new visit's start (a saved Crm is a visit to restore) and saves it then.
        OrdersHelper.saveCrm(controller.app, null);
        controller.soactionStarting = false;
        if (controller.callback != null) controller.callback.onItemClick(controller.clickedView, controller.soactionChoice);
    }

    // ---------------------------------------------------------------- the visit screen (JobsMainActivity)

    /** At the start of the action the questionnaires open when the setting asks for it ("soactionStart"). */
    public void startAction() {
        if ("soactionStart".equals(new SettingsManager().getQuestionnaireShowSelection()) && getSoaction() > 0)
            openQuestions("start");
    }

    /**
     * Ends the current soaction: its row gets the final date and the status actstatus. Then, on the
     * main thread, the questionnaires open when the setting asks for them at the end ("soactionEnd",
     * result code 1 closes the screen); otherwise the saved Crm is cleared and the screen closes
     * through the callback.
     */
    public CompletableFuture<Void> finishAction(String actstatus) {
        Crm crm = getCrm();
        int soaction = crm.getSoaction();
        String trdr = crm.getCustomer() != null && crm.getCustomer().getTrdr() != null
                ? String.valueOf(crm.getCustomer().getTrdr().getTrdr()) : "0";
        return CompletableFuture.runAsync(() -> {
            if (soaction <= 0) return;
            OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
            database.saveSoaction(trdr, "", null, soaction, crm.getSoactionCode(), "0", actstatus, comments, soactionChoice);
            OrdersDatabase.getInstance().close();
        }).thenRun(() -> OrdersApplication.mainHandler.post(() -> {
            app.inVisit = false;
            if ("soactionEnd".equals(new SettingsManager().getQuestionnaireShowSelection()) && soaction > 0) {
                openQuestions("end");
                return;
            }
            crm.setSoaction(0);
            OrdersHelper.saveCrm(app, null);
            if (callback != null) callback.onCancel();
        }));
    }

    /** Opens the customer's questionnaires for the current soaction (result code 1). */
    private void openQuestions(String action) {
        Customer customer = getCustomer();
        Bundle bundle = new Bundle();
        bundle.putInt("trdr", customer != null && customer.getTrdr() != null ? customer.getTrdr().getTrdr() : 0);
        bundle.putInt("trdbranch", isTrdbranch() ? customer.getTrdbranch().getTrdbranch() : 0);
        bundle.putString("soactionType", String.valueOf(soactionChoice));
        bundle.putString("action", action);
        bundle.putBoolean("forceShow", false);
        bundle.putInt("soaction", getSoaction());
        ((Activity) context).startActivityForResult(new Intent(context, QuestionsActivity.class).putExtras(bundle), 1);
    }

    // ---------------------------------------------------------------- comments, signature, end

    public static Context getContext(SoactionController controller) {
        return controller.context;
    }

    /** Keeps the entered comment (empty from the negative button) on the soaction row. */
    public static void submitInput(SoactionController controller, String initialText, String value) {
        controller.comments = value;
        ContentValues values = new ContentValues();
        values.put("comments", value);
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        database.db.update("soaction", values, "soaction = ?", new String[]{String.valueOf(controller.getSoaction())});
        OrdersDatabase.getInstance().close();
    }

    public static void setSignatureAuthor(SoactionController controller, String author) {
        controller.signatureAuthor = author;
    }

    public static void setSignatureLabel(SoactionController controller, String label) {
        controller.signatureLabel = label;
    }

    /**
     * Closes the current soaction in the background: started / succeeded / failed are shown on
     * the main thread.
     */
    public static void handleAction(SoactionController controller, SettingsManager settings, DeviceIdProvider deviceIdProvider) {
        OrdersApplication.mainHandler.post(new SoactionActionRunnable(controller, 0));
        try {
            Crm crm = controller.getCrm();
            OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
            database.saveSoaction(String.valueOf(crm.getCustomer().getTrdr().getTrdr()), "", null, crm.getSoaction(),
                    crm.getSoactionCode(), "0", "2", controller.comments, controller.soactionChoice);
            OrdersDatabase.getInstance().close();
            OrdersApplication.mainHandler.post(new SoactionActionRunnable(controller, 1));
        } catch (Exception e) {
            OrdersApplication.mainHandler.post(new SoactionActionRunnable(controller, 2));
        }
    }

    public static void onActionStarted(SoactionController controller) {
        controller.progressDialog = new AlertDialog.Builder(controller.context)
                .setMessage("Παρακαλώ περιμένετε...").setCancelable(false).show();
        if (controller.callback != null) controller.callback.onStart();
    }

    public static void onActionSucceeded(SoactionController controller) {
        if (controller.progressDialog != null && controller.progressDialog.isShowing()) controller.progressDialog.dismiss();
        controller.getCrm().setSoaction(0);
        OrdersHelper.saveCrm(controller.app, null);
        if (controller.callback != null) controller.callback.onDone();
    }

    public static void onActionFailed(SoactionController controller) {
        if (controller.progressDialog != null && controller.progressDialog.isShowing()) controller.progressDialog.dismiss();
        if (controller.callback != null) controller.callback.onCancel();
    }

    // ---------------------------------------------------------------- send ("addsoaction": SyncTask calls these by reflection)

    private List<Soaction> soactionsToSend = new ArrayList<>();

    /** The finished soactions not sent yet, or those of the given ids ("12,15"); returns their count. */
    public int getData(String ids) {
        String[] args = ids.isEmpty() ? new String[0] : ids.split(",");
        String where = args.length == 0 ? "soaction.sended = 0 and soaction.finalDate <> '0'"
                : "soaction.soaction in (" + String.join(",", Collections.nCopies(args.length, "?")) + ")";
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        soactionsToSend = new ArrayList<>();
        Cursor c = database.db.rawQuery("select soaction.*, ifnull(trdr.name, '') as trdrName from soaction left join trdr on soaction.trdr = trdr.trdr where " + where, args);
        while (c.moveToNext()) {
            Soaction s = new Soaction();
            s.setSoaction(c.getInt(c.getColumnIndex("soaction")));
            s.setTrdr(c.getInt(c.getColumnIndex("trdr")));
            s.setTrdbranch(c.getInt(c.getColumnIndex("trdbranch")));
            s.setSeries(c.getInt(c.getColumnIndex("series")));
            s.setSeriesNum(c.getInt(c.getColumnIndex("seriesNum")));
            s.setSoactionCode(c.getString(c.getColumnIndex("soactionCode")));
            s.setFromDate(c.getString(c.getColumnIndex("fromDate")));
            s.setFinalDate(c.getString(c.getColumnIndex("finalDate")));
            s.setActstatus(c.getInt(c.getColumnIndex("actstatus")));
            s.setComments(c.getString(c.getColumnIndex("comments")));
            s.setLatitude(c.getString(c.getColumnIndex("latitude")));
            s.setLongitude(c.getString(c.getColumnIndex("longitude")));
            s.setExitLatitude(c.getString(c.getColumnIndex("exitLatitude")));
            s.setExitLongitude(c.getString(c.getColumnIndex("exitLongitude")));
            s.setSended(c.getInt(c.getColumnIndex("sended")) == 1);
            s.setTrdrName(c.getString(c.getColumnIndex("trdrName")));
            s.setFindocs(database.getSoactionFindocs(s.getSoaction(), ""));
            soactionsToSend.add(s);
        }
        c.close();
        OrdersDatabase.getInstance().close();
        return soactionsToSend.size();
    }

    public String getJson(int position) {
        HexEscapingWriter writer = new HexEscapingWriter(new StringWriter());
        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(soactionsToSend.get(position), writer);
        return "{\"soaction\":" + writer.out + "}";
    }

    /** The server answers with the soaction's code. */
    public boolean checkServerResponse(int position, String fincode) {
        return soactionsToSend.get(position).getSoactionCode().equals(fincode);
    }

    public String getCurrentFincode(int position) {
        return soactionsToSend.get(position).getSoactionCode();
    }

    public String getCurrentCustomer(int position) {
        return soactionsToSend.get(position).getTrdrName();
    }

    public boolean isFindocSended(int position) {
        return soactionsToSend.get(position).isSended();
    }

    public void setCurrentFindocSended(int position) {
        soactionsToSend.get(position).setSended(true);
    }

    public void setCurrentFindocS1Id(int position, String s1Id) {
        soactionsToSend.get(position).setS1Id(s1Id);
    }

    /** The sent soactions are marked sended = 1. */
    public void updateSendedFindocsToDB() {
        ContentValues values = new ContentValues();
        values.put("sended", 1);
        OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
        for (Soaction s : soactionsToSend)
            if (s.isSended()) database.db.update("soaction", values, "soaction = ?", new String[]{String.valueOf(s.getSoaction())});
        OrdersDatabase.getInstance().close();
    }

    /** Result of an activity started for the soaction: RESULT_OK (-1) counts as GPS ready. */
    public static void handleResultCode(SoactionController controller, int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            controller.onGpsOk();
        } else {
            finishGpsCheck(controller);
        }
    }
}
