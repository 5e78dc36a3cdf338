package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.OrdersSettingsFragment;
import com.erp.orders.fragments.OrdersSummaryFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the start: options changed on the settings screen (drawer) are stored when it is left and read back afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class SettingsActivityTest {

    @Test
    public void changedOptionsPersist() {
        CustomerMainActivity main = FromTheStart.mainScreen();
        new SettingsManager().setDoublePrint("false");
        FromTheStart.drawer(main, 2131231613);
        SettingsActivity activity = FromTheStart.next(main, SettingsActivity.class);

        OrdersSettingsFragment general = (OrdersSettingsFragment) activity.pagerAdapter.getItem(0);
        boolean showQty2 = !general.binding.showQty2Check.isChecked();
        general.binding.showQty2Check.setChecked(showQty2);
        OrdersSummaryFragment print = (OrdersSummaryFragment) activity.pagerAdapter.getItem(2);
        print.summaryBinding.cbDoublePrint.setChecked(true);
        activity.onBackPressed();   // the user leaves the screen: it finishes and pauses
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);

        SettingsManager settings = new SettingsManager();
        settings.loadSettings();
        assertEquals(String.valueOf(showQty2), settings.getShowQty2());
        assertEquals("true", settings.getDoublePrint());
        // A new screen shows what was stored.
        FromTheStart.drawer(main, 2131231613);
        SettingsActivity again = FromTheStart.next(main, SettingsActivity.class);
        assertEquals(showQty2, ((OrdersSettingsFragment) again.pagerAdapter.getItem(0)).binding.showQty2Check.isChecked());
    }
}
