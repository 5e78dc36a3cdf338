package com.erp.orders.misc;

import static com.erp.orders.misc.OrderLineDialogTest.series;
import static org.junit.Assert.*;

import androidx.appcompat.app.AlertDialog;

import com.erp.orders.*;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.dao.DaoSale;
import com.erp.orders.entity.Sale;
import com.erp.orders.fragments.FragmentJobsMain;
import com.erp.orders.viewmodels.JobsViewModel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

/**
 * A saved order opened again in the visit is copied into a new document (same lines, new number), or transformed
 * into the series its series converts to, keeping the document it came from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class SaleCopyTest {
    JobsMainActivity activity;
    JobsViewModel jobs;
    FragmentJobsMain visit;
    int saved;

    /** A visit's order of 3 x item 5 in series 7001 (which converts to 7002), saved and opened again. */
    @Before
    public void savedOrderOpened() throws Exception {
        new OrderLineDialogTest().freshViewModelFactory();
        series(7002, "Τιμολόγιο - Δελτίο αποστολής", false, 0);
        series(7001, "Παραγγελία", false, 7002);
        activity = CartOrderTest.startSale();
        jobs = activity.jobsViewModel;
        jobs.selectSeriesById(7001);
        assertTrue(new OrderLineDialog(activity, CartOrderTest.line(3, 6.20, 0)).validateAndSave());
        jobs.recalculateTotals();
        jobs.saleSession.post();
        saved = jobs.soactionController.getSale().getFindoc();
        jobs.onScreenChanged(saved, JobsMainActivity.class.getName());   // as the visit opens a saved document
        OrderLineDialogTest.idle();
        visit = OrderLineDialogTest.find(activity.getSupportFragmentManager(), FragmentJobsMain.class);
    }

    @Test
    public void savedOrderIsCopiedToANewDocument() {
        visit.onNavigationItemSelected(new RoboMenuItem(R.id.nav_transform));
        OrderLineDialogTest.idle();
        assertEquals("Η αντιγραφή του παραστατικού ολοκληρώθηκε.", ShadowToast.getTextOfLatestToast());
        jobs.saleSession.post();

        Sale copy = new DaoSale().getSaleById(jobs.soactionController.getSale().getFindoc());
        assertTrue(copy.getFindoc() > saved);
        assertEquals(5, copy.getMtrlines().get(0).getMtrl().getMtrl());
        assertEquals(18.60, copy.getNetamnt(), 0.001);
        assertEquals(0, copy.getTransformedFrom());
    }

    @Test
    public void savedOrderIsTransformedToItsConversionSeries() {
        // With a line added to the opened order, the drawer's refresh of totals asks first; going on opens the
        // conversion choice (CartDialogClickListener, message 1).
        assertTrue(new OrderLineDialog(activity, CartOrderTest.line(1, 6.20, 0)).validateAndSave());
        visit.onNavigationItemSelected(new RoboMenuItem(R.id.nav_refresh_totals));
        OrderLineDialogTest.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        OrderLineDialogTest.idle();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("7002 - Τιμολόγιο - Δελτίο αποστολής", choice.getListView().getAdapter().getItem(0));
        choice.getListView().performItemClick(null, 0, 0);
        jobs.saleSession.post();

        Sale transformed = new DaoSale().getSaleById(jobs.soactionController.getSale().getFindoc());
        assertEquals(saved, transformed.getTransformedFrom());
        assertEquals(7002, transformed.getOrderSeries().getSeries());
        assertEquals(5, transformed.getMtrlines().get(0).getMtrl().getMtrl());
    }
}
