/*
 * Tests the main screen's customer pages against rows written straight into the database before
 * the screen starts. The shared builders add a customer with one branch and an order series, and a
 * page row whose where clause holds a plain filter or a placeholder such as #position,
 * #salesVisitTodayRoute or #socarrier. Each test then starts the main screen through FromTheStart,
 * acts as a user would, and reads the customer names in a page's adapter. The builders and the
 * server set-up are public static and are reused by other test classes.
 */
package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.network.ApiClientFactory;

import com.erp.orders.FromTheStart;
import com.erp.orders.misc.OrderLineDialogTest;
import com.erp.orders.OrdersApplication;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.RealTabHost;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.presenter.CustomerMainPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import database.OrdersDatabase;
import stubs.syncserver.SyncServer;

/** The main screen's customer pages: browse, search, GPS nearby, open by code and branch, agenda day, carrier. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = {PlayServicesShadow.class, RealTabHost.class, RealTabHost.Spec.class})
public class CustomerBrowseTest {

    /** A customer (carrier: trdr mod 100) with one branch, and an order series for a visit's cart. */
    public static void customer(OrdersDatabase db, int trdr, String name, int trdbranch, double lat, double lon, String visitDays) {
        // The carrier is trdr mod 100 as text, so customer 101 gets carrier "1" and customer 102
        // gets "2", which matches the carrier rows of the carrier test.
        ContentValues c = new ContentValues();
        c.put("trdr", trdr);
        c.put("code", "Π0" + trdr);
        c.put("name", name);
        c.put("socarrier", String.valueOf(trdr % 100));
        db.insertRow(c, "trdr");
        ContentValues b = new ContentValues();
        b.put("trdbranch", trdbranch);
        b.put("trdr", trdr);
        b.put("name", "ΚΕΝΤΡΙΚΟ");
        b.put("latitude", lat);
        b.put("longitude", lon);
        b.put("visitDays", visitDays);
        db.insertRow(b, "trdbranch");
        // The series is 7000 plus trdr, so each customer gets its own, for example 7101 for
        // customer 101.
        ContentValues s = new ContentValues();
        s.put("series", 7000 + trdr);
        db.insertRow(s, "orderseries");
    }

    /** A main screen page (screen query type 1) of branches with the given filter. */
    public static void page(OrdersDatabase db, int aa, String title, String where) {
        // The page number is written both as itemQueries and as aa. The select list names the
        // branch name branchName so that it sits beside the customer's name.
        ContentValues p = new ContentValues();
        p.put("itemQueries", aa);
        p.put("type", 1);
        p.put("aa", aa);
        p.put("title", title);
        p.put("selectFields", "trdr.trdr, trdr.name, trdbranch.trdbranch, trdbranch.name as branchName");
        p.put("fromFields", "trdbranch left join trdr on trdr.trdr = trdbranch.trdr");
        p.put("whereFields", where);
        db.insertRow(p, "itemQueries");
    }

    /** The sync server stand-in, set as the app's server. */
    public static SyncServer server(Path data) throws Exception {
        // The server's own baseUrl is passed to the app through a system property, which must be
        // set before the API client is built.
        SyncServer server = SyncServer.start(0, data);
        System.setProperty("orders.baseUrl", server.baseUrl());
        // The cached client is cleared so that the next request builds a new one with the address
        // just set.
        ApiClientFactory.client = null;
        // A fixed Android id is set, so every read of the device id gets the same value on every
        // run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        return server;
    }

    public static Fragment find(FragmentManager fm, Class<?> type) {
        // Narrows the class to a Fragment subtype and uses the order line dialog test's lookup;
        // asSubclass throws ClassCastException for a class that is not a fragment.
        return OrderLineDialogTest.find(fm, type.asSubclass(Fragment.class));
    }

    /** The customer names a page shows. */
    static List<String> names(CustomerMainActivity main, int page) {
        // Idling the main looper first lets pending loads and filter results reach the adapter
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter adapter = main.getPageFragment(page).listView.getAdapter();
        List<String> names = new ArrayList<>();
        // Each row is a map, and the name is under the key customerName, not the database column
        // name.
        for (int i = 0; i < adapter.getCount(); i++) names.add((String) ((Map<?, ?>) adapter.getItem(i)).get("customerName"));
        return names;
    }

    @Test
    public void browseSearchAndNearbyAcrossPages() {
        // The first branch is about 300 km from the later fix and the second is about 70 m from
        // it, so only the second counts as nearby.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        customer(db, 101, "ΕΛΠΙΔΑ", 201, 40.6322, 22.9419, "");
        customer(db, 102, "ΚΑΒΑ ΦΙΛΟΙ", 202, 37.981, 23.733, "");
        page(db, 1, "Πελάτες", "");
        page(db, 2, "Κοντινοί", "#position");
        OrdersDatabase.getInstance().close();

        CustomerMainActivity main = FromTheStart.mainScreen();
        assertEquals(List.of("ΕΛΠΙΔΑ", "ΚΑΒΑ ΦΙΛΟΙ"), names(main, 0));
        // The search box keeps the names starting so.
        main.searchEditText.setText("καβα");
        // The match ignores case: the lower-case "καβα" keeps "ΚΑΒΑ ΦΙΛΟΙ" and drops the other
        // customer.
        assertEquals(List.of("ΚΑΒΑ ΦΙΛΟΙ"), names(main, 0));
        main.searchEditText.setText("ΖΖΖ");
        assertEquals(List.of(), names(main, 0));

        // The GPS page: empty before a fix; its button asks the locator for one, then lists the branches around it.
        main.viewPager.setCurrentItem(1, false);
        // Before any fix the #position page lists nothing, and its floating button is shown on
        // this page.
        assertEquals(List.of(), names(main, 1));
        assertEquals(View.VISIBLE, main.fab.getVisibility());
        // The first click asks the locator for a fix. The fix is then handed to the locator's
        // listener, and the second click lists the branches around it.
        main.fab.performClick();
        Location fix = new Location("gps");
        fix.setLatitude(37.9805);
        fix.setLongitude(23.7325);
        main.locationTracker.listener.onLocationChanged(fix);   // the device's fix, to the locator's listener
        main.fab.performClick();
        assertEquals(List.of("ΚΑΒΑ ΦΙΛΟΙ"), names(main, 1));
    }

    @Test
    public void customerOpenedByCodeAndBranch() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        customer(db, 101, "ΕΛΠΙΔΑ", 201, 0, 0, "");
        customer(db, 102, "ΚΑΒΑ ΦΙΛΟΙ", 202, 0, 0, "");
        page(db, 1, "Πελάτες", "");
        OrdersDatabase.getInstance().close();

        CustomerMainActivity main = FromTheStart.mainScreen();
        ListView list = main.getPageFragment(0).listView;
        View row = list.getAdapter().getView(0, null, list);
        EditText code = row.findViewById(R.id.customer_code);
        code.setText("");
        // Only the digits are kept, as the assert shows. No customer has code 3101, so tapping the
        // name shows the not-found toast.
        code.onCreateInputConnection(new EditorInfo()).commitText("Κ-3101", 1);   // typed on the keyboard: digits only
        assertEquals("3101", code.getText().toString());
        row.findViewById(R.id.customer_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ο πελάτης δεν βρέθηκε.", ShadowToast.getTextOfLatestToast());

        // Customer 102 with branch 202 exists, so the tap opens the customer dialog, and its visit
        // button starts the visit screen with that customer and branch.
        code.setText("102");
        ((EditText) row.findViewById(R.id.customer_branch_code)).setText("202");
        row.findViewById(R.id.customer_name).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEpiskepsi).performClick();
        JobsMainActivity visit = FromTheStart.next(main, JobsMainActivity.class);
        assertEquals(102, visit.jobsViewModel.soactionController.getCustomer().getTrdr().getTrdr());
        assertEquals(202, visit.jobsViewModel.soactionController.getCustomer().getTrdbranch().getTrdbranch());
    }

    @Test
    public void pickedAgendaDayShowsThatDaysVisits() {
        // The week number is set before the rows are written. The presenter builds visit-day texts
        // for today (offset 0) and for tomorrow (offset 1), so at the start the route filter lists
        // only today's customer.
        new SettingsManager().setSalesVisitWeekNum(1);
        long now = System.currentTimeMillis();
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        customer(db, 101, "ΕΛΠΙΔΑ", 201, 0, 0, CustomerMainPresenter.getWeekNumberText(now, 0));
        customer(db, 102, "ΚΑΒΑ ΦΙΛΟΙ", 202, 0, 0, CustomerMainPresenter.getWeekNumberText(now, 1));
        page(db, 1, "Επισκέψεις", "#salesVisitTodayRoute");
        OrdersDatabase.getInstance().close();

        CustomerMainActivity main = FromTheStart.mainScreen();
        assertEquals(List.of("ΕΛΠΙΔΑ"), names(main, 0));
        // The drawer item is passed as a raw resource id; picking it opens a dialog with a
        // calendar.
        FromTheStart.drawer(main, 2131231589);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CalendarView calendar = dialog.findViewById(R.id.calendar);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The user's tap on tomorrow in the calendar.
        CalendarView.OnDateChangeListener tap = ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // The listener the screen set is read from the calendar's internal delegate and called
        // directly with tomorrow's year, month (zero-based, as Calendar gives it) and day.
        tap.onSelectedDayChange(calendar, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(List.of("ΚΑΒΑ ΦΙΛΟΙ"), names(main, 0));
        // The toolbar title becomes the presenter's day label for one day after now.
        assertEquals(CustomerMainPresenter.formatDayLabel(now, 1), main.toolbar.getTitle().toString());
    }

    @Test
    public void chosenCarrierFiltersItsCustomers() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        customer(db, 101, "ΕΛΠΙΔΑ", 201, 0, 0, "");
        customer(db, 102, "ΚΑΒΑ ΦΙΛΟΙ", 202, 0, 0, "");
        for (String[] carrier : new String[][]{{"1", "ΒΟΡΡΑΣ"}, {"2", "ΝΟΤΟΣ"}}) {
            ContentValues c = new ContentValues();
            c.put("socarrier", carrier[0]);
            c.put("name", carrier[1]);
            db.insertRow(c, "socarrier");
        }
        page(db, 1, "Μεταφορέας", "trdr.socarrier = '#socarrier'");
        OrdersDatabase.getInstance().close();

        CustomerMainActivity main = FromTheStart.mainScreen();
        // No carrier is chosen yet, so the #socarrier filter matches no customer.
        assertEquals(List.of(), names(main, 0));
        FromTheStart.drawer(main, 2131231614);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists a "none" entry first, so position 2 is the second carrier, code 2.
        assertEquals(3, choices.getCount());   // none, then the two carriers
        assertEquals("ΝΟΤΟΣ", choices.getAdapter().getItem(2));
        // Clicking position 2 (id 2) chooses that carrier, and the settings then hold "2".
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);

        assertEquals("2", new SettingsManager().getSocarrier());
        main.refreshFragments();   // as the screen's next resume does
        assertEquals(List.of("ΚΑΒΑ ΦΙΛΟΙ"), names(main, 0));
    }
}
