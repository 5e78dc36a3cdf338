package com.erp.orders.misc;

import static com.erp.orders.misc.OrderLineDialogTest.item;
import static com.erp.orders.misc.OrderLineDialogTest.row;
import static com.erp.orders.misc.OrderLineDialogTest.series;
import static org.junit.Assert.*;

import android.database.Cursor;

import com.erp.orders.*;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.entity.*;
import com.erp.orders.viewmodels.JobsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.*;

import database.OrdersDatabase;

/**
 * Saving an order whose series splits by the series rules (ccccbsmashrule): each line goes to the series its rule
 * names, one pending document per series; a line no rule takes stays in the cart with the app's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class SaleSplitTest {

    @Test
    public void orderSplitsIntoTheSeriesOfItsRules() {
        series(7001, "Παραγγελία", true, 0);
        series(7002, "Παραγγελία αποθήκης Α", false, 0);
        series(7003, "Παραγγελία αποθήκης Β", false, 0);
        item(6, "Ζ-6", "Ζάχαρη 1kg", 1.50);
        item(7, "Α-7", "Αλάτι 500g", 0.80);
        row("ccccbsmashrule", "ccccbsmashrule", 1, "name", "Καφέδες", "mmtrl", 5, "series", 7002, "docType", 0, "priority", 1);
        row("ccccbsmashrule", "ccccbsmashrule", 2, "name", "Ζάχαρη", "mmtrl", 6, "series", 7003, "docType", 0, "priority", 2);

        JobsMainActivity activity = CartOrderTest.startSale();
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);   // the rules load with the sale
        JobsViewModel jobs = activity.jobsViewModel;
        jobs.selectSeriesById(7001);   // the series picked in the cart
        for (int mtrl : new int[]{5, 6, 7}) {
            Mtrl m = OrdersDatabase.getInstance().awaitInstance().getMtrl2(mtrl, 0);
            OrdersDatabase.getInstance().close();
            SaleMtrlines line = new SaleMtrlines();
            line.setMtrl(m);
            line.setQty("2");
            line.setValue(m.getPricer());
            assertTrue(new OrderLineDialog(activity, line).validateAndSave());
        }

        jobs.onSaveClicked();   // the cart's save button
        OrderLineDialogTest.idle();

        StringBuilder docs = new StringBuilder();
        Cursor c = OrdersDatabase.getInstance().awaitInstance().rawQuery("select findoc.series, mtrlines.mtrl, findoc.netamnt"
                + " from findoc join mtrlines on mtrlines.findoc = findoc.findoc where findoc.trdr = ? order by findoc.series", "12");
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) docs.append(c.getInt(0)).append(':').append(c.getInt(1)).append('=').append(c.getDouble(2)).append(' ');
        c.close();
        OrdersDatabase.getInstance().close();
        assertEquals("7002:5=12.4 7003:6=3.0 ", docs.toString());
        // item 7 has no rule: it stays in the cart
        assertEquals(1, jobs.soactionController.getSale().getMtrlines().size());
        assertEquals(7, jobs.soactionController.getSale().getMtrlines().get(0).getMtrl().getMtrl());
        assertTrue(OrderLineDialogTest.lastMessage().startsWith("Τα είδη που απέμειναν στο καλάθι περιέχουν προβλήματα"));
    }
}
