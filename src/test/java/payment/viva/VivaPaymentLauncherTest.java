package payment.viva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;


import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.RealTabHost;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.dao.DaoSale;
import com.erp.orders.entity.Sale;
import com.erp.orders.misc.CartOrderTest;
import com.erp.orders.misc.OrderLineDialog;
import com.erp.orders.viewmodels.JobsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.viva.VivaPayAppStandIn;

/** A card payment goes to the Viva app (its stand-in here), which answers unpaid: the order is saved unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class VivaPaymentLauncherTest {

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
}
