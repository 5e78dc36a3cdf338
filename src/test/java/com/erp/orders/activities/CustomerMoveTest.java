/*
 * Fills the local database with one customer, two of its ledger moves, a customer page and an
 * order series, then walks the app the way a user does: from the main screen's customer row to a
 * visit and from the visit's drawer to the ledger. The ledger's adapter items are maps, read by
 * key to check the rows' order, the date shown and the running balance.
 */
package com.erp.orders.activities;

import static com.erp.orders.misc.OrderLineDialogTest.find;
import com.erp.orders.fragments.CustomerCardTest;
import com.erp.orders.controller.VisitTest;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.widget.ListView;

import com.erp.orders.FromTheStart;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.fragments.CustomerListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import database.OrdersDatabase;

/** The customer's ledger lists its moves from the local database with a running balance. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class CustomerMoveTest {

    // The rows are written straight into the tables before any screen starts; the customer's pbal
    // of 100 is the opening balance that the moves add to.
    @Test
    public void ledgerShowsTheCustomersMoves() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 12);
        trdr.put("name", "ΠΑΝΤΟΠΩΛΕΙΟ ΝΙΚΟΥ");
        trdr.put("pbal", 100.0);
        db.insertRow(trdr, "trdr");
        // Each move holds a date, a code, a debit (trnval) and a credit (trnovr): the first adds
        // 50 and the second removes 30.
        for (String[] move : new String[][]{{"2026-03-01 00:00:00", "ΤΔΑ-1", "50", "0"}, {"2026-03-05 00:00:00", "ΑΠ-7", "0", "30"}}) {
            ContentValues v = new ContentValues();
            v.put("trdr", 12);
            v.put("trndate", move[0]);
            v.put("fincode", move[1]);
            v.put("trnval", move[2]);
            v.put("trnovr", move[3]);
            v.put("s1Findoc", "0");
            db.insertRow(v, "trdtrn");
        }
        VisitTest.customerPage(db);   // the main screen's customer page
        ContentValues series = new ContentValues();   // an order series for the visit's cart
        series.put("series", 1);
        db.insertRow(series, "orderseries");
        // The test's handle is closed before the screens start, so the app opens the database
        // itself.
        OrdersDatabase.getInstance().close();

        // The customer's click on the main screen, a visit, then the ledger from the visit's drawer.
        CustomerMainActivity main = FromTheStart.mainScreen();
        CustomerListFragment customers = (CustomerListFragment) find(main.getSupportFragmentManager(), CustomerListFragment.class);
        // The first row is built straight from the adapter, without waiting for layout, and its
        // name is clicked to open the customer's dialog.
        customers.listView.getAdapter().getView(0, null, customers.listView).findViewById(R.id.customer_name).performClick();
        // The dialog's visit button starts the visit screen that is read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEpiskepsi).performClick();
        JobsMainActivity visit = FromTheStart.next(main, JobsMainActivity.class);
        CustomerCardTest.drawer(visit, R.id.nav_customer_summary);
        CustomerMove screen = FromTheStart.next(visit, CustomerMove.class);

        ListView list = screen.findViewById(R.id.lv_customer_move);
        // previous balance, the two moves, the totals
        assertEquals(4, list.getAdapter().getCount());
        // Item 0 is the previous balance, so item 1 is the first move, and its stored timestamp is
        // shown as day/month/year.
        assertEquals("ΤΔΑ-1", ((Map<?, ?>) list.getAdapter().getItem(1)).get("type"));
        assertEquals("01/03/2026", ((Map<?, ?>) list.getAdapter().getItem(1)).get("date"));
        assertEquals("ΣΥΝΟΛΑ", ((Map<?, ?>) list.getAdapter().getItem(3)).get("type"));
        // 100 + 50 - 30
        assertEquals(120.0, Double.parseDouble(((String) ((Map<?, ?>) list.getAdapter().getItem(2)).get("pbal")).replace(",", ".")), 0.001);
    }
}
