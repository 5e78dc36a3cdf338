package com.erp.orders.activities;

import static com.erp.orders.activities.FindocsListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.FromTheStart;
import com.erp.orders.misc.CartOrderTest;
import com.erp.orders.misc.OrderLineDialog;
import com.erp.orders.misc.OrderLineDialogTest;
import com.erp.orders.viewmodels.JobsViewModel;
import com.google.android.material.navigation.NavigationView;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/** The visit screen's drawer (shortcuts panel, sale variables) and its end: back on a visit under a minute asks first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class VisitDrawerTest {

    /** lifecycle's AndroidViewModelFactory keeps the first test's Application in a static: each test has its own. */
    @Before
    public void freshViewModelFactory() throws Exception {
        FromTheStart.freshViewModelFactory();
    }

    /** Picks an item of the visit's drawer, as a user's tap does. */
    public static void drawer(JobsMainActivity visit, int item) {
        NavigationView nav = visit.findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String soaction(int soaction) {
        try (Cursor c = OrdersDatabase.getInstance().awaitInstance().rawQuery("select finalDate from soaction where soaction = ?", String.valueOf(soaction))) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            OrdersDatabase.getInstance().close();
        }
    }

    @Test
    public void shortVisitAsksBeforeEnding() throws Exception {
        JobsMainActivity visit = CartOrderTest.startSale();
        int soaction = visit.soactionController.getSoaction();
        // Robolectric leaves the window's visibility GONE, which stops the timer's display: the window shows, as on the device.
        visit.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));   // the timer shows 00:30

        visit.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Είστε σίγουροι ότι θέλετε να βγείτε από τον πελάτη;", ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals("0", soaction(soaction));   // still open

        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !"0".equals(soaction(soaction)));
    }

    @Test
    public void refreshTotalsWorksOutTheItemsDiscountAgain() throws Exception {
        JobsMainActivity visit = OrderLineDialogTest.startSale();   // series 7001, which converts to no other series
        JobsViewModel jobs = visit.jobsViewModel;
        assertTrue(new OrderLineDialog(visit, CartOrderTest.line(3, 6.20, 0)).validateAndSave());
        jobs.recalculateTotals();
        jobs.saleSession.post();
        // a later download gives the item a 10% sales discount; the saved order is opened again
        OrdersDatabase.getInstance().awaitInstance().db.execSQL("update mtrl set sodiscount = ? where mtrl = ?", new Object[]{10, 5});
        OrdersDatabase.getInstance().close();
        jobs.onScreenChanged(jobs.soactionController.getSale().getFindoc(), JobsMainActivity.class.getName());
        assertEquals("18.60", jobs.totalState.getValue());

        drawer(visit, R.id.nav_refresh_totals);
        waitFor(() -> "16.74".equals(jobs.totalState.getValue()));   // 3 x 6.20 less 10%
        assertEquals(10.0, jobs.soactionController.getSale().getMtrlines().get(0).getDiscount(), 0.0);
    }

    @Test
    public void shortcutsAndVariablesOpenFromTheDrawer() throws Exception {
        SyncServer server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
        try {
            JobsMainActivity visit = CartOrderTest.startSale();
            // Shortcuts: the customer's sales documents, to pick lines from.
            drawer(visit, R.id.nav_shortcut);
            ActivityFindocsList shortcuts = FromTheStart.next(visit, ActivityFindocsList.class);
            assertEquals(2000, shortcuts.listType);
            assertEquals(12, shortcuts.traderId);

            // Sale variables: the items are fetched again from the server.
            drawer(visit, R.id.nav_variables);
            waitFor(() -> ShadowToast.showedToast("Η ενημέρωση των ειδών ολοκληρώθηκε."));
            try (Cursor c = OrdersDatabase.getInstance().awaitInstance().rawQuery("select name from mtrl where mtrl = 302")) {
                assertTrue(c.moveToFirst());
                assertEquals("Φέτα ΠΟΠ 400g", c.getString(0));
            } finally {
                OrdersDatabase.getInstance().close();
            }
        } finally {
            WmsPickOrderTest.stop(server);
        }
    }
}
