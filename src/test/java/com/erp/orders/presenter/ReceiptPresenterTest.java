package com.erp.orders.presenter;

import com.erp.orders.controller.VisitTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.activities.JobsMainActivity;
import com.erp.orders.fragments.CustomerListFragment;
import com.erp.orders.controller.SettingsManager;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import database.OrdersDatabase;
import dorvolin.ReceiptsWeekTotalsSupplier;

/** From the start: a customer's visit from the main screen, its page 2 the receipt form; a cash receipt saved there reads back through DaoReceipt and counts in the week totals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, ReceiptPresenterTest.RealTabHost.class, ReceiptPresenterTest.RealTabSpec.class})
public class ReceiptPresenterTest {

    /** Robolectric's ShadowTabHost finds the tabs only in the activity's views, not in a fragment's view being created: run the real TabHost. */
    @Implements(android.widget.TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
    }

    @Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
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
        trdr.put("code", "C7");
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        ContentValues series = new ContentValues();   // the visit's series
        series.put("series", 10);
        series.put("code", "EP");
        series.put("name", "Επίσκεψη");
        series.put("type", "0");
        series.put("aa", 1);
        series.put("defaultAction", "true");
        db.insertRow(series, "soactionSeries");
        VisitTest.customerPage(db);   // the main screen's customer page
        OrdersDatabase.getInstance().close();

        // The customer's click on the main screen, a visit, then the visit's page 2: the receipt form.
        CustomerMainActivity main = FromTheStart.mainScreen();
        CustomerListFragment customers = (CustomerListFragment) find(main.getSupportFragmentManager(), CustomerListFragment.class);
        customers.listView.getAdapter().getView(0, null, customers.listView).findViewById(R.id.customer_name).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEpiskepsi).performClick();
        JobsMainActivity activity = FromTheStart.next(main, JobsMainActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ReceiptDetailsFragment fragment = (ReceiptDetailsFragment) find(activity.getSupportFragmentManager(), ReceiptDetailsFragment.class);

        fragment.amountEdit.setText("25.50");
        // The form's receipt gets its findoc on save; the form then starts a new one.
        Receipt saved = activity.soactionController.getReceipt();
        fragment.getView().findViewById(R.id.button_postreceipt).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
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
