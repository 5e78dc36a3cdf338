package com.erp.orders.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.presenter.CustomerMainPresenter;
import com.erp.orders.presenter.SearchResultsSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import database.OrdersDatabase;

/** The customer search: the fields chosen on the search fields screen are what the customer list searches. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchFieldsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void customerListSearchFindsACustomerByTheChosenField() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        ContentValues trdr = new ContentValues();
        trdr.put("trdr", 12);
        trdr.put("code", "Π-12");
        trdr.put("name", "ΠΑΝΤΟΠΩΛΕΙΟ ΝΙΚΟΥ");
        trdr.put("afm", "099111222");
        db.insertRow(trdr, "trdr");
        OrdersDatabase.getInstance().close();

        // Add "Α.Φ.Μ Πελάτη" (trdr.afm, like) to the preselected defaults and save.
        ActivitySearchFields screen = Robolectric.buildActivity(ActivitySearchFields.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvSearchFields);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        ((TextView) list.getChildAt(0).findViewById(R.id.tvFieldName)).performClick();
        screen.onOptionsItemSelected(new RoboMenuItem());
        assertTrue(new SettingsManager().getCustomerSearchFields().contains("trdr.afm"));

        // The customer list's search runs with those fields.
        CustomerMainPresenter presenter = new CustomerMainPresenter();
        presenter.init(null, null, System.currentTimeMillis());
        ScreenQuery query = new ScreenQuery();
        query.setSelectFields("trdr.trdr as trdr, trdr.name as name, 0 as trdbranch, '' as branchName");
        query.setFromFields("trdr left join trdbranch on trdbranch.trdr = trdr.trdr");
        presenter.screenQueries = new ArrayList<>(List.of(query));
        presenter.selectedFlags = new boolean[1];

        List<List<String>> found = (List<List<String>>) new SearchResultsSupplier(presenter, 0, "0991112").get();
        assertEquals(1, found.size());
        assertEquals("12", found.get(0).get(0));
        assertTrue(((List<?>) new SearchResultsSupplier(presenter, 0, "ΧΧΧ").get()).isEmpty());
    }
}
