package com.erp.orders.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.model.ListSoaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import database.OrdersDatabase;

/** The CRM actions list (listType 2002), opened from the main screen's drawer, shows a saved, finished action with its customer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class CrmActionsListTest {

    @Test
    public void crmListShowsSavedAction() {
        OrdersApplication app = (OrdersApplication) RuntimeEnvironment.getApplication();
        new SettingsManager().loadSettings();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("code", "C7");
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        // A visit started and ended, as the visit screen saves it.
        int soaction = db.saveSoaction("7", "", "10", 0, null, "0", "1", "", 0);
        db.saveSoaction("7", "", null, soaction, "", "0", "3", "Όλα καλά", 0);
        OrdersDatabase.getInstance().close();

        // Main screen, drawer: the CRM actions list.
        CustomerMainActivity main = FromTheStart.mainScreen();
        FromTheStart.drawer(main, 2131231586);
        ActivityFindocsList list = FromTheStart.next(main, ActivityFindocsList.class);
        ForkJoinPool.commonPool().awaitQuiescence(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        FindocListViewModel vm = list.findocViewModel;

        List sections = (List) vm.getResultLiveData(2002, 0).getValue();
        List<ListSoaction> actions = FindocListFragment.itemsOfType(sections, ListSoaction.class);
        assertEquals(1, actions.size());
        assertEquals(String.valueOf(soaction), actions.get(0).getSoaction());
        assertEquals("Πελάτης Α", actions.get(0).getCustomerName());
    }
}
