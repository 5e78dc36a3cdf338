/*
 * Drives the app from its main screen with a days-with-errors limit of 3 and one unsent sales
 * document dated five days back, then tries to open that document from the sales list and checks
 * that a dialog blocks it. The customer, document and line rows are written and the database
 * closed before the list is opened. The list fragment is polled until its adapter has rows, a
 * closed date section is expanded if no document row shows, and the document row's view holder is
 * bound and clicked through the adapter. The assertions read the dialog's message and the list
 * activity's queue of started activities.
 */
package com.erp.orders.misc;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.widget.TextView;

import android.app.Dialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.FindocListFragment;

import app.orders.ui.OrdersListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import database.OrdersDatabase;

/**
 * From the start: a sales document left unsent longer than the days the settings allow blocks opening documents
 * from the sales list; the app's summary lists what waits to be sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class PendingSendBlockerTest {

    @Test
    public void documentUnsentPastTheSetDaysBlocksWithTheSummary() throws Exception {
        CustomerMainActivity main = FromTheStart.mainScreen();
        // The limit is 3 days; the document below is dated 5 days back, so its age passes the
        // limit by two days.
        new SettingsManager().setDaysWithErrorFindocs(3);   // a setting the sync server sends
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // Customer 7, the row the document's trdr column refers to.
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        ContentValues v = new ContentValues();
        v.put("findoc", 101);
        v.put("type", 1);
        v.put("trdr", 7);
        v.put("aa", "ΔΑ-17");
        // The date is stored as dd/MM/yyyy text, 5 × 86,400,000 ms (five days) before now;
        // Locale.ROOT keeps the format free of the device's default locale.
        v.put("date", new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date(System.currentTimeMillis() - 5 * 86_400_000L)));
        v.put("sumamnt", "12.50");
        // sended 0 leaves the document unsent, which together with its age is what the blocker
        // reacts to.
        v.put("sended", 0);
        v.put("authSession", 0);
        v.put("seriesNum", 1);
        db.insertRow(v, "findoc");
        // One final line (isFinal 1) for item 5 under document 101.
        ContentValues line = new ContentValues();
        line.put("findoc", 101);
        line.put("mtrl", 5);
        line.put("isFinal", 1);
        db.insertRow(line, "mtrlines");
        // Closed once the rows are in, before any screen starts reading them.
        OrdersDatabase.getInstance().close();

        FromTheStart.drawer(main, 2131231609);
        ActivityFindocsList list = FromTheStart.next(main, ActivityFindocsList.class);
        FindocListFragment fragment = null;
        // Polls up to 100 times at 100 ms (about ten seconds), idling the main looper each pass so
        // posted work runs, until a FindocListFragment is attached and its adapter holds at least
        // one item.
        for (int i = 0; i < 100 && (fragment == null || fragment.adapter == null || fragment.adapter.getItemCount() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // The fragment is searched for again on each pass because early passes may find none
            // attached.
            for (Fragment f : list.getSupportFragmentManager().getFragments())
                if (f instanceof FindocListFragment) fragment = (FindocListFragment) f;
        }
        OrdersListAdapter adapter = fragment.adapter;
        RecyclerView parent = (RecyclerView) fragment.binding.recyclerView;
        int row = -1;
        // At most two passes: the first looks for a row of view type 1, the type bound and clicked
        // below; if none is found the header at position 0 is opened and the second pass looks
        // again.
        for (int pass = 0; pass < 2 && row < 0; pass++) {
            for (int i = 0; i < adapter.getItemCount() && row < 0; i++)
                if (adapter.getItemViewType(i) == 1) row = i;
            if (row < 0) {   // a closed date section: the user opens it first
                // The header holder is created and bound at position 0 through the adapter, then
                // its itemView is clicked the way a tap on the section would be.
                RecyclerView.ViewHolder header = adapter.onCreateViewHolder(parent, 0);
                adapter.onBindViewHolder(header, 0);
                header.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(row >= 0);
        // The holder for the found row is created with view type 1 and bound to that position, so
        // its click acts on document 101, the only document inserted.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(holder, row);

        while (shadowOf(list).getNextStartedActivity() != null) ;
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog shown must be the one raised by the click.
        Dialog blocker = ShadowDialog.getLatestDialog();
        assertTrue(blocker.isShowing());
        String summary = ((TextView) blocker.findViewById(android.R.id.message)).getText().toString();
        // The message opens with the 3 days set above and lists the document by its aa value
        // ΔΑ-17.
        assertTrue(summary, summary.startsWith("Δεν έχουν αποσταλεί τα παρακάτω για περισσότερες από 3 μέρες:"));
        assertTrue(summary, summary.contains("ΔΑ-17"));
        // The document is not opened.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
