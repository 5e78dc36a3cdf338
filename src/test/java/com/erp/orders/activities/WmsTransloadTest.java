/*
 * Checks the single-transload send path without typing into the screen. The test opens the
 * transload screen from the drawer and confirms the intent carries the TRANSLOAD type's ordinal.
 * It then builds a Transload by hand and passes it straight to submitTransload. The server starts
 * with an empty data set, so the hand-built objects supply the item and places. Exactly one
 * addtransload request must arrive, and the screen must finish with RESULT_OK.
 */
package com.erp.orders.activities;

import static com.erp.orders.activities.WmsPickOrderTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Mtrplace;
import com.erp.orders.entity.Transload;
import com.erp.orders.model.TransloadType;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.syncserver.SyncServer;

/** From the start: drawer transloads, new transload; a single transload is sent to addtransload and the screen closes with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class WmsTransloadTest {
    private SyncServer server;

    @Before
    public void start() throws Exception {
        // An empty JSON object gives the server no data to answer with; nothing here needs a
        // balance or a container.
        server = WmsPickOrderTest.serve("{}");
    }

    @After
    public void stop() {
        WmsPickOrderTest.stop(server);
    }

    @Test
    public void transloadIsSent() {
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231626);
        ActivityWmsFindocList list = FromTheStart.next(main, ActivityWmsFindocList.class);
        list.binding.fabNewTransload.performClick();
        ActivityWmsTransload screen = FromTheStart.next(list, ActivityWmsTransload.class);
        // The -1 default makes a missing transloadType extra fail this check instead of matching
        // ordinal 0.
        assertEquals(TransloadType.TRANSLOAD.ordinal(), screen.getIntent().getIntExtra("transloadType", -1));

        // Only ids and codes are set: item 101, place 7 as source, place 8 as destination,
        // quantity 4.
        Transload transload = new Transload();
        Mtrl mtrl = new Mtrl();
        mtrl.setMtrl(101);
        mtrl.setCode("ITEM1");
        transload.setMtrl(mtrl);
        Mtrplace from = new Mtrplace();
        from.setCcccbmtrplace(7);
        from.setCode("A-01");
        Mtrplace to = new Mtrplace();
        to.setCcccbmtrplace(8);
        to.setCode("B-02");
        transload.setSource(from);
        transload.setDestination(to);
        transload.setQty(4);
        screen.submitTransload(transload);

        waitFor(() -> !server.received("addtransload").isEmpty());
        List<JsonObject> sent = server.received("addtransload");
        assertFalse(sent.isEmpty());
        // Exactly one request shows that a single submitTransload call sends once.
        assertEquals(1, sent.size());
        waitFor(screen::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    }
}
