/*
 * Lets the user choose which customer and branch columns are used for customer search, and stores
 * that choice as JSON in the app settings. onCreate builds a fixed list of nine SearchField
 * entries and hands it to SearchFieldsRecyclerViewAdapter. When a menu item is picked, the
 * adapter's current selection is read; an empty selection must be confirmed first.
 * saveSearchFields swaps an empty list for the defaults from OrdersHelper, serializes it with
 * Gson, writes it through SettingsManager and closes the screen.
 */
package com.erp.orders.activities;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.appcompat.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.erp.orders.R;
import com.erp.orders.adapters.SearchFieldsRecyclerViewAdapter;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.databinding.ActivitySearchFieldsBinding;
import com.erp.orders.entity.SearchField;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.ListDividerDecoration;
import com.erp.orders.misc.OrdersHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for picking customer search fields; the adapter holds the selection state until the save
 * action reads it.
 */
public class ActivitySearchFields extends AppCompatActivity {

    public ActivitySearchFieldsBinding binding;
    public SearchFieldsRecyclerViewAdapter adapter;

    public static final int DEFAULT_VALUE = 0;

    // Εκκίνηση Οθόνης
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ActivitySearchFieldsBinding.inflate(this.getLayoutInflater());
        setContentView(this.binding.getRoot());

        // The toolbar comes from the included layout; making it the support action bar gives the
        // title and the options menu a place to appear.
        setSupportActionBar(this.binding.include.toolbar);
        this.setTitle("Πεδία αναζήτησης πελατών");

        // Register Adapter
        this.binding.rvSearchFields.setLayoutManager(new GridLayoutManager(this, 1));
        this.binding.rvSearchFields.setItemAnimator(new DefaultItemAnimator());
        ListDividerDecoration listDecorator = new ListDividerDecoration(this);
        this.binding.rvSearchFields.addItemDecoration(listDecorator);
        // The adapter starts with an empty list; setData gives it the nine fields below and
        // preselects the ones saved in settings.
        this.adapter = new SearchFieldsRecyclerViewAdapter(this);
        this.binding.rvSearchFields.setAdapter(this.adapter);

        // Προσθήκη Πεδίων
        SearchField col1 = new SearchField();
        col1.setTitle("Α.Φ.Μ Πελάτη");
        col1.setDbName("trdr.afm");

        SearchField col2 = new SearchField();
        col2.setTitle("Κωδικός Πελάτη");
        col2.setDbName("trdr.code");

        SearchField col3 = new SearchField();
        col3.setTitle("Επωνυμία Πελάτη");
        col3.setDbName("trdr.name");

        SearchField col4 = new SearchField();
        col4.setTitle("Πόλη πελάτη");
        col4.setDbName("trdr.city");

        SearchField col5 = new SearchField();
        col5.setTitle("Διεύθυνση πελάτη");
        col5.setDbName("trdr.address");

        SearchField col6 = new SearchField();
        col6.setTitle("Κωδικός υπ/τος");
        col6.setDbName("trdbranch.code");

        SearchField col7 = new SearchField();
        col7.setTitle("Επωνυμία υπ/τος");
        col7.setDbName("trdbranch.name");

        SearchField col8 = new SearchField();
        col8.setTitle("Πόλη υπ/τος");
        col8.setDbName("trdbranch.city");

        SearchField col9 = new SearchField();
        col9.setTitle("Διεύθυνση υπ/τος");
        col9.setDbName("trdbranch.address");

        // The order of these adds is the order in which the fields are listed on screen.
        ArrayList<SearchField> searchFields = new ArrayList<>();
        searchFields.add(col1);
        searchFields.add(col2);
        searchFields.add(col3);
        searchFields.add(col4);
        searchFields.add(col5);
        searchFields.add(col6);
        searchFields.add(col7);
        searchFields.add(col8);
        searchFields.add(col9);
        this.adapter.setData(searchFields);
    }

    // Δημιουργία Μενού
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_save_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // Δράσεις Μενού
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Λήψη Επιλεγμένων πεδίων αναζήτησης
        // Selected fields are collected in list order, and that order is what gets saved.
        ArrayList<SearchField> selectedFields = new ArrayList<>(this.adapter.getSelectedSearchFields());
        // With nothing selected, the save only runs if the user confirms, and then it runs with
        // the empty list that saveSearchFields replaces with defaults. Cancel just closes the
        // dialog and leaves the screen open.
        if (selectedFields.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Δεν έχετε επιλέξει πεδία για αναζήτηση πελατών. Θα χρησιμοποιηθούν τα default.");
            // The lambda captures the copied list built above, so later changes to the adapter's
            // selection do not affect what gets saved.
            builder.setPositiveButton(R.string.action_save, (dialog, which) -> saveSearchFields(selectedFields));
            builder.setNegativeButton(R.string.action_cancel, null);
            builder.show();
        }
        else {
            saveSearchFields(selectedFields);
        }

        // No item id is checked, so selecting any item of this menu goes through the save path
        // above.
        return super.onOptionsItemSelected(item);
    }

    // Αποθήκευση επιλογών στις ρυθμίσεις εφαρμογής
    public final void saveSearchFields(ArrayList<SearchField> selectedFields) {
        DialogUtils.showToast(0, this, "Τα πεδία αποθηκεύτηκαν επιτυχώς");

        // Αν η λίστα είναι άδεια χρησιμοποιώ τα default αντί να την αποθηκεύσω άδεια.
        if (selectedFields.isEmpty()) {
            // Replacing the empty list here means an empty array is never written to settings.
            selectedFields = OrdersHelper.buildSearchFields();
        }

        // toJson turns the list into a JSON array of SearchField objects. If it throws, optionsStr
        // keeps its initial value and that value is still written below.
        Gson gsonConverter = new GsonBuilder().create();
        String optionsStr = "";
        try {
            optionsStr = gsonConverter.toJson(selectedFields);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // After the string is stored, finish closes the screen and returns to the caller.
        SettingsManager mgr = new SettingsManager();
        mgr.setCustomerSearchFields(optionsStr);
        this.finish();
    }
}
