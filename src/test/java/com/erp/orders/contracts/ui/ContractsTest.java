/*
 * Drives the contract screen under Robolectric against local HTTP servers built from JSON data
 * files: a contract saved through the view model is read back from the sync server, an empty 502
 * answer becomes a general error, and VAT lookups either fill a customer or show the registry's
 * refusal. The static helpers lead to the form: visit seeds a customer and its page in the
 * database and clicks through the main screen to a visit, drawer picks a menu item of that visit,
 * and pickType, field and fill then work on the built form. Each test sets the server URLs as
 * system properties, and stop undoes them after it.
 */
package com.erp.orders.contracts.ui;

import com.erp.orders.controller.VisitTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.msa.dateedittext.DateEditText;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.network.ApiClientFactory;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.activities.CustomerBrowseTest;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.fragments.FragmentJobsMain;
import com.erp.orders.contracts.model.ContractInstallment;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.entity.GsisCustomer;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.model.SyncResult;
import com.erp.orders.network.SyncTask;
import com.erp.orders.restsync.model.AsyncError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

import stubs.gsis.GsisServer;
import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/**
 * Contracts against the stand-ins, from the start (main screen, a customer's visit, its drawer entry): a filled
 * contract is saved to the sync-server stand-in and read back from it; a VAT number is looked up at the GSIS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class ContractsTest {

    // Set only by the tests that start the sync server; it stays null otherwise, which stop checks
    // for.
    private SyncServer sync;
    // Set only by the two VAT lookup tests.
    private GsisServer gsis;

    // JUnit runs this after every test, failed or not, so no server or URL property carries over
    // into the next test.
    @After
    public void stop() {
        if (sync != null) sync.stop();
        if (gsis != null) gsis.stop();
        System.clearProperty("orders.baseUrl");
        System.clearProperty("orders.gsisUrl");
        // Nulls the factory's static client field, as the save test also does right after setting
        // orders.baseUrl.
        ApiClientFactory.client = null;
    }

    // Starts the sync server on the shared data file through CustomerBrowseTest's helper and keeps
    // it in sync for stop.
    private void startSync() throws Exception {
        sync = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
    }

    /** The settings download's secure-utils question: the GSIS credentials go to the app's encrypted preferences. */
    static void downloadCredentials(Activity screen) {
        // Calls the task's background work directly on the test thread, so the download is over
        // before the checks; the assertion expects status 1000 and prints the task's message
        // otherwise.
        SyncResult result = (SyncResult) new SyncTask(screen, "secure-utils", false, true, false, null, null).doInBackground();
        assertEquals(result.getMessage(), 1000, result.getStatus());
        // The stored username shows that the download reached the encrypted preferences; both
        // lookup tests call this before their lookup.
        assertEquals("dokimi-gsis", WmsGeneralFunctions.encryptedPrefs.getString("gsis_username", null));
    }

    /** Main screen, a click on the customer, a visit; the visit's drawer entry for a new contract. */
    static ActivityFillContract newContractScreen() {
        return drawer(visit(), R.id.nav_contract_start_point, ActivityFillContract.class);
    }

    /** Main screen, a click on the customer (no VAT number of its own), a visit. */
    static JobsMainActivity visit() {
        // The customer row and its page go in before the main screen opens, so the first row it
        // lists is there for clickFirstCustomerForVisit.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("code", "Π001");
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        VisitTest.customerPage(db);   // the main screen's customer page
        // Each getInstance in these helpers is paired with a close before the screens run.
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        VisitTest.clickFirstCustomerForVisit(main);
        return FromTheStart.next(main, JobsMainActivity.class);
    }

    /** The visit's drawer entry, and the screen it opens. */
    static <T extends Activity> T drawer(JobsMainActivity jobs, int item, Class<T> screen) {
        // The visit fragment is a child of the nav host fragment, not of the activity's own
        // manager, so the search goes one level down; the last FragmentJobsMain found is used.
        FragmentJobsMain visit = null;
        for (Fragment f : jobs.getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment).getChildFragmentManager().getFragments())
            if (f instanceof FragmentJobsMain) visit = (FragmentJobsMain) f;
        // The fragment's menu handler is called directly with the menu item, so the drawer need
        // not be opened first.
        visit.onNavigationItemSelected(visit.binding.navigationView.getMenu().findItem(item));
        return FromTheStart.next(jobs, screen);
    }

    /** Waits for the active contract types and picks the first in the dialog they open: the form is built. */
    static void pickType(ActivityFillContract form) throws InterruptedException {
        // The contract types must have arrived before their dialog can be read; the dialog on top
        // is taken as theirs.
        assertNotNull(await(form.viewModel.contractTypesState));
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick on row 0 fires the list's item listener as a tap on the first type
        // would, and the idle runs what that posts, so the type's fields exist before the test
        // looks them up.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The input under a label of the form (its first EditText sibling after it; the tax ID's lookup word stands between). */
    static EditText field(Activity screen, String label) {
        // Searches every view of the window, so a label is found however deeply the form nests it.
        List<View> all = views(screen.getWindow().getDecorView());
        for (View v : all)
            if (v instanceof TextView && !(v instanceof EditText) && label.equals(((TextView) v).getText().toString())) {
                ViewGroup form = (ViewGroup) v.getParent();
                // Only the label's later siblings in its own parent are searched; a match with no
                // EditText after it falls through to the next matching label, and no match at all
                // ends in the AssertionError.
                for (int i = form.indexOfChild(v) + 1; i < form.getChildCount(); i++)
                    if (form.getChildAt(i) instanceof EditText) return (EditText) form.getChildAt(i);
            }
        throw new AssertionError("no field " + label);
    }

    // Returns the view followed by all its descendants, each parent before its children; a plain
    // View yields a list of itself alone.
    static List<View> views(View v) {
        List<View> out = new ArrayList<>(List.of(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static boolean shows(Activity screen, String text) {
        return FromTheStart.shows(screen, text);
    }

    /** The fixed fields, dates, total and first instalment date, as a user types them; the contract's own fields stay empty. */
    static void fill(ActivityFillContract form) {
        field(form, "ΑΦΜ*").setText("094014201");
        field(form, "Όνομα*").setText("Γιώργος");
        field(form, "Επώνυμο*").setText("Παπαδόπουλος");
        field(form, "Email*").setText("pelatis@example.com");
        // Dates are typed as ddMMyyyy digits, the same dates the save test passes as dd-MM-yyyy in
        // its DTO.
        field(form, "Ημ/νία Έναρξης*").setText("01012027");
        field(form, "Ημ/νία Λήξης*").setText("31122027");
        field(form, "Συνολικό Ποσό*").setText("300");
        // Only date inputs of the type's own fields that are still empty get a date, so other
        // kinds of field stay empty and a mandatory one makes the save refuse.
        for (View v : views(form.binding.llContractFields))
            if (v instanceof DateEditText && ((DateEditText) v).getText().length() == 0) ((DateEditText) v).setText("01022027");
    }

    /** The positive button of the dialog on top (the save's confirmation, a success message's OK). */
    static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted, such as the next dialog or the save request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where Retrofit delivers) until the live data holds a value. */
    static Object await(LiveData<?> data) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds; a value still null after that is
        // returned as null and the caller's assertNotNull fails.
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return data.getValue();
    }

    @Test
    public void filledContractIsSavedToTheSyncServer() throws Exception {
        // Port 0 lets the system choose a free port, and baseUrl then gives the address for
        // orders.baseUrl.
        sync = SyncServer.start(0, Paths.get("stubs/data/sync-data.json"));
        System.setProperty("orders.baseUrl", sync.baseUrl());
        // Nulled after the property is set, as stop does after each test.
        ApiClientFactory.client = null;
        ActivityFillContract screen = newContractScreen();
        // The DTO is built by hand and passed to the view model, so this test covers the save and
        // read-back rather than the form; trdr 7 and code Π001 are the customer that visit()
        // seeds.
        ContractWithFieldsDto dto = new ContractWithFieldsDto();
        dto.setContractType(1);
        dto.setTrdr(7);
        dto.setTrdbranch(0);
        dto.setSalesmanFullName("Πωλητής Δοκιμής");
        dto.setTaxId("094014201");
        dto.setTrdrCode("Π001");
        dto.setFirstName("Γιώργος");
        dto.setLastName("Παπαδόπουλος");
        dto.setEmail("pelatis@example.com");
        dto.setStartDate("01-01-2027");
        dto.setEndDate("31-12-2027");
        dto.setContractFieldsData(new HashSet<>());
        dto.setInstallments(new ArrayList<>());
        // A single installment of 100.00, which is why the read-back expects a list of size 1.
        dto.getInstallments().add(new ContractInstallment("01-02-2027", new BigDecimal("100.00")));

        ViewModelFillContract viewModel = screen.viewModel;
        viewModel.saveContract2(dto, screen.dataLoader.getDeviceId(), false);
        // The assertion message carries loadingState's value, so a failed save shows its error.
        Integer id = (Integer) await(viewModel.saveResult);
        assertNotNull("save failed: " + viewModel.loadingState.getValue(), id);
        // The screen tells of the success and keeps the new contract for its preview.
        assertEquals(id, (Integer) screen.contractId);
        // Every dialog shown during the test is checked; |= keeps the flag once any showing dialog
        // carries the resource's text as its message.
        boolean told = false;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            android.widget.TextView message = d.findViewById(android.R.id.message);
            told |= d.isShowing() && message != null && screen.getString(2131820723).equals(message.getText().toString());
        }
        assertTrue(told);

        // Read back from the stand-in's store.
        ViewModelFillContract reader = new ViewModelFillContract();
        // A new view model, not the screen's, so the details come only from the server's answer
        // and not from state the save left in memory.
        reader.loadContractDetails(id, screen.dataLoader.getDeviceId(), false);
        ContractWithFieldsDto stored = (ContractWithFieldsDto) await(reader.contractDetailsState);
        assertEquals("094014201", stored.getTaxId());
        assertEquals("Παπαδόπουλος", stored.getLastName());
        assertEquals(1, stored.getInstallments().size());
    }

    @Test
    public void errorAnswerWithAnEmptyBodyIsReported() throws Exception {
        // A gateway in front of the portal that answers 502 with no body.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same answer; a length of -1 in sendResponseHeaders means the
        // response has no body at all.
        gateway.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        gateway.start();
        // The finally stops the gateway even when an assertion fails.
        try {
            System.setProperty("orders.baseUrl", "http://127.0.0.1:" + gateway.getAddress().getPort());
            ViewModelFillContract viewModel = new ViewModelFillContract();
            // The contract id and device name do not matter here, since every request gets the
            // 502.
            viewModel.loadContractDetails(1, "device", false);
            // With no body to read a message from, the expected text is the app's general error,
            // next to the status code.
            AsyncError error = (AsyncError) await(viewModel.loadingState);
            assertNotNull(error);
            assertEquals(502, error.getStatusCode());
            assertEquals("Παρουσιάστηκε γενικό σφάλμα. Προσπαθήστε ξανά", error.getErrorMsg());
        } finally {
            gateway.stop(0);
        }
    }

    @Test
    public void gsisLookupFillsTheCustomer() throws Exception {
        startSync();
        // The sync server is started for the credentials download, the GSIS server for the lookup
        // at orders.gsisUrl.
        gsis = GsisServer.start(0, Paths.get("stubs/data/gsis-data.json"));
        System.setProperty("orders.gsisUrl", gsis.baseUrl());

        ActivityFillContract form = newContractScreen();
        downloadCredentials(form);
        ViewModelFillContract viewModel = form.viewModel;
        // Calls the view model directly; the unknown-number test below goes through the field's
        // icon instead.
        viewModel.findByTaxId("094014201");
        GsisCustomer customer = (GsisCustomer) await(viewModel.customerState);
        assertNotNull("lookup failed: " + viewModel.loadingState.getValue(), customer);
        assertEquals("ΔΟΚΙΜΑΣΤΙΚΗ ΕΜΠΟΡΙΚΗ Α.Ε.", customer.getFieldByTag("taxis_onomasia"));
        assertEquals("10671", customer.getFieldByTag("taxis_postal_zip_code"));
        assertEquals("Α' ΑΘΗΝΩΝ", customer.getFieldByTag("taxis_doy_descr"));
    }

    @Test
    public void unknownVatNumberShowsTheRegistryError() throws Exception {
        startSync();
        gsis = GsisServer.start(0, Paths.get("stubs/data/gsis-data.json"));
        System.setProperty("orders.gsisUrl", gsis.baseUrl());
        ActivityFillContract form = newContractScreen();
        downloadCredentials(form);
        // The VAT field exists only once a type has built the form.
        pickType(form);
        EditText vat = field(form, "ΑΦΜ*");
        vat.setText("123456789");
        // The view just before the VAT input in its parent must be the showing search caption
        // before the tap.
        View word = ((ViewGroup) vat.getParent()).getChildAt(((ViewGroup) vat.getParent()).indexOfChild(vat) - 1);   // the lookup icon's word, above the filled field
        assertTrue(word.isShown() && form.getString(R.string.contract_tax_id_search_caption).contentEquals(((TextView) word).getText()));
        // The tap on the field's lookup icon.
        vat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, vat.getRight() - 1, 1, 0));
        // An unknown number ends in loadingState rather than customerState, and its error is shown
        // as a dialog.
        assertNotNull(await(form.viewModel.loadingState));
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("Ο Α.Φ.Μ. για τον οποίο ζητούνται πληροφορίες δεν υπάρχει στο μητρώο.",
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // The first request the GSIS server got carried the typed number in its afm field.
        assertEquals("123456789", gsis.requests().get(0).get("afm").getAsString());
    }

    @Test
    public void requiredFieldLeftEmptyIsRefused() throws Exception {
        startSync();
        ActivityFillContract form = newContractScreen();
        pickType(form);
        fill(form);   // all but the type's mandatory "Επωνυμία"
        // Called before the save so the message check below refers to this save.
        FromTheStart.messagesGone();
        form.binding.btSaveContract.performClick();
        // Confirms the save dialog that the button opens.
        answerYes();
        assertTrue(shows(form, form.getString(R.string.missingFields)));
        // A short wait gives any request time to reach the server before checking that no contract
        // arrived.
        Thread.sleep(300);
        assertTrue(sync.received("contract").isEmpty());

        // With the one missing field filled, the same save now sends exactly one contract.
        field(form, "Επωνυμία*").setText("ΔΟΚΙΜΑΣΤΙΚΗ ΕΜΠΟΡΙΚΗ Α.Ε.");
        form.binding.btSaveContract.performClick();
        answerYes();
        assertNotNull(await(form.viewModel.saveResult));
        assertEquals(1, sync.received("contract").size());
    }
}
