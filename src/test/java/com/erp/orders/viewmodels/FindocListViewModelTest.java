/*
 * Starts the main screen and then seeds customer 7 and two sales documents: findoc 101 dated two
 * days back and 102 dated today, each with one final line. It then opens the list from the drawer
 * and waits for the view model's LiveData to hold a value. It expects two sections, one per date,
 * with the documents newest first and the customer's name joined in.
 */
package com.erp.orders.viewmodels;

import static com.erp.orders.activities.FindocsListTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.erp.orders.FromTheStart;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.fragments.FindocListFragment;
import com.erp.orders.model.SalesList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import database.OrdersDatabase;

/** From the start: the sales drawer item opens the sales list (listType 2000); it shows the saved sales documents, grouped by date, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
public class FindocListViewModelTest {

    @Test
    public void salesListShowsSavedDocuments() throws Exception {
        CustomerMainActivity main = FromTheStart.mainScreen();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 7);
        trdr.put("name", "Πελάτης Α");
        db.insertRow(trdr, "trdr");
        // Recent dates: the main screen deletes documents older than 60 days.
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        // 2 * 86_400_000L is two days in milliseconds, so before is the date two days back; the L
        // suffix keeps the product a long.
        String today = day.format(new Date()), before = day.format(new Date(System.currentTimeMillis() - 2 * 86_400_000L));
        // Each row is findoc id, date and amount, the amount kept as a string.
        for (String[] row : new String[][]{{"101", before, "12.50"}, {"102", today, "30.00"}}) {
            ContentValues v = new ContentValues();
            v.put("findoc", Integer.parseInt(row[0]));
            v.put("type", 1);
            v.put("trdr", 7);
            v.put("date", row[1]);
            v.put("sumamnt", row[2]);
            v.put("sended", 0);
            v.put("authSession", 0);
            v.put("seriesNum", 1);
            db.insertRow(v, "findoc");
            ContentValues line = new ContentValues();   // the app clears sales documents without lines
            line.put("findoc", Integer.parseInt(row[0]));
            line.put("mtrl", 5);
            line.put("isFinal", 1);
            db.insertRow(line, "mtrlines");
        }
        OrdersDatabase.getInstance().close();

        FromTheStart.drawer(main, 2131231609);
        ActivityFindocsList list = FromTheStart.next(main, ActivityFindocsList.class);
        FindocListViewModel vm = list.findocViewModel;
        // The result is filled asynchronously; a null value means the list has not loaded yet.
        waitFor(() -> vm.getResultLiveData(2000, 0).getValue() != null);

        List sections = (List) vm.getResultLiveData(2000, 0).getValue();
        List<SalesList> sales = FindocListFragment.itemsOfType(sections, SalesList.class);
        // Two documents on two different dates give two sections, so sections are counted per
        // date, not per document.
        assertEquals(2, sections.size());
        // Newest first: today's 102 comes before 101 from two days back.
        assertEquals("102", sales.get(0).getFindoc());
        assertEquals("101", sales.get(1).getFindoc());
        assertEquals("Πελάτης Α", sales.get(0).getCustomerName());
    }
}
