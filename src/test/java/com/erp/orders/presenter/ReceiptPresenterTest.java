/*
 * Checks the receipt form on page 2 of a customer's visit, opened from the main screen as a user
 * would open it. Each test starts from a fresh database and view-model factory. openReceiptForm
 * then loads the settings, runs the settings download, inserts a customer, a visit series, a bank
 * and a bank account, opens the visit and moves the pager to the form. The submit helper presses
 * the post button and confirms the dialog only when asked, idling the main looper after each step.
 * Saved receipts are read back through DaoReceipt or raw queries, and the week totals come from
 * ReceiptsWeekTotalsSupplier.
 */
package com.erp.orders.presenter;

import static com.erp.orders.FromTheStart.count;
import static com.erp.orders.FromTheStart.shows;
import static com.erp.orders.misc.OrderLineDialogTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.VisitTest;
import com.erp.orders.dao.DaoReceipt;
import com.erp.orders.entity.Receipt;
import com.erp.orders.entity.Trdflines;
import com.erp.orders.fragments.FragmentJobsMain;
import com.erp.orders.fragments.ReceiptDetailsFragment;
import com.erp.orders.model.mapper.SettingsResponse;
import com.erp.orders.pojos.ReceiptsWeekTotals;
import com.erp.orders.viewmodels.FindocListViewModel;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import database.OrdersDatabase;
import dorvolin.ReceiptsWeekTotalsSupplier;

