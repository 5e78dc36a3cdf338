/*
 * Helpers and tests for the document lists opened from the main screen's drawer. Each test gets a
 * new database and view-model factory. salesList inserts a customer, a series and sales documents
 * with SQL, opens the list and waits for its first rows. Rows are tapped by building and binding a
 * view holder directly. waitFor polls a condition while idling the main looper, and the other test
 * classes share waitFor, tap and selectFirst. Tests that start a SyncServer store it in the server
 * field, and the @After method stops it, clears the base URL property and drops the cached API
 * client.
 */
package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClientFactory;
import app.orders.ui.OrdersListAdapter;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.model.SalesList;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/** From the start: the sales list of the drawer (listType 2000) and the answers of a finished action (listType 2003): search, open, send, e-mail, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class FindocsListTest {
    // Day/month/year pattern used for the documents' date and delivery date columns and for the
    // answers' date column.
    private static final SimpleDateFormat DAY = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
    // Set only by tests that need the network; stays null otherwise, which stopServer checks for.
    private SyncServer server;

    /** Each test its own database and view-model factory (both are kept in statics). */
    @Before
    public void freshStatics() throws Exception {
        // The database and view-model factory are kept in statics, so without this reset one
        // test's rows and models would reach the next.
        FromTheStart.freshDatabase();
        FromTheStart.freshViewModelFactory();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("orders.baseUrl");
        // The cached client is dropped, so the next test builds one for its own server address.
        ApiClientFactory.client = null;
    }

    // Checks up to 150 times at 100 ms, about fifteen seconds, idling the main looper after each
    // sleep so posted callbacks run. A final check asserts the condition, so a timeout fails with
    // "timed out" instead of returning quietly.
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A user's tap on the list's row at {@code position}. */
    public static void tap(OrdersListAdapter adapter, ViewGroup parent, int position) {
        // The holder is made and bound as the RecyclerView would do, so the click listeners set in
        // binding are in place without a layout pass.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String day(int daysFromToday) {
        // The L makes the multiplication a long: 240 days is 20,736,000,000 ms, more than an int
        // holds.
        return DAY.format(new Date(System.currentTimeMillis() + daysFromToday * 86_400_000L));
    }

    /** Customer 7 with the sales documents (findoc, delivery day from today) as the order code saves them; then the sales list of the drawer. */
    private static ActivityFindocsList salesList(int[][] docs) throws Exception {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // The customer's name and e-mail are the ones the e-mail test looks for in the message
        // text.
        db.execute("insert into trdr (trdr, code, name, email) values (7, 'C7', 'Πελάτης Α', 'a@example.com')");
        db.execute("insert into orderseries (series, code, tprms, itetprms) values (1, 'ΠΑΡ', 1, 1)");
        for (int[] d : docs) {
            // Each pair is {findoc, days until delivery}: {301, 0} becomes document 301, code
            // ΠΑΡ-301, dated today and delivered today, unsent, in series 1 of customer 7.
            db.execute("insert into findoc (findoc, type, trdr, trdbranch, series, aa, date, deldate, sumamnt, netamnt, sended, authSession, seriesNum)"
                    + " values (" + d[0] + ", 1, 7, 0, 1, 'ΠΑΡ-" + d[0] + "', '" + day(0) + "', '" + day(d[1]) + "', 24.8, 20, 0, 0, 1)");
            // One final line per document: 4 × 6.2 = 24.8, matching the document's sumamnt.
            db.execute("insert into mtrlines (findoc, mtrl, QTY, value, lineval, isFinal) values (" + d[0] + ", 5, 4, 6.2, 24.8, 1)");
        }
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231609);
        ActivityFindocsList list = FromTheStart.next(main, ActivityFindocsList.class);
        OrdersListAdapter adapter = list.getFragmentAt(0).adapter;
        // The list loads in the background, so the first rows are waited for before the caller
        // reads the adapter.
        waitFor(() -> adapter.getItemCount() > 0);
        return list;
    }

    /** The selection sheet opened and the list's first document selected. */
    public static void selectFirst(ActivityFindocsList list) {
        OrdersListAdapter adapter = list.getFragmentAt(0).adapter;
        ViewGroup parent = (ViewGroup) list.getFragmentAt(0).getView();
        list.findViewById(R.id.fab).performClick();
        if (adapter.getItemCount() == 1) tap(adapter, parent, 0);   // the date's section, if closed
        // Position 0 is the date's section, so position 1 is the first document under it.
        tap(adapter, parent, 1);
    }

    @Test
    public void pagesButtonFindsTheEarlierDocuments() throws Exception {
        new SettingsManager().setOrderBy("true");   // listed by delivery date: the first page holds the last six months
        ActivityFindocsList list = salesList(new int[][]{{101, 240}, {102, 1}});
        // The page-0 result of listType 2000 mixes sections and documents; itemsOfType keeps only
        // the SalesList entries.
        List<?> sections = (List<?>) list.findocViewModel.getResultLiveData(2000, 0).getValue();
        // Of the two documents inserted, only one is listed before the pages button is pressed.
        assertEquals(1, FindocListFragment.itemsOfType(sections, SalesList.class).size());

        list.findViewById(R.id.buttonPypers).performClick();
        // The pages button loads more documents in the background, so the count is awaited before
        // the order is checked.
        waitFor(() -> FindocListFragment.itemsOfType((List<?>) list.findocViewModel.getResultLiveData(2000, 0).getValue(), SalesList.class).size() == 2);
        List<SalesList> sales = FindocListFragment.itemsOfType((List<?>) list.findocViewModel.getResultLiveData(2000, 0).getValue(), SalesList.class);
        assertEquals("101", sales.get(0).getFindoc());
        assertEquals("102", sales.get(1).getFindoc());
    }

    @Test
    public void tappedDocumentOpensInTheVisitScreen() throws Exception {
        ActivityFindocsList list = salesList(new int[][]{{301, 0}});
        OrdersListAdapter adapter = list.getFragmentAt(0).adapter;
        ViewGroup parent = (ViewGroup) list.getFragmentAt(0).getView();
        // As in selectFirst but without the selection sheet, so tapping the document opens it
        // instead of selecting it.
        if (adapter.getItemCount() == 1) tap(adapter, parent, 0);
        tap(adapter, parent, 1);

        JobsMainActivity visit = FromTheStart.next(list, JobsMainActivity.class);
        assertEquals(301, visit.soactionController.getSale().getFindoc());
        assertEquals(7, visit.soactionController.getCustomer().getTrdr().getTrdr());
    }

    /** On a small phone the fab shows its word, and the list's last row comes above the fab and the selection's buttons to be tapped. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lastRowIsTappedAboveTheSelectionButtons() throws Exception {
        ActivityFindocsList list = salesList(new int[][]{{301, 0}, {302, 0}});
        OrdersListAdapter adapter = list.getFragmentAt(0).adapter;
        if (adapter.getItemCount() == 1) tap(adapter, (ViewGroup) list.getFragmentAt(0).getView(), 0);
        View fab = list.findViewById(R.id.fab);
        TextView caption = list.findViewById(R.id.fab_caption);
        // The caption must be shown and end at or left of the fab's left edge.
        assertTrue(caption.isShown() && caption.getRight() <= fab.getLeft());
        assertEquals("Επιλογή", caption.getText().toString());
        assertTrue(fab.isEnabled() && fab.getVisibility() == View.VISIBLE && fab.isShown());
        fab.performClick();
        // Idling for a second lets the sheet's slide-up animation finish before positions are
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the buttons slide up
        RecyclerView rows = list.getFragmentAt(0).getView().findViewById(R.id.recyclerView);
        rows.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        View last = rows.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView;
        int[] row = new int[2], sheet = new int[2], button = new int[2];
        last.getLocationInWindow(row);
        list.findViewById(R.id.line_bottom_sheet).getLocationInWindow(sheet);
        fab.getLocationInWindow(button);
        // Index 1 is the y coordinate in window space: the row's bottom must not go below the top
        // of the sheet or of the fab.
        assertTrue(row[1] + last.getHeight() <= Math.min(sheet[1], button[1]));
        assertTrue(last.isEnabled() && last.getVisibility() == View.VISIBLE && last.isShown());
        last.performClick();
        // Clicking the row selects document 302, which the presenter now holds.
        assertTrue(list.presenter.indexOfFindoc("302") >= 0);
    }

    @Test
    public void selectedDocumentIsSentToTheServer() throws Exception {
        // The licence the app sends is the device id.
        server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
        ActivityFindocsList list = salesList(new int[][]{{301, 0}});
        selectFirst(list);
        list.findViewById(R.id.buttonTransmit).performClick();

        // Only the arrival of addorder is awaited; the request's payload.findoc holds the
        // document's code.
        waitFor(() -> !server.received("addorder").isEmpty());
        JsonObject sent = server.received("addorder").get(0).getAsJsonObject("payload").getAsJsonObject("findoc");
        assertEquals("ΠΑΡ-301", sent.get("aa").getAsString());
        // The sended flag is written after the server answers, so it is polled. Each poll opens
        // and closes the database, so no handle stays open between polls.
        waitFor(() -> {
            try (Cursor c = OrdersDatabase.getInstance().awaitInstance().rawQuery("select sended from findoc where findoc = 301")) {
                return c.moveToFirst() && c.getInt(0) == 1;
            } finally {
                OrdersDatabase.getInstance().close();
            }
        });
    }

    @Test
    public void selectedDocumentIsEmailed() throws Exception {
        ActivityFindocsList list = salesList(new int[][]{{301, 0}});
        selectFirst(list);
        list.findViewById(R.id.buttonEmail).performClick();

        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The e-mail intent is the one wrapped inside the chooser.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Λίστα παραστατικών πωλήσεων", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The text is used as the failure message, so a failing test shows what was sent.
        assertTrue(text, text.contains("Πελάτης Α") && text.contains("ΠΑΡ-301") && text.contains("24.8"));
        assertNotNull("the documents' page attached", email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void actionAnswersAreListedAndDeleted() throws Exception {
        // The action's dates use year-month-day with a time, while the answer's date uses the DAY
        // pattern.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        db.execute("insert into trdr (trdr, code, name) values (7, 'C7', 'Πελάτης Α')");
        db.execute("insert into soaction (soaction, trdr, trdbranch, series, fromDate, finalDate, comments, sended, authSession)"
                + " values (50, 7, 0, 10, '" + today + " 10:00:00', '" + today + " 10:30:00', '', 0, 0)");
        db.execute("insert into questions (crmqstn, name, prjcName, qtype) values (1, 'Ικανοποιημένος;', 'Έρευνα', 1)");
        db.execute("insert into answers (soaction, crmqstn, answer, qtype, trdr, trdbranch, date, time, sended, sendId, authSession)"
                + " values (50, 1, 'Ναι', 1, 7, 0, '" + day(0) + "', '10:10', 0, 'S-1', 0)");
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231586);   // the actions list
        ActivityFindocsList list = FromTheStart.next(main, ActivityFindocsList.class);
        OrdersListAdapter actions = list.getFragmentAt(0).adapter;
        waitFor(() -> actions.getItemCount() > 0);
        ViewGroup parent = (ViewGroup) list.getFragmentAt(0).getView();
        if (actions.getItemCount() == 1) tap(actions, parent, 0);
        // Row 1 is built on its own to reach its displayPrjc button, which opens the answers
        // instead of selecting the row.
        RecyclerView.ViewHolder row = actions.onCreateViewHolder(parent, actions.getItemViewType(1));
        actions.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.displayPrjc).performClick();   // the action's answers
        shadowOf(Looper.getMainLooper()).idle();

        // The answers list is the fragment added under the tag openedFindoc.
        FindocListFragment answers = (FindocListFragment) list.getSupportFragmentManager().findFragmentByTag("openedFindoc");
        assertEquals(1, answers.adapter.getItemCount());
        assertEquals("Ναι", answers.adapter.answers.get(0).getAnswerText());
        list.findViewById(R.id.fab).performClick();
        // The answers list has no section row here, so position 0 is the single answer.
        tap(answers.adapter, (ViewGroup) answers.getView(), 0);
        list.findViewById(R.id.buttonDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the delete, the answers table must be empty.
        try (Cursor c = OrdersDatabase.getInstance().awaitInstance().rawQuery("select count(*) from answers")) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        } finally {
            OrdersDatabase.getInstance().close();
        }
    }
}
