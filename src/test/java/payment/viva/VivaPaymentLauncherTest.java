package payment.viva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;


import androidx.test.platform.app.InstrumentationRegistry;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.RealTabHost;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.dao.DaoSale;
import com.erp.orders.entity.Sale;
import com.erp.orders.misc.CartOrderTest;
import com.erp.orders.fragments.FragmentJobsMain;
import com.erp.orders.fragments.OrdersCartFragment;
import com.erp.orders.misc.OrderLineDialog;
import com.erp.orders.misc.OrderLineDialogTest;
import com.erp.orders.viewmodels.JobsViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.annotation.Config;

import stubs.viva.VivaPayAppStandIn;

/**
 * A card payment goes to the Viva app (its stand-in here), which answers unpaid: the order is saved unpaid. A paid
 * sale's refund through the cart is answered with the sale's amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class VivaPaymentLauncherTest {

    /** lifecycle's AndroidViewModelFactory keeps the first test's Application in a static: each test has its own. */
    @Before
    public void freshViewModelFactory() throws Exception {
        FromTheStart.freshViewModelFactory();
        FromTheStart.freshMessageBars();
    }

    @After
    public void unpaid() {
        VivaPayAppStandIn.setPaidForTest(false);
    }

    @Test
    public void cardPaymentComesBackUnpaid() {
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        assertTrue(new OrderLineDialog(activity, CartOrderTest.line(4, 6.20, 10)).validateAndSave());
        jobs.recalculateTotals();

        new VivaPaymentLauncher(activity, 1).launchSalePayment(22.32, "viva-payment-invoice://invoice-result");
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("vivapayclient", request.getData().getScheme());
        assertEquals("2232", request.getData().getQueryParameter("amount"));

        Uri answer = VivaPayAppStandIn.answer(request);
        assertEquals("invoice-result", answer.getHost());
        assertNotEquals("success", answer.getQueryParameter("status"));

        // As the cart does on an answer that is not "success": the order is saved without Viva details.
        jobs.saleSession.post();
        Sale saved = new DaoSale().getSaleById(jobs.soactionController.getSale().getFindoc());
        assertEquals(1, saved.getMtrlines().size());
        assertTrue(saved.getVivaTransactionDetails() == null || saved.getVivaTransactionDetails().getTransactionId() == null);
    }

    @Test
    public void refundThroughTheCartAnswersTheSalesAmount() {
        JobsMainActivity activity = CartOrderTest.startSale();
        JobsViewModel jobs = activity.jobsViewModel;
        assertTrue(new OrderLineDialog(activity, CartOrderTest.line(4, 6.20, 10)).validateAndSave());
        jobs.recalculateTotals();
        // The sale paid at the Viva app (the test's own call sets it paid) and saved with its transaction.
        VivaPayAppStandIn.setPaidForTest(true);
        new VivaPaymentLauncher(activity, 1).launchSalePayment(22.32, "viva-payment-invoice://invoice-result");
        Uri paid = VivaPayAppStandIn.answer(shadowOf(activity).getNextStartedActivity());
        jobs.soactionController.getSale().setVivaTransactionDetails(VivaPaymentLauncher.parseTransactionDetails(paid));
        jobs.saleSession.post();
        int paidSale = jobs.soactionController.getSale().getFindoc();

        // Its credit note (made from the sale, in a series that takes back) in the cart: the refund button.
        Sale credit = jobs.soactionController.getSale();
        credit.setFindoc(0);
        credit.setFincode("");
        credit.setSeriesNum("0");
        credit.setTransformedFrom(paidSale);
        credit.getOrderSeries().setTprms(-1);
        jobs.updateButtonStates(jobs.initialIndex);
        OrderLineDialogTest.find(activity.getSupportFragmentManager(), FragmentJobsMain.class).showCartPage();
        OrdersCartFragment cart = OrderLineDialogTest.find(activity.getSupportFragmentManager(), OrdersCartFragment.class);
        OrderLineDialogTest.idle();
        assertTrue(cart.binding.btnVivaRefund.isShown());
        cart.binding.btnVivaRefund.performClick();
        Intent refund = shadowOf(activity).getNextStartedActivity();
        assertEquals("cancel", refund.getData().getQueryParameter("action"));
        assertEquals(paid.getQueryParameter("referenceNumber"), refund.getData().getQueryParameter("referenceNumber"));

        // Viva's answer comes back to the visit's screen: the refunded amount is told and the refund kept.
        Uri answer = VivaPayAppStandIn.answer(refund);
        assertEquals("2232", answer.getQueryParameter("amount"));
        FromTheStart.messagesGone();   // a message bar still showing would hold the answer's message, weakly
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnNewIntent(activity, new Intent(Intent.ACTION_VIEW, answer));
        reflector(ActivityReflector.class, activity).performResume(true, "resume");   // as ActivityController.resume()
        OrderLineDialogTest.idle();
        assertTrue(FromTheStart.shows(activity, "Η συναλλαγή ακυρώθηκε επιτυχώς. Το ποσό των 22.32€ θα επιστραφεί στον λογαριασμό χρέωσης"));
        assertEquals(1, FromTheStart.count("select count(*) from vivaTransactionAudit v join findoc f on f.transformedTo = v.findoc"
                + " where f.findoc = ? and v.action = 'cancel' and v.referenceNumber = ?", String.valueOf(paidSale), answer.getQueryParameter("referenceNumber")));
    }
}
