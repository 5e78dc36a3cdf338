/*
 * Drives the main customer screen under Robolectric, with permissions granted before each test and
 * the signed-in, activated state written into SettingsManager before the activity is built. Most
 * tests start the screen, act through its drawer, back key, version taps or list rows, and then
 * idle the main looper or poll with FindocsListTest.waitFor until the app's background work has
 * shown a result. Tests that use the network start a local SyncServer from a JSON data file, point
 * the app at it, and stop it in a finally block. Results are read from started intents, shown
 * dialogs and toasts, the database and SettingsManager.
 */
package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.SavedObjectsSupplier;
import com.erp.orders.network.Egkatastasi;
import com.erp.orders.network.SyncTaskTest;
import com.google.android.material.navigation.NavigationView;

import database.OrdersDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.syncserver.SyncServer;

/**
 * The main screen behind its gates, its drawer's full download, send and salesman logout, and the
 * salesman sign-in refusing a wrong password. The state
 * is set through the app's own SettingsManager, as the sign-in (MtrlInsertAction kind 5:
 * salesman, prsnName) and the licence activation (LoginViewModel.postLoginResult: result "ok",
 * deviceName) leave it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class CustomerMainActivityTest {

    @Before
    public void grantPermissions() {
        // Runs before every test, so the main screen's permission check passes and the first test
        // can assert that the permissions screen was not started instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Writes the salesman, name, activation result and device name first, because the activity
     * reads them while it is created. setup() takes it through create, start and resume. The idle
     * then runs the work it posted.
     */
    private CustomerMainActivity startBehindLicence() {
        SettingsManager settings = new SettingsManager();
        settings.setSalesman(7);
        settings.setPrsnName("Γιώργος");
        settings.setResult("ok");
        settings.setDeviceName("Συσκευή 1");

        ActivityController<CustomerMainActivity> controller = Robolectric.buildActivity(CustomerMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void signedInSalesmanWithActivatedLicenceSeesPagesAndDrawer() {
        CustomerMainActivity activity = startBehindLicence();

        // Neither the permissions screen nor the sign-in was asked for.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity returns null when nothing was started, which also passes. When
        // something was started, it must be neither gate.
        if (next != null) {
            assertNotEquals(SplashPermissionsActivity.class.getName(), next.getComponent().getClassName());
            assertNotEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        }
        // One customer page per screen query of the presenter.
        ViewPager pager = activity.findViewById(2131231672);
        assertNotNull(pager.getAdapter());
        // The adapter must hold exactly one page per entry in the presenter's screenQueries, so
        // adding a query without a page fails here.
        assertEquals(activity.presenter.screenQueries.size(), pager.getAdapter().getCount());
        // The drawer holds the menu with restart and settings, and its header the device name.
        NavigationView drawer = activity.findViewById(2131231622);
        assertNotNull(drawer.getMenu().findItem(2131231588));
        assertNotNull(drawer.getMenu().findItem(2131231613));
        // The header text comes from the device name written in startBehindLicence, which shows
        // that the header reads SettingsManager and not a fixed string.
        assertEquals("Συσκευή 1", ((TextView) drawer.getHeaderView(0).findViewById(R.id.companyName_tv)).getText().toString());
    }

    @Test
    public void customerRowCodeAndBranchTakeNoMoreDigitsThanAnIntHolds() {
        // A new database is made, filled with one customer and one page, and then closed, so that
        // mainScreen opens it the way the app does and lists that row on page 0.
        FromTheStart.freshDatabase();
        CustomerBrowseTest.customer(OrdersDatabase.getInstance().awaitInstance(), 101, "ΕΛΠΙΔΑ", 201, 0, 0, "");
        CustomerBrowseTest.page(OrdersDatabase.getInstance().awaitInstance(), 1, "Πελάτες", "");
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        // The first child of the first page's list is the inserted customer's row, because it is
        // the only customer.
        View row = main.getPageFragment(0).listView.getChildAt(0);
        for (int id : new int[] {R.id.customer_code, R.id.customer_branch_code}) {
            EditText field = row.findViewById(id);
            // The field is cleared first, so the asserted text is only what is typed next.
            field.setText("");
            // The digits go through the field's input connection, the path a soft keyboard uses,
            // so the field's input limits apply as they would for a user.
            field.onCreateInputConnection(new EditorInfo()).commitText("2461022334", 1);   // a phone number typed
            // 2461022334 has ten digits and is above Integer.MAX_VALUE (2147483647), so only the
            // first nine are kept; 246102233 fits in an int, as does every nine-digit number.
            assertEquals("246102233", field.getText().toString());   // nine digits, always an Int
        }
        View name = row.findViewById(R.id.customer_name);
        assertTrue(name.isEnabled() && name.getVisibility() == View.VISIBLE && name.isShown());
        // Both code fields now hold 246102233 instead of the inserted customer's codes, and the
        // click is expected to report that no customer was found.
        name.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ο πελάτης δεν βρέθηκε.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerRestartRelaunchesOnClearedTask() {
        CustomerMainActivity activity = startBehindLicence();
        // Intents from startup are cleared, so the next one read can only come from the restart
        // item.
        shadowOf(activity).clearNextStartedActivities();
        MenuItem restart = ((NavigationView) activity.findViewById(2131231622)).getMenu().findItem(2131231588);
        activity.onNavigationItemSelected(restart);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerMainActivity.class.getName(), next.getComponent().getClassName());
        // The relaunch must carry FLAG_ACTIVITY_CLEAR_TASK, tested by masking the flags, so the
        // new instance does not stack on old ones.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The old instance must also finish itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksThenExitsTheProcess() {
        CustomerMainActivity activity = startBehindLicence();
        // The flag is set to true, so the final assertion can show that the confirmed exit cleared
        // it.
        new SettingsManager().setAppIsOpen(true);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back only asks at this point; the activity keeps running until the dialog is confirmed.
        assertFalse(activity.isFinishing());
        // The confirmed exit ends the process with System.exit(0): caught here instead.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission lets every other permission check pass, so only exits are
            // intercepted.
            @Override public void checkPermission(Permission perm) { }
            // The exit code is recorded and a SecurityException is thrown, so the JVM running the
            // tests does not stop; the exception leaves performClick and is caught below.
            @Override public void checkExit(int code) { status[0] = code; throw new SecurityException("exit"); }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
        } finally {
            // The manager is removed in finally, even when the click throws something else, so
            // later tests can exit normally.
            System.setSecurityManager(null);
        }
        // status stays -1 unless System.exit was reached, so this checks both that the exit
        // happened and that its code was 0.
        assertEquals(0, status[0]);
        assertTrue(activity.isFinishing());
        assertFalse(new SettingsManager().isAppIsOpen());
    }

    @Test
    public void authActivityRefusesWrongPassword() throws Exception {
        // The request goes to the sync server's replacement at the address the app's setting
        // names; the salesman's password there is not the one typed.
        SyncServer server = SyncServer.start(0, Paths.get("stubs/data/sync-data.json"));
        // The property is set before the activity is built, so the activity's requests go to this
        // server.
        System.setProperty("orders.baseUrl", server.baseUrl());
        try {
            refusesWrongPassword();
        } finally {
            // The property is cleared and the server stopped even when the test fails, so no later
            // test reaches a stopped server.
            System.clearProperty("orders.baseUrl");
            server.stop();
        }
    }

    private void refusesWrongPassword() throws InterruptedException {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The button is wired once MSAL has made its client (or failed to).
        FindocsListTest.waitFor(activity.binding.btOk::hasOnClickListeners);
        // The second radio option is chosen before the fields are filled and OK is clicked.
        activity.binding.radioSecondary.setChecked(true);
        activity.binding.etUsername.setText("pwlitis1");
        activity.binding.etPassword.setText("9999");
        activity.binding.btOk.performClick();

        // The first refusal is retried once, the second is shown.
        Dialog dialog = null;
        // Polls up to 100 times at 100 ms, about ten seconds, and idles the main looper each time
        // so the network answer's callbacks can show their dialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only a dialog whose message view holds the refusal text counts, so progress or other
            // dialogs shown in between are skipped.
            if (latest != null && latest.findViewById(android.R.id.message) != null
                    && "Αδυναμία αυθεντικοποίησης πωλητή".equals(((TextView) latest.findViewById(android.R.id.message)).getText().toString())) {
                dialog = latest;
            }
        }
        assertNotNull("no refusal shown", dialog);
        assertTrue(dialog.isShowing());
        // The refusal leaves the sign-in open, so the salesman can try again.
        assertTrue(!activity.isFinishing());
    }

    /** The sync server stand-in at the address the app's setting names, and a fresh database. */
    private static SyncServer server() throws Exception {
        // The JSON file supplies the server's data; the database and view-model factory are then
        // made new, because both are held in statics.
        SyncServer server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
        FromTheStart.freshDatabase();
        FromTheStart.freshViewModelFactory();
        return server;
    }

    private static String today() {
        // Uses the day/month/year form that the day settings are compared with; Locale.ROOT keeps
        // the digits independent of the device locale.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
    }

    @Test
    public void fullDownloadRestartsTheMainScreenWithItsMessageAndRecordsTheDay() throws Exception {
        SyncServer server = server();
        try {
            CustomerMainActivity main = FromTheStart.mainScreen();
            // An old day is stored first, so the assertion at the end passes only if the download
            // itself writes today.
            new SettingsManager().setDayOfLastSync("01/01/2020");
            FromTheStart.drawer(main, 2131231616);
            // The screen restarts itself after the download, so finishing is the sign that the
            // download is done.
            FindocsListTest.waitFor(main::isFinishing);

            // The restarted instance must show the success message and have its pager adapter set
            // again.
            CustomerMainActivity restarted = FromTheStart.next(main, CustomerMainActivity.class);
            assertTrue(FromTheStart.shows(restarted, restarted.getString(R.string.data_downloaded_success)));
            assertNotNull(((ViewPager) restarted.findViewById(2131231672)).getAdapter());
            assertEquals(today(), new SettingsManager().getDayOfLastSync());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running.
            WmsPickOrderTest.stop(server);
        }
    }

    @Test
    public void sendFromTheDrawerRecordsItsDay() throws Exception {
        SyncServer server = server();
        try {
            CustomerMainActivity main = FromTheStart.mainScreen();
            // An old day is stored, as in the download test, so only the send can set today.
            new SettingsManager().setDayOfLastSendSync("01/01/2020");
            FromTheStart.drawer(main, 2131231617);
            // The fresh database has nothing to send, and the send still records its day once this
            // message shows.
            FindocsListTest.waitFor(() -> FromTheStart.shows(main, "Δεν υπάρχουν δεδομένα για αποστολή."));
            assertEquals(today(), new SettingsManager().getDayOfLastSendSync());
        } finally {
            WmsPickOrderTest.stop(server);
        }
    }

    @Test
    public void salesmanLogoutFromTheDrawerForgetsTheSalesmanAndAsksTheSignIn() throws Exception {
        SyncServer server = server();
        try {
            CustomerMainActivity main = FromTheStart.mainScreen();
            FromTheStart.drawer(main, 2131231580);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The progress "Αποσύνδεση πωλητή..." closes once the server has answered.
            Dialog progress = ShadowDialog.getLatestDialog();
            FindocsListTest.waitFor(() -> !progress.isShowing());

            // Exactly one salesmanlogout request must have reached the server, so a retried or
            // repeated call fails here.
            assertEquals(1, server.received("salesmanlogout").size());
            // With no session open, the closed session row written has the salesman, forgotten only then.
            FindocsListTest.waitFor(() -> new SettingsManager().getSalesman() == 0);
            // Counts only session rows for salesman 7 with a non-empty logoutDate, that is, rows
            // closed by the logout.
            assertEquals(1, FromTheStart.count("select count(*) from authSession where salesman = 7 and logoutDate <> ''"));
            // The next resume asks the sign-in again (onResume's check).
            assertFalse((Boolean) new SavedObjectsSupplier(main, 3).get());
            ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
            // Other activities started for a result are skipped until the AuthActivity one is
            // found; the loop ends with null if none is left.
            while (signIn != null && !AuthActivity.class.getName().equals(signIn.intent.getComponent().getClassName()))
                signIn = shadowOf(main).getNextStartedActivityForResult();
            assertNotNull("no sign-in asked", signIn);
            // The sign-in is started with request code 993.
            assertEquals(993, signIn.requestCode);
        } finally {
            WmsPickOrderTest.stop(server);
        }
    }

    @Test
    public void customSubdomainOfTheFiveTapDialogPutsTheAppOnIt() throws Exception {
        SyncServer server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
        try {
            CustomerMainActivity main = FromTheStart.mainScreen();
            // Five taps on the drawer's version, then "Custom" and the subdomain typed.
            TextView version = main.navigationView.getHeaderView(0).findViewById(R.id.versionInfo_tv);
            // Five taps on the version text open the server dialog; its neutral button is then
            // pressed.
            for (int i = 0; i < 5; i++) version.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            // The dialog's text field is found by searching its view tree, since the test does not
            // know its id.
            input(ask.getWindow().getDecorView()).setText("acme");
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("demo", new SettingsManager().getSyncMode());
            TextView serverName = main.findViewById(2131232051);
            assertEquals(View.VISIBLE, serverName.getVisibility());
            // After the subdomain is saved, the top bar's server name is shown and holds the typed
            // text.
            assertEquals("acme", serverName.getText().toString());
            // Its host, which the setting points at this machine as it does every host the code names.
            assertEquals(server.baseUrl() + "sync/", ApiConfig.INSTANCE.getSyncUrl());
            // With the property cleared, the admin base URL is built from the typed subdomain
            // alone.
            System.clearProperty("orders.baseUrl");
            assertEquals("https://acme.syncserver.example/", ApiConfig.INSTANCE.getAdminBaseUrl());
        } finally {
            WmsPickOrderTest.stop(server);
        }
    }

    /**
     * Depth-first search that returns the first EditText found in v or its descendants, or null
     * when there is none. A plain View that is not a ViewGroup skips the loop and gives null.
     */
    private static EditText input(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText in = input(((ViewGroup) v).getChildAt(i));
            if (in != null) return in;
        }
        return null;
    }

    @Test
    public void aNewVersionIsDownloadedFromTheServerAndInstalled() throws Exception {
        // The server is started with data in which the version check reports a newer app.
        SyncServer server = CustomerBrowseTest.server(SyncTaskTest.newVersionData());
        try {
            new SettingsManager().setCustomer(1);   // 55, the demo customer, never updates
            CustomerMainActivity main = FromTheStart.mainScreen();
            FromTheStart.drawer(main, 2131231616);   // receive all: the check tells of version 99.0
            Intent[] update = {null};
            // Each call to getNextStartedActivity consumes one intent, so the poll keeps the
            // Egkatastasi intent when it passes, in a one-element array that the lambda can write
            // to.
            FindocsListTest.waitFor(() -> {
                Intent i = shadowOf(main).getNextStartedActivity();
                if (i != null && Egkatastasi.class.getName().equals(i.getComponent().getClassName())) update[0] = i;
                return update[0] != null;
            });
            // The installer is built with the same intent the main screen started it with, so it
            // receives the same extras.
            Egkatastasi installer = Robolectric.buildActivity(Egkatastasi.class, update[0]).setup().get();
            // peek does not consume the intent, so the get below still returns it.
            FindocsListTest.waitFor(() -> shadowOf(installer).peekNextStartedActivity() != null);

            Intent install = shadowOf(installer).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file is expected in the app's external Downloads directory under the name
            // Orders.apk.
            File apk = new File(installer.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Orders.apk");
            // The downloaded file must hold the same bytes as the server's file, read as text on
            // both sides.
            assertEquals(Files.readString(Paths.get("stubs/data/files/versions/client/Orders.apk")), Files.readString(apk.toPath()));
        } finally {
            WmsPickOrderTest.stop(server);
        }
    }
}