/** From the start: the receipt form of a customer's visit (page 2): cash and cheque receipts read back and count in the week totals; the amounts it refuses; clearing the form from the visit's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class ReceiptPresenterTest {
    private JobsMainActivity activity;
    private ReceiptDetailsFragment form;

    /** Each test its own database and view-model factory (both are kept in statics). */
    @Before
    public void freshStatics() throws Exception {
        // Resetting first means the inserts in openReceiptForm go into an empty database.
        FromTheStart.freshDatabase();
        FromTheStart.freshViewModelFactory();
    }

    /** The visit of customer 7 from the main screen (its action series the visit's), on its page 2, the receipt form; the bank and bank account tables as the sync fills them. */
    private void openReceiptForm() {
        new SettingsManager().loadSettings();
        try {   // the settings download creates the receipts view the week totals read
            // The download gets a minimal payload: one object with empty extraQueryLine and
            // printForms arrays and an empty license. Any failure is rethrown as an
            // AssertionError, so the test fails during setup rather than later.
            new SettingsResponse(RuntimeEnvironment.getApplication()).customDownload(new JSONArray().put(new JSONObject()
                    .put("extraQueryLine", new JSONArray()).put("printForms", new JSONArray()).put("license", new JSONObject())),
                    new ArrayList<>(), 0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        db.execute("insert into trdr (trdr, code, name) values (7, 'C7', 'Πελάτης Α')");
        db.execute("insert into soactionSeries (series, code, name, type, aa, defaultAction) values (10, 'EP', 'Επίσκεψη', '0', 1, 'true')");
        db.execute("insert into bank (bank, code, name) values (1, 'ETE', 'Εθνική Τράπεζα')");
        db.execute("insert into bankaccount (bankaccount, trdr, code, name, trdtype1) values (1, 900, 'ΤΑΜ', 'Ταμείο', 1)");
        VisitTest.customerPage(db);
        OrdersDatabase.getInstance().close();
        CustomerMainActivity main = FromTheStart.mainScreen();
        VisitTest.clickFirstCustomerForVisit(main);
        activity = FromTheStart.next(main, JobsMainActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        form = (ReceiptDetailsFragment) find(activity.getSupportFragmentManager(), ReceiptDetailsFragment.class);
    }

    private void submit(boolean confirm) {
        // Earlier messages are cleared, so a later shows() check can match only what this submit
        // produced.
        FromTheStart.messagesGone();
        form.getView().findViewById(R.id.button_postreceipt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty form shows no confirmation dialog, which is why confirming is optional.
        if (confirm) ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedReceiptReadsBackWithWeekTotals() throws Exception {
        openReceiptForm();
        form.amountEdit.setText("25.50");
        // The form's receipt gets its findoc on save; the form then starts a new one.
        Receipt saved = activity.soactionController.getReceipt();
        submit(true);

        Receipt read = DaoReceipt.getReceiptById(saved.getFindoc());
        Trdflines cash = read.getTrdflines().get(0);
        // A cash amount is stored as a trdflines row of type 31; the cheque test queries type 32.
        assertEquals(31, cash.getType());
        assertEquals(25.5, cash.getLineval(), 0.001);

        // Today's date is formatted with a fixed locale, so the text does not depend on the
        // machine's settings; the supplier gets customer 7 and the same series list in both tests.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
        ReceiptsWeekTotals totals = (ReceiptsWeekTotals) new ReceiptsWeekTotalsSupplier(
                new FindocListViewModel(activity.getApplication()), today, 7, 0, "-1, 2, 1, 5").get();
        // The totals come back with two decimals, so 25.5 reads as 25.50.
        assertEquals("25.50", totals.totalCash());
        assertEquals("25.50", totals.totals());
    }

    @Test
    public void chequeReceiptIsSavedWithItsBankAndCountsAsSecurity() throws Exception {
        openReceiptForm();
        // In this form referenceEdit carries the cheque amount, and amountEdit stays empty.
        form.referenceEdit.setText("40.00");
        form.cashRadio.performClick();     // cheque (not exchange)
        form.chequeRadio.performClick();   // a third party's: the bank and cheque fields show
        assertEquals(View.VISIBLE, form.bankLayout.getVisibility());
        form.codeEdit.setText("CH-123");
        form.noteEdit.setText("Παπαδόπουλος");
        // Position 1 is expected to be the inserted bank, whose code ETE is then saved as bncode.
        form.bankSpinner.setSelection(1);
        Receipt saved = activity.soactionController.getReceipt();
        submit(true);

        // Reads the type 32 line of the saved document; try-with-resources closes the cursor and
        // finally closes the database, even when an assertion fails.
        try (Cursor c = OrdersDatabase.getInstance().awaitInstance().db.rawQuery(
                "select lineval, bncode, cchequeNumber, creatorName from trdflines where findoc = ? and type = 32",
                new String[]{String.valueOf(saved.getFindoc())})) {
            assertTrue(c.moveToFirst());
            assertEquals(40.0, c.getDouble(0), 0.001);
            assertEquals("ETE", c.getString(1));
            assertEquals("CH-123", c.getString(2));
            assertEquals("Παπαδόπουλος", c.getString(3));
        } finally {
            OrdersDatabase.getInstance().close();
        }
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
        ReceiptsWeekTotals totals = (ReceiptsWeekTotals) new ReceiptsWeekTotalsSupplier(
                new FindocListViewModel(activity.getApplication()), today, 7, 0, "-1, 2, 1, 5").get();
        // A cheque counts in the securities total and in the grand total, not in cash.
        assertEquals("40.00", totals.totalSecurities());
        assertEquals("40.00", totals.totals());
    }

    @Test
    public void emptyZeroOrBanklessAmountsAreRefused() {
        openReceiptForm();
        submit(false);   // nothing entered: no confirmation, the form says it has no amount
        assertTrue(shows(activity, activity.getString(R.string.snackbar_emptyreceiptmessage)));

        // Zero gets past the empty check to the confirmation, but is then refused as missing
        // fields.
        form.amountEdit.setText("0");
        submit(true);
        assertTrue(shows(activity, activity.getString(R.string.missingFields)));

        // The cash amount is cleared and a cheque entered with its code and issuer but no bank
        // selected, so nothing may be saved.
        form.amountEdit.setText("");
        form.referenceEdit.setText("15");   // a cheque without its bank
        form.cashRadio.performClick();
        form.chequeRadio.performClick();
        form.codeEdit.setText("CH-9");
        form.noteEdit.setText("Εκδότης");
        submit(true);
        // The count of findoc rows of type 3 stays 0, so neither attempt saved anything.
        assertEquals(0, count("select count(*) from findoc where type = 3"));

        // With card payment turned off, a card amount entered on top of the bankless cheque still
        // saves nothing.
        new SettingsManager().setVivaActive(false);
        form.descriptionEdit.setText("5");   // a card amount after the bankless cheque
        submit(true);
        assertEquals(0, count("select count(*) from findoc where type = 3"));
    }

    @Test
    public void visitDrawerClearsTheReceiptForm() {
        openReceiptForm();
        form.amountEdit.setText("12.00");
        form.codeEdit.setText("CH-1");
        Receipt before = activity.soactionController.getReceipt();
        FragmentJobsMain jobs = (FragmentJobsMain) find(activity.getSupportFragmentManager(), FragmentJobsMain.class);
        NavigationView nav = (NavigationView) jobs.binding.navigationView;
        // The item comes from the visit's own navigation menu, so the handler gets the same
        // MenuItem a tap would deliver.
        jobs.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_delete_item));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", form.amountEdit.getText().toString());
        assertEquals("", form.codeEdit.getText().toString());
        // After clearing, both radio choices are back at cash and transfer.
        assertTrue(form.cashRadio.isChecked() && form.transferRadio.isChecked());
        // The controller holds a new Receipt object, which already has its own fincode.
        assertNotSame(before, activity.soactionController.getReceipt());
        assertFalse(activity.soactionController.getReceipt().getFincode().isEmpty());
    }

    @Test
    public void cardAmountWithACommaGoesToVivaAndAnAnswerWithoutStatusFails() {
        openReceiptForm();
        // The comma is taken as the decimal separator, so 12,50 goes out as 1250, the amount in
        // hundredths.
        form.descriptionEdit.setText("12,50");
        submit(true);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("1250", pay.getData().getQueryParameter("amount"));

        // Viva's answer when the payment is cancelled carries no status: the form says it failed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity,
                new Intent(Intent.ACTION_VIEW, Uri.parse("viva-payment-receipt://receipt-result?action=sale")));
        reflector(ActivityReflector.class, activity).performResume(true, "resume");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(activity, "Η συναλλαγή απέτυχε, προσπαθήστε ξανά"));
    }
}
