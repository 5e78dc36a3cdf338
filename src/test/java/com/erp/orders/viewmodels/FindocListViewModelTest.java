package com.erp.orders.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.model.SalesList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import database.OrdersDatabase;

/** The sales list (listType 2000) shows the saved sales documents, grouped by date, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class FindocListViewModelTest {

    @Test
    public void salesListShowsSavedDocuments() {
        OrdersApplication app = (OrdersApplication) RuntimeEnvironment.getApplication();
        new SettingsManager().loadSettings();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        for (String[] row : new String[][]{{"101", "03/02/2026", "12.50"}, {"102", "05/02/2026", "30.00"}}) {
            ContentValues v = new ContentValues();
            v.put("findoc", Integer.parseInt(row[0]));
            v.put("type", 1);
            v.put("trdr", 7);
            v.put("date", row[1]);
            v.put("sumamnt", row[2]);
            v.put("sended", 0);
            v.put("authSession", 0);
            db.insertRow(v, "findoc");
        }
        OrdersDatabase.getInstance().close();

        FindocListViewModel vm = new FindocListViewModel(app);
        vm.loadFindocs(2000, "20260101", "20261231", 0, true, false, 0, 0, "-1, 2, 1, 5").join();
        shadowOf(Looper.getMainLooper()).idle();

        List sections = (List) vm.getResultLiveData(2000, 0).getValue();
        List<SalesList> sales = FindocListFragment.itemsOfType(sections, SalesList.class);
        assertEquals(2, sections.size());
        assertEquals("102", sales.get(0).getFindoc());
        assertEquals("101", sales.get(1).getFindoc());
        assertEquals("Πελάτης Α", sales.get(0).getCustomerName());
    }
}
