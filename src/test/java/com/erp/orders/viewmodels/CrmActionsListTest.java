/*
 * Runs two Robolectric tests that each seed a customer and a started-then-ended CRM action through
 * OrdersDatabase. Each closes the database and then drives the app from the main screen's drawer
 * into the CRM actions list. The first test reads the list's sections from the view model's
 * LiveData and checks the single action and its customer name. The second test also seeds two
 * answers that share one sendId and opens the action's answers from its row button. It selects the
 * answer set and transmits it, then waits for the local sync server to get one addanswers call and
 * for both answer rows to be marked sent.
 */
package com.erp.orders.viewmodels;

import static com.erp.orders.activities.FindocsListTest.tap;
import static com.erp.orders.activities.FindocsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.orders.ui.OrdersListAdapter;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.activities.CustomerBrowseTest;
import com.erp.orders.activities.WmsPickOrderTest;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.model.ListSoaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/**
 * The CRM actions list (listType 2002), opened from the main screen's drawer, shows a saved, finished action with its customer; its
 * answers list sends the selected answer sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class CrmActionsListTest {

    /** Each test its own database (kept in a static). */
    @Before
    public void freshDatabase() {
        // The first test expects exactly one action, so without a fresh database it could also
        // count the action the other test saved.
        FromTheStart.freshDatabase();
    }

    @Test
    public void crmListShowsSavedAction() {
        OrdersApplication app = (OrdersApplication) RuntimeEnvironment.getApplication();
        new SettingsManager().loadSettings();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("code", "C7");
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        // A visit started and ended, as the visit screen saves it.
        int soaction = db.saveSoaction("7", "", "10", 0, null, "0", "1", "", 0);
        // This call passes the id returned by the first call, so it saves the same action again
        // rather than adding one; the list must then show one entry carrying that first id.
        db.saveSoaction("7", "", null, soaction, "", "0", "3", "Όλα καλά", 0);
        // The instance is closed here so the screens launched below open the database themselves.
        OrdersDatabase.getInstance().close();

        // Main screen, drawer: the CRM actions list.
        CustomerMainActivity main = FromTheStart.mainScreen();
        // Opens the drawer item with this resource id; the next activity started from the main
        // screen must be the findoc list.
        FromTheStart.drawer(main, 2131231586);
        ActivityFindocsList list = FromTheStart.next(main, ActivityFindocsList.class);
        // The list loads in the background, so the test waits up to ten seconds for the common
        // ForkJoinPool to go quiet, then idles the main looper so posted LiveData values arrive
        // before the value is read.
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        FindocListViewModel vm = list.findocViewModel;

        // listType 2002 with 0 as the second argument; the value is a list of sections, and
        // itemsOfType collects only the ListSoaction items from them.
        List sections = (List) vm.getResultLiveData(2002, 0).getValue();
        List<ListSoaction> actions = FindocListFragment.itemsOfType(sections, ListSoaction.class);
        assertEquals(1, actions.size());
        // getSoaction gives a string, so the int id from saveSoaction is compared through
        // String.valueOf.
        assertEquals(String.valueOf(soaction), actions.get(0).getSoaction());
        assertEquals("Πελάτης Α", actions.get(0).getCustomerName());
    }

    @Test
    public void selectedAnswerSetIsSentAndMarkedSent() throws Exception {
        // The server is started from the sync-data file and is stopped in the finally block, so a
        // failed wait does not leave it running.
        SyncServer server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
        try {
            new SettingsManager().loadSettings();
            OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
            // insert or replace keeps this from failing if a trdr row with id 7 already exists.
            db.execute("insert or replace into trdr (trdr, code, name) values (7, 'C7', 'Πελάτης Α')");
            int soaction = db.saveSoaction("7", "", "10", 0, null, "0", "1", "", 0);
            db.saveSoaction("7", "", null, soaction, "", "0", "3", "Όλα καλά", 0);
            // The visit's questionnaire answers, as the questionnaire screen saves them: one sendId, a UUID.
            String sendId = UUID.randomUUID().toString();
            // Two answers, for questions 11 and 12, under one sendId; the last check expects
            // exactly these 2 rows sent.
            for (int crmqstn = 11; crmqstn <= 12; crmqstn++) {
                ContentValues answer = new ContentValues();
                answer.put("soaction", soaction);
                answer.put("crmqstn", crmqstn);
                answer.put("answer", "Ναι");
                answer.put("trdr", 7);
                // Locale.ROOT keeps the dd/MM/yyyy digits independent of the default locale.
                answer.put("date", new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date()));
                answer.put("sendId", sendId);
                db.insertRow(answer, "answers");
            }
            OrdersDatabase.getInstance().close();

            // The CRM actions list; the action's answers button opens its answers.
            CustomerMainActivity main = FromTheStart.mainScreen();
            FromTheStart.drawer(main, 2131231586);
            ActivityFindocsList list = FromTheStart.next(main, ActivityFindocsList.class);
            OrdersListAdapter actions = list.getFragmentAt(0).adapter;
            // The adapter fills asynchronously, so waitFor polls until at least one row is there.
            waitFor(() -> actions.getItemCount() > 0);
            ViewGroup parent = (ViewGroup) list.getFragmentAt(0).getView();
            if (actions.getItemCount() == 1) tap(actions, parent, 0);  // the date's section, if closed
            // Position 1 is the first row after the one at 0; creating and binding a holder by
            // hand gives a row view whose button can be clicked without a layout pass.
            RecyclerView.ViewHolder row = actions.onCreateViewHolder(parent, actions.getItemViewType(1));
            actions.onBindViewHolder(row, 1);
            row.itemView.findViewById(R.id.displayPrjc).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The answers list is shown as the fragment tagged openedFindoc, and it should hold
            // one item, the answer set sharing the sendId.
            FindocListFragment opened = (FindocListFragment) list.getSupportFragmentManager().findFragmentByTag("openedFindoc");
            waitFor(() -> opened.adapter.getItemCount() == 1);

            // The selection sheet, the answer set selected and sent.
            list.findViewById(R.id.fab).performClick();
            tap(opened.adapter, (ViewGroup) opened.getView(), 0);
            list.findViewById(R.id.buttonTransmit).performClick();
            // Sending is asynchronous: first wait for one addanswers request at the server, then
            // for both answer rows of this sendId to have sended = 1.
            waitFor(() -> server.received("addanswers").size() == 1);
            waitFor(() -> FromTheStart.count("select count(*) from answers where sended = 1 and sendId = ?", sendId) == 2);
        } finally {
            WmsPickOrderTest.stop(server);
        }
    }
}
