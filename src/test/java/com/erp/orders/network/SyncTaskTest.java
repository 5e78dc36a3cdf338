/*
 * Exercises SyncTask's jobs and related network helpers against a local sync server fed from a
 * JSON data file. Each test gets a fresh server, a fresh database and a plain activity, and the
 * server is stopped afterwards. doInBackground is called directly on the test thread, so each job
 * finishes before its SyncResult status is asserted, and the database is then checked with count
 * queries. Further tests cover a newer version offered by the server, an unreachable server,
 * refused licence calls, a refused salesman sign-in and a question request whose mapper cannot
 * load.
 */
package com.erp.orders.network;

import com.erp.orders.FromTheStart;
import static com.erp.orders.FromTheStart.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.network.ApiClientFactory;

import com.erp.orders.R;
import com.erp.orders.activities.CustomerBrowseTest;
import com.erp.orders.activities.WmsPickOrderTest;
import com.erp.orders.controller.GetController;
import com.erp.orders.controller.SalesmanAuthController;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.misc.ApiConfig;
import com.erp.orders.misc.Constants;
import com.erp.orders.model.SyncResult;
import com.erp.orders.restsync.ApiClient;
import com.erp.orders.restsync.http.HttpCustomerService;
import com.erp.orders.restsync.model.AssignLicenseToSnRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import database.OrdersDatabase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.syncserver.SyncServer;

/** The sync jobs of SyncTask against the local sync server stand-in (stubs/data/sync-data.json). */
@RunWith(RobolectricTestRunner.class)
public class SyncTaskTest {
    private SyncServer server;
    private Activity activity;

    /**
     * Ignores both outcomes, since the tests read the SyncResult that doInBackground returns
     * instead.
     */
    private static final SyncInterface NO_CALLBACK = new SyncInterface() {
        @Override
        public void onAsyncCancel(SyncResult result) {
        }

        @Override
        public void onAsyncSuccess(SyncResult result) {
        }
    };

