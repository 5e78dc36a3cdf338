package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import app.network.ApiClientFactory;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.fragments.OrdersCartFragment;
import com.erp.orders.misc.CartOrderTest;
import com.erp.orders.misc.OrderLineDialogTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.syncserver.SyncServer;

/**
 * Offers: from the visit's drawer (nav_whistle, request 9999) the browser opens the offers page of the sync server; the page's button
 * hands its XML to the JavaScript bridge save(xml) (driven here as the page's JS would: Robolectric's WebView runs no JS), which adds
 * the offer's lines to the current sale, which the visit's cart shows on return; the same offer a second time is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class OffersTest {
    private SyncServer server;

    @Before
    public void serverWithAnOffer() throws Exception {
        FromTheStart.freshViewModelFactory();
        // Offer 3: 2 x item 5 (the sale's item in CartOrderTest.startSale) at 5.90 less 10%.
        server = SyncServer.start(0, FromTheStart.syncData("{\"offers\": [{\"offerCode\": 3, \"mtrl\": 5, \"mtrlot\": 0, \"code\": \"A-5\","
                + " \"qty\": 2, \"pricer\": 5.9, \"prcruleData\": \"offer\", \"discount1\": 10}]}"));
        System.setProperty("orders.baseUrl", server.baseUrl());
        ApiClientFactory.client = null;
    }

    @After
    public void stopServer() {
        WmsPickOrderTest.stop(server);
    }

    @Test
    public void offerFromThePageGoesIntoTheSale() throws Exception {
        JobsMainActivity visit = CartOrderTest.startSale();
        VisitDrawerTest.drawer(visit, R.id.nav_whistle);
        assertEquals(9999, shadowOf(visit).peekNextStartedActivityForResult().requestCode);
        MyWebBrowser browser = FromTheStart.next(visit, MyWebBrowser.class);
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);   // the page loads
        String url = shadowOf((WebView) browser.findViewById(R.id.webkit)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "custom/offer.php", url);

        // The page, as the browser gets it; its button calls x.save(the textarea's XML).
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("x.save(document.getElementById('offer').value)"));
        Matcher m = Pattern.compile("<textarea id=\"offer\" hidden>(.*)</textarea>").matcher(page);
        assertTrue(page, m.find());
        String xml = m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");

        assertTrue(browser.save(xml));
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        List<SaleMtrlines> lines = visit.soactionController.getSale().getMtrlines();
        assertEquals(1, lines.size());
        assertEquals(5, lines.get(0).getMtrl().getMtrl());
        assertEquals(2.0, Double.parseDouble(lines.get(0).getQty()), 0.001);
        assertEquals(5.9, lines.get(0).getValue(), 0.001);
        assertEquals(10.0, lines.get(0).getDiscount(), 0.001);
        assertEquals(3, lines.get(0).getOfferCode());
        // Back in the visit, the cart shows the offer's line and its total: 2 x 5.90 less 10%.
        shadowOf(visit).receiveResult(new Intent(visit, MyWebBrowser.class), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        OrdersCartFragment cart = OrderLineDialogTest.find(visit.getSupportFragmentManager(), OrdersCartFragment.class);
        assertEquals(1, cart.binding.cartList.getAdapter().getCount());
        assertEquals("10.62", cart.binding.price.getText().toString());

        // The same offer again is refused and the sale keeps its one line.
        assertFalse(browser.save(xml));
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Η προσφορά έχει ξανακαταχωρηθεί στο παραστατικό", message.getText().toString());
        assertEquals(1, visit.soactionController.getSale().getMtrlines().size());
    }
}
