package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.OrdersSettingsFragment;
import com.erp.orders.fragments.OrdersSummaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Options changed on the settings screen are stored when it is left and read back afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class SettingsActivityTest {

    @Test
    public void changedOptionsPersist() {
        new SettingsManager().loadSettings();
        new SettingsManager().setDoublePrint("false");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity activity = controller.get();

        OrdersSettingsFragment general = (OrdersSettingsFragment) activity.pagerAdapter.getItem(0);
        boolean showQty2 = !general.binding.showQty2Check.isChecked();
        general.binding.showQty2Check.setChecked(showQty2);
        OrdersSummaryFragment print = (OrdersSummaryFragment) activity.pagerAdapter.getItem(2);
        print.summaryBinding.cbDoublePrint.setChecked(true);
        controller.pause().stop().destroy();

        SettingsManager settings = new SettingsManager();
        settings.loadSettings();
        assertEquals(String.valueOf(showQty2), settings.getShowQty2());
        assertEquals("true", settings.getDoublePrint());
        // A new screen shows what was stored.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(showQty2, ((OrdersSettingsFragment) again.pagerAdapter.getItem(0)).binding.showQty2Check.isChecked());
    }
}