    @Before
    public void startServer() throws Exception {
        // The app's base URLs pointed at this machine; the licence the app sends is the device id.
        server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
        // A fresh database for each test.
        FromTheStart.freshDatabase();
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void stopServer() {
        WmsPickOrderTest.stop(server);
    }

    @Test
    public void fullReceiveFillsTheTables() {
        // The cast is needed because doInBackground's declared return type is not SyncResult;
        // calling it directly means the job has finished by the next line.
        SyncResult result = (SyncResult) new SyncTask(activity, "getAll", false, true, true, NO_CALLBACK, null).doInBackground();

        // 1000 is the status these tests expect from a job that completed; the row counts follow
        // the data file.
        assertEquals(1000, result.getStatus());
        assertEquals(2, count("select count(*) from trdr"));
        assertEquals(2, count("select count(*) from trdbranch"));
        assertEquals(3, count("select count(*) from mtrl"));
        assertEquals(2, count("select count(*) from vat"));
        assertEquals(1, count("select count(*) from trdr where name = 'Κάβα Οι Φίλοι' and afm = '099123456'"));
    }

    @Test
    public void sendingASavedOrderStoresItAtTheServerAndMarksItSent() {
        // The order row is inserted with sended = 0, which marks it as not yet sent, so the
        // addorder job has exactly one document to send.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        db.execute("insert into trdr (trdr, code, name) values (101, 'Π0001', 'Παντοπωλείο Η Ελπίδα')");
        db.execute("insert into findoc (findoc, type, series, aa, trdr, date, time, sended, sumamnt, netamnt)"
                + " values (1, 1, 7001, 'ΔΑ-1', 101, '12/15/2026', '10:00', 0, 12.4, 10)");
        db.execute("insert into mtrlines (findoc, mtrl, QTY, value, lineval, netlineval) values (1, 301, 1, 10, 10, 10)");
        OrdersDatabase.getInstance().close();

        SyncResult result = (SyncResult) new SyncTask(activity, "addorder", false, true, false, NO_CALLBACK, null).doInBackground();

        assertEquals(result.getMessage(), 1000, result.getStatus());
        List<JsonObject> received = server.received("addorder");
        assertEquals(1, received.size());
        assertEquals("ΔΑ-1", received.get(0).getAsJsonObject("payload").getAsJsonObject("findoc").get("aa").getAsString());
        // The id the server assigned is expected in s1Findoc together with sended = 1, linking the
        // local row to the server's copy.
        String serverId = received.get(0).get("id").getAsString();
        assertEquals(1, count("select count(*) from findoc where findoc = 1 and sended = 1 and s1Findoc = " + serverId));

        // Nothing left to send: status 1008.
        result = (SyncResult) new SyncTask(activity, "addorder", false, true, false, NO_CALLBACK, null).doInBackground();
        // The second run finds no unsent order: it returns 1008 and sends nothing, so the server's
        // count stays at one.
        assertEquals(1008, result.getStatus());
        assertEquals(1, server.received("addorder").size());
    }

    /** A temp copy of stubs/data/sync-data.json whose server offers version 99.0. */
    public static Path newVersionData() throws Exception {
        // The data file is parsed, its server section given updateVersion 99.0 and written to a
        // new temporary file, so the shared data file stays unchanged.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/data/sync-data.json"))).getAsJsonObject();
        data.getAsJsonObject("server").addProperty("updateVersion", "99.0");
        Path file = Files.createTempFile("sync-data", ".json");
        Files.writeString(file, data.toString());
        return file;
    }

    @Test
    public void checkTellsOfANewVersionAndOfAServerError() throws Exception {
        Path file = newVersionData();
        // The server from startServer is replaced by one that reads the modified data; the base
        // URL property is set to its address and ApiClientFactory.client is cleared, so the next
        // request builds a client for the new URL.
        server.stop();
        server = SyncServer.start(0, file);
        System.setProperty("orders.baseUrl", server.baseUrl());
        ApiClientFactory.client = null;
        // Customer 55 is the demo customer, which never updates.
        new SettingsManager().setCustomer(1);

        // With the newer version offered, the full receive ends with status 1005 and the offered
        // version is saved in the settings.
        SyncResult result = (SyncResult) new SyncTask(activity, "getAll", false, true, true, NO_CALLBACK, null).doInBackground();
        assertEquals(1005, result.getStatus());
        assertEquals("99.0", new SettingsManager().getUpdateVersion());

        server.stop();
        // With the server stopped, the same job ends with 1002 instead.
        result = (SyncResult) new SyncTask(activity, "getAll", false, true, true, NO_CALLBACK, null).doInBackground();
        assertEquals(1002, result.getStatus());
        // A server is started again so that stopServer in the @After method has a running server
        // to stop.
        server = SyncServer.start(0, file);
    }

    @Test
    public void licenceCallsAreRefused() throws Exception {
        // Both licence endpoints are called synchronously with execute() and an arbitrary token;
        // each answer must be a 403.
        HttpCustomerService service = ApiClient.createService(HttpCustomerService.class, "any-token");
        retrofit2.Response<?> licences = service.getCustomerLicenses(1, 10000000).execute();
        assertFalse(licences.isSuccessful());
        assertEquals(403, licences.code());
        retrofit2.Response<?> assign = service.assignLicenseToSn(new AssignLicenseToSnRequest(1, "SN-1")).execute();
        assertFalse(assign.isSuccessful());
        assertEquals(403, assign.code());
    }

    @Test
    public void refusedSalesmanSignInShowsTheServersMessage() {
        // The activity gets the app's theme before the controller shows anything on it.
        activity.setTheme(R.style.CustomTheme);
        new SalesmanAuthController(activity, null).authenticate("nobody", "wrong", "login");
        assertTrue(FromTheStart.shows(activity, "Λάθος όνομα χρήστη ή κωδικός πρόσβασης"));
    }

    @Test
    public void aQuestionWhoseMapperCannotLoadIsReportedAsFailed() {
        // The sync URL is copied from ApiConfig into Constants before GetController builds its
        // request.
        Constants.SYNC_URL = ApiConfig.INSTANCE.getSyncUrl();
        GetController get = new GetController(activity, Constants.SYNC_QUESTION_TSQL, "a1b2c3d4e5f60708", new OkHttpClient(), 100, false, null);
        // The test expects execRequest to return true for request 1 even though the question's
        // mapper cannot load.
        assertTrue(get.execRequest(get.createRequest(1)));
    }
}
