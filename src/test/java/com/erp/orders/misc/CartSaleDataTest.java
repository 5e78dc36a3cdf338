/*
 * Robolectric tests of a visit's cart page: the series spinner, the values analysis and expenses,
 * the extra-data dialog, pending sales pulled from a local sync server, and the summary-document
 * button. Each test starts the visit through CartOrderTest or OrderLineDialogTest. It then acts
 * through the cart fragment's binding, the visit fragment's navigation items and the latest
 * dialog, and reads results from JobsViewModel, toasts or DaoSale. Database rows come from the row
 * and series helpers of OrderLineDialogTest, and idle drains the main looper after each UI step.
 * cart and visit are also used by CartOrderTest and OrderLineDialogTest.
 */
package com.erp.orders.misc;

import static com.erp.orders.misc.OrderLineDialogTest.idle;
import static com.erp.orders.misc.OrderLineDialogTest.row;
import static com.erp.orders.misc.OrderLineDialogTest.series;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.FromTheStart;
import com.erp.orders.*;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.dao.DaoSale;
import com.erp.orders.entity.*;
import com.erp.orders.entity.dialog.SaleValuesAnal;
import com.erp.orders.fragments.*;
import com.erp.orders.viewmodels.JobsViewModel;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.nio.file.*;

import app.network.ApiClientFactory;
import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/**
 * The cart page of a visit's sale: the series pick, the values analysis with its VAT, the sale's extra data, the
 * customer's pending ERP sales from the sync server and a summary document filled by its query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class CartSaleDataTest {

    @Before
    public void fresh() throws Exception {
        // This calls the other class's @Before method on a new instance, which in turn calls
        // FromTheStart.freshViewModelFactory.
        new OrderLineDialogTest().freshViewModelFactory();
    }

    public static OrdersCartFragment cart(JobsMainActivity a) {
        // Searches the whole fragment tree and returns null when no cart fragment is attached.
        return OrderLineDialogTest.find(a.getSupportFragmentManager(), OrdersCartFragment.class);
    }

    public static FragmentJobsMain visit(JobsMainActivity a) {
        return OrderLineDialogTest.find(a.getSupportFragmentManager(), FragmentJobsMain.class);
    }

    @Test
    public void seriesPickedInTheCartBecomesTheSaleSeries() {
        // Both series rows are stored before the visit starts, so the cart's spinner can list
        // them.
        series(7001, "Παραγγελία", false, 0);
        series(7002, "Τιμολόγιο - Δελτίο αποστολής", false, 0);
        JobsMainActivity activity = CartOrderTest.startSale();
        visit(activity).onNavigationItemSelected(new RoboMenuItem(R.id.nav_cart));   // a new sale in the cart
        Spinner series = cart(activity).binding.seriesSpinner;
        // Position 1 of the spinner's adapter holds 7002's name, which is the position picked
        // below.
        assertEquals("Τιμολόγιο - Δελτίο αποστολής", series.getAdapter().getItem(1));

        // The listener is called directly with position 1, id 1 and no view, which is what a tap
        // on that row hands it.
        series.getOnItemSelectedListener().onItemSelected(series, null, 1, 1);   // the user's pick
        // The pick replaces the 7001 series that startSale put on the sale.
        assertEquals(7002, activity.jobsViewModel.soactionController.getSale().getOrderSeries().getSeries());
    }

    @Test
    public void valuesAnalysisShowsTotalsAndVat() {
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        // Stores VAT 1 at 24 percent, the rate the analysis is expected to show.
        row("vat", "vat", 1, "name", "ΦΠΑ 24%", "percnt", 24, "vats1", 1410);
        // Links item 5 to VAT 1 in the mtrl table, so the item read back carries the rate.
        OrdersDatabase.getInstance().awaitInstance().execute("update mtrl set vat = 1 where mtrl = 5");
        OrdersDatabase.getInstance().close();
        // The customer's VAT status is set only on the in-memory customer.
        jobs.soactionController.getCustomer().getTrdr().setVatsts(1);   // a customer with normal VAT

        SaleMtrlines line = CartOrderTest.line(4, 6.20, 10);
        // The hand-built Mtrl is replaced with the one read from the database, so the line carries
        // the VAT link set above.
        line.setMtrl(OrdersDatabase.getInstance().awaitInstance().getMtrl2(5, 0));
        OrdersDatabase.getInstance().close();
        assertTrue(new OrderLineDialog(activity, line).validateAndSave());
        jobs.refreshItems();
        cart(activity).binding.price.performClick();   // the cart's total opens the values analysis
        idle();

        // The values analysis is read from the view model's state after the click has been
        // handled.
        SaleValuesAnal values = (SaleValuesAnal) jobs.valuesAnalState.getValue();
        // The amounts are strings with two decimals: 24% of 22.32 is 5.3568, shown as 5.36, and
        // 22.32 + 5.36 = 27.68.
        assertEquals("22.32", values.getNetamnt());
        assertEquals("5.36", values.getVatamnt());      // 24% of 22.32
        assertEquals("27.68", values.getSumamnt());
        assertEquals(24.0, values.getSaleVats().get(0).getPercnt(), 0.0);
    }

    @Test
    public void deletedExpenseAmountIsNoLongerCharged() {
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        assertTrue(new OrderLineDialog(activity, CartOrderTest.line(1, 6.20, 0)).validateAndSave());
        // This takes the sale's first expense analysis, which must already exist once a line is in
        // the sale.
        ExpAnal expense = jobs.soactionController.getSale().getExpAnals().get(0);
        expense.getExpn().setExpn(1);
        // The expense gets id 1 and a 24% VAT, so a typed amount would also carry a VAT value.
        expense.getExpn().setVat(new Vat(1, "ΦΠΑ 24%", 24, 1410));
        jobs.refreshItems();
        cart(activity).binding.price.performClick();
        idle();
        cart(activity).noteEdit.performClick();   // the values analysis opens the expenses
        idle();

        EditText amount = ShadowDialog.getLatestDialog().findViewById(R.id.etExpAnal1Val);
        // Typing 10 first gives the expense a nonzero value, about 2.40 VAT at 24%, before the
        // field is cleared.
        amount.setText("10");
        amount.setText("");   // the user deletes the amount
        // An empty field must reset both the value and its VAT to 0 rather than keep the last
        // typed 10.
        assertEquals(0.0, expense.getExpVal(), 0.0);
        assertEquals(0.0, expense.getExpVatVal(), 0.0);
    }

    @Test
    public void extraDataOfTheSaleAreSaved() {
        // Two payment ways are stored, ids 1 and 2, so the extra-data spinner has a choice to
        // make.
        row("payment", "payment", 1, "name", "Μετρητά");
        row("payment", "payment", 2, "name", "Επί πιστώσει");
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        assertTrue(new OrderLineDialog(activity, CartOrderTest.line(1, 6.20, 0)).validateAndSave());

        cart(activity).binding.tblayout.performClick();   // the cart's extra data button
        idle();
        // The latest dialog is the extra-data dialog opened by the click above.
        Dialog data = ShadowDialog.getLatestDialog();
        ((Spinner) data.findViewById(R.id.payments)).setSelection(2);
        idle();
        ((EditText) data.findViewById(R.id.sale_comments)).setText("Παράδοση το πρωί");
        // The dialog is closed before totals are recalculated and the sale is posted.
        data.dismiss();
        idle();
        jobs.recalculateTotals();
        jobs.saleSession.post();

        Sale saved = new DaoSale().getSaleById(jobs.soactionController.getSale().getFindoc());
        assertEquals("Παράδοση το πρωί", saved.getComments());
        // Payment 2 and the typed comment must both survive the post and the read back.
        assertEquals(2, saved.getPayment().getPayment());
    }

    @Test
    public void pendingErpSalesOfTheCustomerFillTheCart() throws Exception {
        // The server serves one pending sale for customer 12: findoc 900, item 5, quantity 3,
        // price 6.0 and a 5% discount.
        SyncServer server = SyncServer.start(0, FromTheStart.syncData("{\"getPendingSales\": [{\"trdr\": 12, \"findoc\": 900,"
                + " \"mtrlines\": 1, \"mtrl\": 5, \"qty1\": 3, \"price\": 6.0, \"disc1prc\": 5, \"prcruledata\": \"\", \"calcPrcrules\": 0}]}"));
        // The app reads its base URL from this property, and the static client is then cleared
        // after the property changes.
        System.setProperty("orders.baseUrl", server.baseUrl());
        ApiClientFactory.client = null;
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        // the licence the app sends is the device id
        android.provider.Settings.Secure.putString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // Opening customer info is what starts the fetch of pending sales.
        visit(activity).onNavigationItemSelected(new RoboMenuItem(R.id.nav_customer_info));
        // Polls up to 100 times with 100 ms sleeps, about 10 seconds, draining the main looper
        // each round, until a line appears in the sale.
        for (int i = 0; i < 100 && jobs.soactionController.getSale().getMtrlines().isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        // The server is stopped whether or not a line arrived; if none did, get(0) below throws
        // IndexOutOfBoundsException.
        server.stop();

        SaleMtrlines line = jobs.soactionController.getSale().getMtrlines().get(0);
        assertEquals(5, line.getMtrl().getMtrl());
        assertEquals(3.0, Double.parseDouble(line.getQty()), 0.0);
        assertEquals(5.0, line.getDiscount(), 0.0);
        // 3 x 6.00 = 18.00, and 5% of that is 0.90, which leaves 17.10.
        assertEquals(17.10, line.getLineval(), 0.001);   // 3 x 6.00 less 5%
        assertEquals("17.10", cart(activity).binding.price.getText().toString());
        assertEquals("Η λήψη ολοκληρώθηκε επιτυχώς.", ShadowToast.getTextOfLatestToast());
        // The sale is posted without recalculateTotals, yet both header amounts must already be
        // 17.10; with no VAT set up here, the sum equals the net.
        jobs.saleSession.post();
        Sale saved = new DaoSale().getSaleById(jobs.soactionController.getSale().getFindoc());
        assertEquals(17.10, saved.getNetamnt(), 0.001);
        assertEquals(17.10, saved.getSumamnt(), 0.001);
    }

    @Test
    public void summaryDocumentTakesItsSeriesAndTheLinesOfItsQuery() {
        series(7002, "Συγκεντρωτικό δελτίο αποστολής", false, 0);
        // The button's XML names type sda, series 7002, and a query that returns item 5 with a
        // fixed quantity of 3 and its pricer as the value.
        new SettingsManager().setTotalSalesQuery("<sales><button><type>sda</type><series>7002</series>"
                + "<query>select mtrl, mtrlot, 3 as QTY, pricer as value from mtrl where mtrl = 5</query></button></sales>");
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;

        // The summary-document item opens a confirmation dialog, whose positive button is pressed
        // next.
        visit(activity).onNavigationItemSelected(new RoboMenuItem(R.id.nav_sda));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(7002, jobs.soactionController.getSale().getOrderSeries().getSeries());
        SaleMtrlines line = jobs.soactionController.getSale().getMtrlines().get(0);
        assertEquals(5, line.getMtrl().getMtrl());
        // The quantity comes from the query as "3", unlike the "4.0" form that CartOrderTest.line
        // stores.
        assertEquals("3", line.getQty());
        assertEquals(6.20, line.getValue(), 0.001);
        // 3 x 6.20 = 18.60, the line value and the cart's shown total.
        assertEquals(18.60, line.getLineval(), 0.001);
        assertEquals("18.60", cart(activity).binding.price.getText().toString());
    }

    @Test
    public void refreshOfASeriesWithoutAConversionTargetOffersNone() {
        JobsMainActivity activity = OrderLineDialogTest.startSale();   // series 7001 converts to none
        assertTrue(new OrderLineDialog(activity, CartOrderTest.line(1, 6.20, 0)).validateAndSave());
        // The refresh item opens a confirmation first, because a line is already in the sale.
        visit(activity).onNavigationItemSelected(new RoboMenuItem(R.id.nav_refresh_totals));
        idle();
        Button yes = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(yes.isShown());
        assertTrue(yes.isEnabled());
        yes.performClick();   // "Υπάρχει παραγγελία σε εξέλιξη!!!. Θέλετε να ακυρωθεί;"
        idle();

        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(FromTheStart.shows(choice.getWindow().getDecorView(), "Διάλεξε σειρά μετασχηματισμού"));
        // series() stored 7001 with seriescnv1 0, so the list of conversion series is empty.
        assertEquals(0, choice.getListView().getCount());
    }
}
