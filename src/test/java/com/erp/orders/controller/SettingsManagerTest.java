package com.erp.orders.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.erp.orders.OrdersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class SettingsManagerTest {
    @Test
    public void writtenSettingsReadBackAfterRestart() {
        OrdersApplication app = (OrdersApplication) RuntimeEnvironment.getApplication();
        // The app's start has loaded the settings: setters work at once.
        SettingsManager settings = new SettingsManager();
        settings.setGpsAccuracy(35);
        settings.setUID("device-7");
        settings.setHasGpsInCustomers(true);

        // A new process starts with no settings in memory, only the preferences files, and its
        // start loads them again.
        app.settings = null;
        new SettingsManager().loadSettings();

        SettingsManager reloaded = new SettingsManager();
        assertEquals(35, reloaded.getGpsAccuracy());
        assertEquals("device-7", reloaded.getUID());
        assertTrue(reloaded.isHasGpsInCustomers());
        assertEquals(35, app.getSharedPreferences("SettingsActivity", 0).getInt("gpsAccuracy", 0));
    }
}
