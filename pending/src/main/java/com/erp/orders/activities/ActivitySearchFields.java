package com.erp.orders.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alert.DialogParams;
import app.anim.ListItemAnimator;
import app.db.ViewFinder;
import app.dialog.AlertDialogBuilder;
import app.messages.BroadcastMessage;
import app.orders.ui.SearchFieldAdapter;
import app.printer.PrinterViewHolder;

import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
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
 * Lets the user pick which customer fields are searched. Each of the nine fields is preselected
 * when its db name matches one saved in settings, and saving stores the selected ones as JSON.
 */
public class ActivitySearchFields extends AppCompatActivity {

    public BroadcastMessage binding;
    public SearchFieldAdapter adapter;

    public static final int DEFAULT_VALUE = 0;

    // Εκκίνηση Οθόνης
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = this.getLayoutInflater().inflate(2131427360, null, false);
        // missingId always holds the id of the view being checked, so the exception at the end
        // names the first view the layout lacks. It moves to the list's id only after the toolbar
        // was found.
        int missingId = 2131231382;
        View toolbarView = ViewFinder.find(view, 2131231382);
        if (toolbarView != null) {
            PrinterViewHolder toolbarBinding = PrinterViewHolder.bind(toolbarView);
            CoordinatorLayout layout = (CoordinatorLayout) view;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, 2131231799);
            if (recyclerView != null) {
                this.binding = new BroadcastMessage(layout, toolbarBinding, recyclerView, 5);
                setContentView(layout);

                setSupportActionBar(((PrinterViewHolder) this.binding.toolbarBinding).toolbar);
                this.setTitle("Πεδία αναζήτησης πελατών");

                // Register Adapter
                ((RecyclerView) this.binding.recyclerView).setLayoutManager(new GridLayoutManager(1));
                ((RecyclerView) this.binding.recyclerView).setItemAnimator(new ListItemAnimator());
                ListDividerDecoration listDecorator = new ListDividerDecoration(this);
                ((RecyclerView) this.binding.recyclerView).g(listDecorator);
                this.adapter = new SearchFieldAdapter(0);
                this.adapter.activity = this;
                // The adapter gets an empty list before it is attached. The nine fields replace it
                // below, and refresh() runs once everything is selected.
                this.adapter.items = new ArrayList<>();
                ((RecyclerView) this.binding.recyclerView).setAdapter(this.adapter);

                // Προσθήκη Πεδίων
                SearchField col1 = new SearchField();
                col1.setTitle("Α.Φ.Μ Πελάτη");
                // Db names are matched to the saved fields by exact string equality. Renaming one
                // makes its saved selection and operator stop applying.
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

                // The order of these calls is the order of adapter.items.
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
                this.adapter.items = searchFields;

                // Ανάκτηση και προσθήκη ενεργών πεδίων αναζήτησης
                SettingsManager mgr = new SettingsManager();
                String optionsStr = mgr.getCustomerSearchFields();

                Gson gsonConverter = new GsonBuilder().create();
                List<SearchField> savedFields = new ArrayList<>();
                // A null or malformed saved string ends in the catch, because fromJson returns
                // null and Arrays.asList then throws. savedFields stays empty, so nothing is
                // preselected.
                try {
                    SearchField[] fieldsArr = gsonConverter.fromJson(optionsStr, SearchField[].class);
                    savedFields = new ArrayList<>(Arrays.asList(fieldsArr));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Κάνει select τα πεδία που έχουν αποθηκευθεί.
                for (SearchField s1 : savedFields) {
                    for (SearchField s2 : (ArrayList<SearchField>) this.adapter.items) {
                        // Every item has a db name set above, so a saved entry with a null db name
                        // simply matches nothing.
                        if (s2.getDbName().equals(s1.getDbName())) {
                            s2.setSelected(true);
                            s2.setOperator(s1.getOperator());
                            break;
                        }
                    }
                }

                this.adapter.refresh();
                return;
            }
            missingId = 2131231799;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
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
        ArrayList<SearchField> selectedFields = new ArrayList<>();
        // Selected fields are collected in list order, and that order is what gets saved.
        for (SearchField field : (ArrayList<SearchField>) this.adapter.items) {
            if (field.isSelected()) {
                selectedFields.add(field);
            }
        }
        // An empty selection needs confirmation before saving. Any other selection is saved at
        // once.
        if (selectedFields.isEmpty()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            ((DialogParams) builder.params).message = "Δεν έχετε επιλέξει πεδία για αναζήτηση πελατών. Θα χρησιμοποιηθούν τα default.";
            builder.setPositiveButton(R.string.action_save, new ActionDialogClickListener(this, selectedFields, 0));
            builder.setNegativeButton(R.string.action_cancel, null);
            builder.show();
        }
        else {
            saveSearchFields(selectedFields);
        }

        // The item is never checked, so every menu entry takes the save path.
        return super.onOptionsItemSelected(item);
    }

    // Αποθήκευση επιλογών στις ρυθμίσεις εφαρμογής
    public final void saveSearchFields(ArrayList<SearchField> selectedFields) {
        // The toast appears before the value is written and the screen closes.
        DialogUtils.showToast(0, this, "Τα πεδία αποθηκεύτηκαν επιτυχώς");

        // Αν η λίστα είναι άδεια χρησιμοποιώ τα default αντί να την αποθηκεύσω άδεια.
        if (selectedFields.isEmpty()) {
            selectedFields = OrdersHelper.buildSearchFields();
        }

        Gson gsonConverter = new GsonBuilder().create();
        String optionsStr = "";
        // If serialisation throws, the initial value of optionsStr is what gets stored.
        try {
            optionsStr = gsonConverter.toJson(selectedFields);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        SettingsManager mgr = new SettingsManager();
        mgr.setCustomerSearchFields(optionsStr);
        this.finish();
    }
}
