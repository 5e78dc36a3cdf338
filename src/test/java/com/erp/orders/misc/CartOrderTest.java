/*
 * Robolectric tests that take a visit's sale from the main screen into the database. startSale
 * seeds a customer, an item and a visit series, releases the database handle, and walks from the
 * main screen into the visit. It then puts series 7001 on the sale and reloads the item screens;
 * line builds an unsaved line for item 5. Each test adds a line through
 * OrderLineDialog.validateAndSave and then recalculates and posts the sale session, presses the
 * cart's save button, or cancels with finishSale(false). It then counts or reads back the findoc
 * rows. The @Before step must run before startSale so that view models bind to this test's
 * Application.
 */
package com.erp.orders.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.RealTabHost;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.controller.VisitTest;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.dao.DaoSale;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.OrderSeries;
import com.erp.orders.entity.Sale;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.viewmodels.ItemViewModel;
import com.erp.orders.viewmodels.JobsViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import database.OrdersDatabase;

/**
 * The cart of a visit started from the main screen: an item goes in through the line dialog (its silent form, as the barcode and quick
 * insert paths use it), the cart's totals are computed, and the order is saved through the sale
 * poster; a cancelled order leaves nothing in the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class CartOrderTest {

    /** From the main screen: a visit to customer 12 (item 5 at 6.20 in the database), its sale in series 7001. */
    public static JobsMainActivity startSale() {
        new SettingsManager().loadSettings();
        // Waits up to 10 seconds for tasks on the common fork-join pool to settle before the
        // database is taken; the boolean it returns on a timeout is ignored, so a slow start does
        // not fail here.
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        // Customer id 12 is the value checked after the walk and used by the findoc count queries
        // "where trdr = ?" with "12".
        trdr.put("trdr", 12);
        trdr.put("code", "Π-12");
        trdr.put("name", "Παντοπωλείο Νίκου");
        db.insertRow(trdr, "trdr");
        ContentValues mtrl = new ContentValues();
        // Item 5 with lot 0 has the same ids that line() builds and that getMtrl2(5, 0) reads in
        // the other tests; pricer 6.20 is the unit price behind every worked total.
        mtrl.put("mtrl", 5);
        mtrl.put("mtrlot", 0);
        mtrl.put("code", "A-5");
        mtrl.put("name", "Καφές 500g");
        mtrl.put("pricer", 6.20);
        db.insertRow(mtrl, "mtrl");
        ContentValues visit = new ContentValues();
        visit.put("series", 10);
        visit.put("code", "EP");
        visit.put("name", "Επίσκεψη");
        visit.put("type", "0");
        visit.put("aa", 1);
        db.insertRow(visit, "soactionSeries");
        VisitTest.customerPage(db);
        // The seed rows are all written and the handle is released before the first activity
        // starts.
        OrdersDatabase.getInstance().close();

        CustomerMainActivity main = FromTheStart.mainScreen();
        VisitTest.clickFirstCustomerForVisit(main);
        JobsMainActivity activity = FromTheStart.next(main, JobsMainActivity.class);
        JobsViewModel jobs = activity.jobsViewModel;
        // This confirms that the first customer clicked on the main screen is the seeded one.
        assertEquals(12, jobs.soactionController.getCustomer().getTrdr().getTrdr());
        assertTrue(jobs.soactionController.getSoaction() > 0);
        // The series is set on the in-memory sale only, with no orderSeries row, and zero balances
        // are allowed on it.
        OrderSeries series = new OrderSeries();
        series.setSeries(7001);
        series.setCode("ΠΑΡ");
        series.setAllowZeroBalances(true);
        jobs.soactionController.getSale().setOrderSeries(series);
        // as the cart's series spinner does (SeriesItemSelectedListener): the item screens reload
        new ViewModelProvider(activity).get(ItemViewModel.class).reloadScreens();
        return activity;
    }

    // Builds a line outside the database, with the price as both pricer and value and the discount
    // as a percent: line(4, 6.20, 10) is 4 x 6.20 = 24.80 less 2.48 = 22.32.
    public static SaleMtrlines line(double qty, double price, double discount) {
        Mtrl mtrl = new Mtrl();
        mtrl.setMtrl(5);
        mtrl.setMtrlot(0);   // as read from the mtrl table
        mtrl.setCode("A-5");
        mtrl.setName("Καφές 500g");
        mtrl.setPricer(price);
        SaleMtrlines line = new SaleMtrlines();
        line.setMtrl(mtrl);
        // String.valueOf turns a double 4 into "4.0", so the tests parse quantities with
        // Double.parseDouble instead of comparing strings.
        line.setQty(String.valueOf(qty));
        line.setValue(price);
        line.setDiscount(discount);
        return line;
    }

    /** lifecycle's AndroidViewModelFactory keeps the first test's Application in a static: each test has its own. */
    @Before
    public void freshViewModelFactory() throws Exception {
        FromTheStart.freshViewModelFactory();
    }

    @Test
    public void addedItemIsSavedAndReadsBackWithTotals() {
        JobsMainActivity activity = startSale();
        JobsViewModel jobs = activity.jobsViewModel;

        // 4 x 6.20 less 10% = 22.32
        assertTrue(new OrderLineDialog(activity, line(4, 6.20, 10)).validateAndSave());
        // Totals are recalculated before the post, and the saved header's net amount is then
        // checked against the line value.
        jobs.recalculateTotals();
        jobs.saleSession.post();

        // The sale is read back by the findoc id held by the in-memory sale after the post.
        Sale saved = new DaoSale().getSaleById(jobs.soactionController.getSale().getFindoc());
        assertEquals(jobs.soactionController.getSoaction(), saved.getSoaction());   // the visit's order
        assertEquals(1, saved.getMtrlines().size());
        SaleMtrlines back = saved.getMtrlines().get(0);
        assertEquals(5, back.getMtrl().getMtrl());
        assertEquals(4.0, Double.parseDouble(back.getQty()), 0.001);
        assertEquals(22.32, back.getLineval(), 0.001);
        // With a single line, the header net equals that line's value, 22.32.
        assertEquals(22.32, saved.getNetamnt(), 0.001);
    }

    @Test
    public void cartWithALineIsSavedByItsSaveButton() {
        // This startSale also stores series 7001 in orderSeries and selects it by id before the
        // cart is used.
        JobsMainActivity activity = OrderLineDialogTest.startSale();
        assertTrue(new OrderLineDialog(activity, line(4, 6.20, 10)).validateAndSave());
        activity.jobsViewModel.refreshItems();   // the cart shows its line
        CartSaleDataTest.visit(activity).showCartPage();
        OrderLineDialogTest.idle();

        Button save = CartSaleDataTest.cart(activity).binding.btnSubmit;
        // View.isShown needs the button and every ancestor to be visible, so this checks that the
        // cart page is really on screen.
        assertTrue(save.isShown());
        assertTrue(save.isEnabled());
        save.performClick();
        OrderLineDialogTest.idle();
        // Exactly one findoc for customer 12 means one press saved one order.
        assertEquals(1, FromTheStart.count("select count(*) from findoc where trdr = ?", "12"));
    }

    @Test
    public void cancelledOrderIsNotSaved() {
        JobsMainActivity activity = startSale();
        JobsViewModel jobs = activity.jobsViewModel;

        assertTrue(new OrderLineDialog(activity, line(2, 6.20, 0)).validateAndSave());
        // Nothing is posted before the cancel, so the line added above is the only thing that
        // could have reached findoc.
        jobs.finishSale(false);   // the cart's cancel button

        Cursor c = OrdersDatabase.getInstance().awaitInstance().rawQuery("select count(*) from findoc where trdr = ?", "12");
        c.moveToFirst();
        // A count of 0 means neither the sale nor its line was written.
        assertEquals(0, c.getInt(0));
        c.close();
        // The cursor is closed first, then the database handle is released.
        OrdersDatabase.getInstance().close();
    }
}
