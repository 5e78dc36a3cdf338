package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.post.LinController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import database.OrdersDatabase;

/** From the start: the expenses drawer item opens the expenses screen; a voucher saved there is queued (unsent, type 4) for addcosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class LinActivityTest {

    @Test
    public void savedExpenseIsQueuedForAddcosts() {
        new SettingsManager().loadSettings();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues series = new ContentValues();
        series.put("linSeries", 3);
        series.put("series", 3);
        series.put("code", "ΔΑ");
        series.put("name", "Δαπάνες");
        db.insertRow(series, "linSeries");
        ContentValues vat = new ContentValues();
        vat.put("vat", 1);
        vat.put("name", "24%");
        vat.put("percnt", "24");
        db.insertRow(vat, "vat");
        OrdersDatabase.getInstance().close();

        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231585);
        LinActivity activity = FromTheStart.next(main, LinActivity.class);
        activity.documentCode.setText("TPY-55");
        activity.paidAmount.setText("10.00");
        activity.vatAmount.setText("2.40");
        activity.findViewById(R.id.linsaveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        LinController controller = new LinController(activity);
        assertEquals(1, controller.getData(""));
        assertTrue(controller.getJson(0).contains("TPY-55"));
    }
}
