package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.post.LinController;
import com.erp.orders.misc.MyFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;

import app.network.ApiClientFactory;
import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/** From the start: the expenses drawer item opens the expenses screen; a voucher saved there is queued (unsent, type 4) for addcosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class LinActivityTest {

    /** Each test its own database (kept in a static). */
    @Before
    public void freshDatabase() {
        FromTheStart.freshDatabase();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("orders.baseUrl");
        ApiClientFactory.client = null;
    }

    private SyncServer server;

    private CustomerMainActivity main;

    /**
     * From the main screen: the expenses screen with series 3 (its line VAT 13%) and VAT 24% and 13% as the sync stores
     * them (listed by id, highest first); a voucher entered (a line of 8.00 at 24%, then the receipt's totals) and saved.
     */
    private LinActivity saveVoucher() {
        new SettingsManager().loadSettings();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues series = new ContentValues();
        series.put("linSeries", 3);
        series.put("series", 3);
        series.put("code", "ΔΑ");
        series.put("name", "Δαπάνες");
        series.put("vat", 2);
        db.insertRow(series, "linSeries");
        for (String[] rate : new String[][]{{"1", "24"}, {"2", "13"}}) {
            ContentValues vat = new ContentValues();
            vat.put("vat", rate[0]);
            vat.put("name", rate[1] + "%");
            vat.put("percnt", rate[1]);
            db.insertRow(vat, "vat");
        }
        OrdersDatabase.getInstance().close();

        main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231585);
        LinActivity activity = FromTheStart.next(main, LinActivity.class);
        // The voucher's day, today, picked as a user does (Robolectric's device clock, which the form's
        // own default reads through android.text.format.Time, starts in 1970).
        java.util.Calendar today = java.util.Calendar.getInstance();
        activity.datePicker.updateDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH));
        activity.documentCode.setText("TPY-55");
        activity.vatSpinner1.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.netPrice1.setText("8.00");
        activity.paidAmount.setText("10.00");
        activity.vatAmount.setText("2.40");
        activity.findViewById(R.id.linsaveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void savedExpenseIsQueuedForAddcosts() {
        LinActivity activity = saveVoucher();
        LinController controller = new LinController(activity);
        assertEquals(1, controller.getData(""));
        assertTrue(controller.getJson(0).contains("TPY-55"));
    }

    @Test
    public void dayVouchersAreListedAndSentWithAddcosts() throws Exception {
        // The licence the app sends is the device id.
        server = CustomerBrowseTest.server(Paths.get("stubs/data/sync-data.json"));
        LinActivity activity = saveVoucher();

        // The screen's menu: the day's list of vouchers, with a totals row.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        LinList day = FromTheStart.next(activity, LinList.class);
        assertEquals(2, day.listView.getAdapter().getCount());
        assertEquals("1", ((java.util.Map<?, ?>) day.rows.get(0)).get("findoc"));
        assertEquals(new com.erp.orders.misc.MyFormatter().round(10.0, "value", 0), ((java.util.Map<?, ?>) day.rows.get(0)).get("value"));
        // Both rows are shown; a tap on the voucher's row opens the voucher.
        assertEquals(2, day.listView.getChildCount());
        day.listView.getChildAt(0).findViewById(R.id.etLinValue).performClick();
        assertEquals("TPY-55", FromTheStart.next(day, LinActivity.class).documentCode.getText().toString());

        // Send all from the main screen's drawer: the voucher reaches the server with addcosts.
        FromTheStart.drawer(main, 2131231617);
        for (int i = 0; i < 150 && server.received("addcosts").isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.received("addcosts").size());
        assertTrue(server.received("addcosts").get(0).toString().contains("TPY-55"));
    }

    /** A voucher opened from the day's list shows the VAT it was saved with, in its line and its totals, and keeps it when saved again. */
    @Test
    public void openedVoucherShowsAndKeepsItsVat() {
        LinActivity saved = saveVoucher();
        shadowOf(saved).clickMenuItem(R.id.action_settings);
        LinList day = FromTheStart.next(saved, LinList.class);
        View row = day.listView.getChildAt(0).findViewById(R.id.etLinValue);
        assertTrue(row.isEnabled() && row.isShown());
        row.performClick();
        LinActivity opened = FromTheStart.next(day, LinActivity.class);
        MyFormatter formatter = new MyFormatter();
        assertEquals(formatter.round(1.92, "price", 0), opened.netPrice2.getText().toString());
        assertEquals(formatter.round(2.4, "value", 0), opened.vatAmount.getText().toString());
        assertEquals(formatter.round(12.4, "value", 0), opened.grandTotal.getText().toString());
        opened.comments.setText("Ταξί");
        View save = opened.findViewById(R.id.linsaveBtn);
        assertTrue(save.isEnabled() && save.isShown());
        save.performClick();
        assertEquals(1, FromTheStart.count("select count(*) from findoc join mtrlines using (findoc) where vatValue = ? and mtrl = 1 and mtrlines.comments = ? and findoc.comments = ?",
                formatter.round(2.4, "value", 0), formatter.round(1.92, "price", 0), "Ταξί"));
    }

    /** A voucher of one line, opened from the day's list, gets a second line: both are stored. */
    @Test
    public void secondLineAddedToAnOpenedVoucherIsStored() {
        LinActivity saved = saveVoucher();
        shadowOf(saved).clickMenuItem(R.id.action_settings);
        LinList day = FromTheStart.next(saved, LinList.class);
        day.listView.getChildAt(0).findViewById(R.id.etLinValue).performClick();
        LinActivity opened = FromTheStart.next(day, LinActivity.class);
        opened.netPrice22.setText("5.00");
        opened.findViewById(R.id.linsaveBtn).performClick();
        assertEquals(2, FromTheStart.count("select count(*) from mtrlines where findoc = ?", "1"));
    }
}
