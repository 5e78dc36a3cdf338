package com.erp.orders.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.dao.DaoReceipt;
import com.erp.orders.entity.Receipt;
import com.erp.orders.entity.Trdflines;
import com.erp.orders.fragments.ReceiptDetailsFragment;
import com.erp.orders.model.mapper.SettingsResponse;
import com.erp.orders.pojos.ReceiptsWeekTotals;
import com.erp.orders.viewmodels.FindocListViewModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import database.OrdersDatabase;
import dorvolin.ReceiptsWeekTotalsSupplier;

/** A cash receipt saved from the receipt form reads back through DaoReceipt and counts in the week totals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {ReceiptPresenterTest.RealTabHost.class, ReceiptPresenterTest.RealTabSpec.class})
public class ReceiptPresenterTest {

    /** Robolectric's ShadowTabHost finds the tabs only in the activity's views, not in a fragment's view being created: run the real TabHost. */
    @Implements(android.widget.TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void savedReceiptReadsBackWithWeekTotals() throws Exception {
        new SettingsManager().loadSettings();
        // The settings download creates the receipts view the lists and week totals read.
        new SettingsResponse(RuntimeEnvironment.getApplication()).customDownload(new JSONArray().put(new JSONObject()
                .put("extraQueryLine", new JSONArray()).put("printForms", new JSONArray()).put("license", new JSONObject())),
                new ArrayList<>(), 0);
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        OrdersDatabase.getInstance().close();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new SoactionController(activity).initCustomer(7, 0);
        ReceiptDetailsFragment fragment = ReceiptDetailsFragment.newInstance(0, 0, 0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        fragment.amountEdit.setText("25.50");
        // The form's receipt gets its findoc on save; the form then starts a new one.
        Receipt saved = new SoactionController(activity).getReceipt();
        fragment.presenter.saveReceipt();
        shadowOf(Looper.getMainLooper()).idle();

        Receipt read = DaoReceipt.getReceiptById(saved.getFindoc());
        Trdflines cash = read.getTrdflines().get(0);
        assertEquals(31, cash.getType());
        assertEquals(25.5, cash.getLineval(), 0.001);

        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
        ReceiptsWeekTotals totals = (ReceiptsWeekTotals) new ReceiptsWeekTotalsSupplier(
                new FindocListViewModel(activity.getApplication()), today, 7, 0, "-1, 2, 1, 5").get();
        assertEquals("25.50", totals.totalCash());
        assertEquals("25.50", totals.totals());
    }
}
