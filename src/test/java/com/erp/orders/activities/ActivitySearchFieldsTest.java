/*
 * Drives the customer search from end to end. The test writes a customer and a customer-list page
 * to the database, opens the main screen, and reaches the search fields screen through the
 * settings drawer and the first button of the general options. Tapping the first listed field and
 * saving must store trdr.afm in the settings. After that, the main screen's customer list finds
 * the customer by part of its tax number and lists nothing for an unrelated term.
 */
package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.FromTheStart;
import com.erp.orders.PlayServicesShadow;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.fragments.CustomerListFragment;
import com.erp.orders.fragments.OrdersSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;


import java.util.Map;

import database.OrdersDatabase;

/** The customer search: the fields chosen on the search fields screen are what the customer list searches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ActivitySearchFieldsTest {

    @Test
    public void customerListSearchFindsACustomerByTheChosenField() {
        // The rows are written before the main screen starts, so its first page query already sees
        // them. The instance is closed before the screen opens it again.
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 12);
        trdr.put("code", "Π-12");
        trdr.put("name", "ΠΑΝΤΟΠΩΛΕΙΟ ΝΙΚΟΥ");
        trdr.put("afm", "099111222");
        db.insertRow(trdr, "trdr");
        ContentValues page = new ContentValues();   // the main screen's customer page
        page.put("itemQueries", 1);
        page.put("type", 1);
        page.put("title", "Πελάτες");
        page.put("selectFields", "trdr.trdr, trdr.name, '' as trdbranch, '' as branchName");
        page.put("fromFields", "trdr left join trdbranch on trdbranch.trdr = trdr.trdr");
        db.insertRow(page, "itemQueries");
        OrdersDatabase.getInstance().close();

        // Settings from the drawer, then the search fields button of the general options.
        CustomerMainActivity main = FromTheStart.mainScreen();
        // The item is passed as its raw resource id, and drawer asserts that the navigation menu
        // has it.
        FromTheStart.drawer(main, 2131231613);
        SettingsActivity settings = FromTheStart.next(main, SettingsActivity.class);
        ((OrdersSettingsFragment) settings.pagerAdapter.getItem(0)).binding.firstButton.performClick();
        ActivitySearchFields screen = FromTheStart.next(settings, ActivitySearchFields.class);
        // Add "Α.Φ.Μ Πελάτη" (trdr.afm, like) to the preselected defaults and save.
        RecyclerView list = screen.findViewById(R.id.rvSearchFields);
        // The list is measured and laid out by hand at 1000 by 3000 pixels so that rows are bound;
        // without a layout the list has no child views to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        ((TextView) list.getChildAt(0).findViewById(R.id.tvFieldName)).performClick();
        // A menu item with no id set goes to the screen's options handler, which saves the chosen
        // fields, as the next assert reads back from the settings.
        screen.onOptionsItemSelected(new RoboMenuItem());
        assertTrue(new SettingsManager().getCustomerSearchFields().contains("trdr.afm"));

        // Back on the main screen, the customer page's search runs with those fields.
        CustomerListFragment customers = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CustomerListFragment) customers = (CustomerListFragment) f;
        // Setting the text runs the search. The digits 0991112 are part of the tax number
        // 099111222, so exactly customer 12 is listed.
        main.searchEditText.setText("0991112");
        assertEquals(1, customers.listView.getAdapter().getCount());
        assertEquals("12", ((Map<?, ?>) customers.listView.getAdapter().getItem(0)).get("trdr"));
        main.searchEditText.setText("ΧΧΧ");
        assertEquals(0, customers.listView.getAdapter().getCount());
    }
}
