/*
 * Checks how the cart's price-rule refresh changes a sale line. Each test starts a sale, writes
 * rule definitions (prcrule) and their values (prcrdata) for item 5 straight into the database,
 * and gives the sale's customer the rule ids. It then turns on price policy mode for the order
 * series, adds a line of 4 at 6.20 through OrderLineDialog, and runs OrderTaskRunner in mode 2.
 * The first test checks a single discount rule; the second checks that a price cut from one rule
 * group is applied only once when a second group follows. The runner is given Runnable::run, so
 * its work finishes on the test thread before the main looper is idled and the line is read.
 */
package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;


import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.RealTabHost;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.misc.CartOrderTest;
import com.erp.orders.misc.OrderLineDialog;
import com.erp.orders.viewmodels.JobsViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import database.OrdersDatabase;

/** Refreshing the price rules of the cart (OrderTaskRunner mode 2) applies the customer's rule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class OrderTaskRunnerTest {

    /** Each test its own database and view-model factory (both are kept in statics). */
    @Before
    public void freshStatics() throws Exception {
        // Rules written by one test would otherwise still be in the database the next test reads.
        FromTheStart.freshDatabase();
        FromTheStart.freshViewModelFactory();
    }

    // One rule, one group: the rule's discount reaches the line and its value.
    @Test
    public void priceRuleDiscountAppliesToCartLine() {
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        // Rule 1: by item, field 1 is discount 1; item 5 gets 15%.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // dim1 keys the rule on the item id and fld01 sends its first value into the line's
        // discount 1; the empty dimensions and fields are unused.
        ContentValues rule = new ContentValues();
        rule.put("prcrule", 1);
        rule.put("name", "Έκπτωση καφέ");
        rule.put("dim1", "mtrl.mtrl");
        rule.put("dim2", "");
        rule.put("dim3", "");
        rule.put("fld01", "mtrlines.discount1");
        rule.put("fld02", "");
        rule.put("fld03", "");
        rule.put("scalefld", "0");
        rule.put("iscascade", "0");
        db.insertRow(rule, "prcrule");
        // The value row: dim1 5 matches item 5 and fld01 15 is the discount it gets.
        ContentValues data = new ContentValues();
        data.put("prcrdata", 1);
        data.put("prcrule", 1);
        data.put("dim1", "5");
        data.put("fld01", "15");
        db.insertRow(data, "prcrdata");
        // Closes the instance taken above before the sale code reads the rules.
        OrdersDatabase.getInstance().close();
        // Each inner list is one rule group of four rule ids; only the first is set, so the
        // customer has rule 1 alone.
        jobs.soactionController.getCustomer().getTrdr()
                .setPrcrules(Collections.singletonList(Arrays.asList("1", "", "", "")));
        // Price policy mode is switched on for the sale's series before the line is added and the
        // rules refreshed.
        jobs.soactionController.getSale().getOrderSeries().setPrcpolicymode(true);

        // The line must pass validation and be saved to the sale, or the refresh would have no
        // line to change.
        assertTrue(new OrderLineDialog(activity, CartOrderTest.line(4, 6.20, 0)).validateAndSave());
        // With Runnable::run as executor the background step runs on the test thread, so it has
        // finished when the call returns; idling then runs what it posted to the main thread.
        new OrderTaskRunner(jobs, 2).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        SaleMtrlines line = jobs.soactionController.getSale().getMtrlines().get(0);
        // The line's discount is the 15 taken from the rule's value row.
        assertEquals(15.0, line.getDiscount(), 0.001);
        // 4 x 6.20 = 24.80 less 15% = 21.08
        assertEquals(21.08, line.getLineval(), 0.001);
    }

    @Test
    public void priceReductionOfOneRuleGroupIsNotTakenAgainByTheNext() {
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        // Group 1: rule 2 takes 1.00 off item 5's price; group 2: rule 3 gives it 10% discount 1.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // Each entry is {rule id, field the rule's value goes to, value}: rule 2 sets the price
        // change to 1, rule 3 sets discount 1 to 10.
        for (String[] r : new String[][]{{"2", "mtrlines.priceConfig", "1"}, {"3", "mtrlines.discount1", "10"}}) {
            ContentValues rule = new ContentValues();
            rule.put("prcrule", r[0]);
            rule.put("dim1", "mtrl.mtrl");
            rule.put("fld01", r[1]);
            rule.put("scalefld", "0");
            rule.put("iscascade", "0");
            db.insertRow(rule, "prcrule");
            ContentValues data = new ContentValues();
            data.put("prcrdata", r[0]);
            data.put("prcrule", r[0]);
            data.put("dim1", "5");
            data.put("fld01", r[2]);
            db.insertRow(data, "prcrdata");
        }
        OrdersDatabase.getInstance().close();
        // Two groups in order, rule 2's group first and rule 3's second.
        jobs.soactionController.getCustomer().getTrdr()
                .setPrcrules(Arrays.asList(Arrays.asList("2", "", "", ""), Arrays.asList("3", "", "", "")));
        jobs.soactionController.getSale().getOrderSeries().setPrcpolicymode(true);

        assertTrue(new OrderLineDialog(activity, CartOrderTest.line(4, 6.20, 0)).validateAndSave());
        new OrderTaskRunner(jobs, 2).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        SaleMtrlines line = jobs.soactionController.getSale().getMtrlines().get(0);
        // 6.20 less 1.00 is 5.20; had the second group taken the reduction again, the price would
        // be 4.20.
        assertEquals(5.20, line.getValue(), 0.001);
        // The second group's rule still applies its own 10% discount.
        assertEquals(10.0, line.getDiscount(), 0.001);
    }
}
