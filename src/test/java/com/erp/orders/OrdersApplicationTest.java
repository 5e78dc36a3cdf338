/*
 * Runs under the app's own Application class, whose onCreate Robolectric calls before the test.
 * The test then checks that the start stored the application in both statics, created the database
 * instance and loaded the settings snapshot.
 */
package com.erp.orders;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import database.OrdersDatabase;

@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class OrdersApplicationTest {
    @Test
    public void onCreateSetsInstanceAndCreatesDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, OrdersApplication.instance);
        assertSame(app, OrdersApplication.appContext);
        assertNotNull(OrdersDatabase.instance);
        // The start loads the settings snapshot every SettingsManager getter reads.
        assertNotNull(((OrdersApplication) app).settings);
    }
}
