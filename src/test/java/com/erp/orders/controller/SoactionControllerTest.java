package com.erp.orders.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.erp.orders.OrdersApplication;
import com.erp.orders.entity.Crm;
import com.erp.orders.misc.OrdersHelper;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class SoactionControllerTest {
    @Test
    public void getCrmGivesCurrentStateAlsoAfterRestart() {
        OrdersApplication app = (OrdersApplication) RuntimeEnvironment.getApplication();
        // Let the start's own initCrm finish first.
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);

        Crm crm = new Crm();
        crm.getCustomer().getTrdr().setTrdr(12);
        crm.setSoaction(5);
        new SoactionController(app).setCrm(crm);
        // Every controller reads the one current state.
        assertSame(crm, new SoactionController(app).getCrm());
        assertTrue(new SoactionController(app).hasCrm());

        // The app saves the state when it goes to the background; after a restart initCrm reads it back.
        OrdersHelper.saveCrm(app, app.crm);
        app.crm = null;
        new SoactionController(app).initCrm().join();
        SoactionController controller = new SoactionController(app);
        assertEquals(5, controller.getSoaction());
        assertEquals(12, controller.getCustomer().getTrdr().getTrdr());

        // With nothing saved, initCrm starts an empty visit.
        OrdersHelper.saveCrm(app, null);
        app.crm = null;
        new SoactionController(app).initCrm().join();
        assertFalse(new SoactionController(app).hasCrm());
    }
}
