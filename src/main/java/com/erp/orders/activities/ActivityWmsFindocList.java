/*
 * Shows one of three WMS lists, chosen by the "listType" intent extra: 2100 for collection staging
 * (the default), 2101 for pick orders and 2102 for transloads. onCreate first checks that every
 * required view exists in the inflated layout, then binds them. It sets the title, the header and
 * fab visibility by type, and fills DocumentAdapter from the local database through WmsQueries.
 * The options menu asks for confirmation before a refresh, and the sync callbacks reload the list
 * from the local database. openTransload starts ActivityWmsTransload with request code 100, and
 * onActivityResult matches that code to reload transloads when the result is OK.
 */
package com.erp.orders.activities;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.db.WmsQueries;
import app.orders.ui.DocumentAdapter;
import com.erp.orders.databinding.ActivityWmsFindocListBinding;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.model.SyncResult;
import com.erp.orders.databinding.ToolbarBinding;

import com.erp.orders.R;
import com.erp.orders.entity.Transload;
import com.erp.orders.misc.ListDividerDecoration;
import com.erp.orders.model.TransloadType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityWmsFindocList extends AppCompatActivity {

    public ActivityWmsFindocListBinding binding;
    /**
     * Holds 2100, 2101 or 2102. It is set in onCreate, which runs before onCreateOptionsMenu reads
     * it to decide whether the upload item is visible.
     */
    public int listType;
    public DocumentAdapter adapter;
    public static final int DEFAULT_ID = 0;

    // Άνοιγμα της οθόνης μεταφόρτωσης για το επιλεγμένο transload
    public static void openTransload(ActivityWmsFindocList activity, Transload transload, TransloadType type) {
        // The constructor argument is only an initial capacity, so the two entries below still
        // fit.
        Bundle bundle = new Bundle(1);
        bundle.putInt("ccccbtransload", transload.getCcccbtransload());
        // The type travels as its ordinal, so the int it becomes depends on the declaration order
        // of TransloadType's constants.
        bundle.putInt("transloadType", type.ordinal());
        Intent intent = new Intent(activity, ActivityWmsTransload.class);
        intent.putExtras(bundle);
        // onActivityResult compares against this request code, 100, to know when to reload
        // transloads.
        activity.startActivityForResult(intent, 100);
    }

    // Εκκίνηση Οθόνης
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, and its root is later cast to CoordinatorLayout
        // and used as the content view.
        View view = this.getLayoutInflater().inflate(R.layout.activity_wms_findoc_list, null, false);
        // missingId always names the view being checked. Each successful lookup moves it to the
        // next id, so if a lookup fails the code falls through to the throw with that id. For
        // example, if textView7 is absent, the exception names textView7.
        int missingId = R.id.fabNewSsccTransload;
        FloatingActionButton firstFab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fabNewSsccTransload);
        if (firstFab != null) {
            missingId = R.id.fabNewTransload;
            FloatingActionButton secondFab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fabNewTransload);
            if (secondFab != null) {
                missingId = R.id.fabNewTransloadMass;
                FloatingActionButton thirdFab = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fabNewTransloadMass);
                if (thirdFab != null) {
                    missingId = R.id.guideline2;
                    // The guideline is only checked for existence and is not used afterwards.
                    if ((Guideline) ViewBindings.findChildViewById(view, R.id.guideline2) != null) {
                        missingId = R.id.include;
                        View toolbarView = ViewBindings.findChildViewById(view, R.id.include);
                        if (toolbarView != null) {
                            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                            CoordinatorLayout layout = (CoordinatorLayout) view;
                            missingId = R.id.rvWmsFindocList;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvWmsFindocList);
                            if (recyclerView != null) {
                                missingId = R.id.textView6;
                                TextView firstText = (TextView) ViewBindings.findChildViewById(view, R.id.textView6);
                                if (firstText != null) {
                                    missingId = R.id.textView7;
                                    TextView secondText = (TextView) ViewBindings.findChildViewById(view, R.id.textView7);
                                    if (secondText != null) {
                                        missingId = R.id.view;
                                        View dividerView = ViewBindings.findChildViewById(view, R.id.view);
                                        if (dividerView != null) {
                                            // Binding happens only after every lookup has
                                            // succeeded, so all binding fields used below are
                                            // non-null.
                                            this.binding = ActivityWmsFindocListBinding.bind(view);
                                            setContentView(layout);

                                            // Παίρνω τις παραμέτρους που έχουν περαστεί από το εξωτερικό intent.
                                            this.listType = 2100;
                                            Bundle extras = this.getIntent().getExtras();
                                            if (extras != null) {
                                                this.listType = extras.getInt("listType", 2100);
                                            }

                                            this.setSupportActionBar(this.binding.include.toolbar);

                                            // Ορίζω τον τίτλο ανάλογα με το listType
                                            String title = "";
                                            // Any value other than 2100 or 2101 gets the
                                            // transloads title, including values that are not one
                                            // of the three known types.
                                            if (this.listType == 2100) { // Collection staging
                                                title = this.getString(R.string.title_draft_collection_staging);
                                            }
                                            else if (this.listType == 2101) { // Pick orders
                                                title = this.getString(R.string.title_draft_pick_orders);
                                            }
                                            else { // WMS Transloads
                                                title = this.getString(R.string.title_draft_wms_transloads);
                                            }
                                            this.setTitle(title);

                                            // Ορατότητα Στοιχείων
                                            this.binding.textView6.setVisibility(this.listType == 2100 ? View.VISIBLE : View.GONE);
                                            this.binding.textView7.setVisibility(this.listType == 2100 ? View.VISIBLE : View.GONE);
                                            this.binding.view.setVisibility(this.listType == 2100 ? View.VISIBLE : View.GONE);

                                            // Ορατότητα Fabs
                                            this.binding.fabNewTransload.setVisibility(this.listType == 2102 ? View.VISIBLE : View.GONE);
                                            this.binding.fabNewTransloadMass.setVisibility(this.listType == 2102 ? View.VISIBLE : View.GONE);
                                            this.binding.fabNewSsccTransload.setVisibility(this.listType == 2102 ? View.VISIBLE : View.GONE);

                                            // Ενέργειες μέσα στα fabs
                                            this.binding.fabNewTransload.setOnClickListener(new WmsTransloadClickListener(this, 0));
                                            this.binding.fabNewTransloadMass.setOnClickListener(new WmsTransloadClickListener(this, 1));
                                            this.binding.fabNewSsccTransload.setOnClickListener(new WmsTransloadClickListener(this, 2));

                                            // Register Find Documents Adapter.
                                            this.binding.rvWmsFindocList.setLayoutManager(new GridLayoutManager(this, 1));
                                            // The adapter is given the list type, and the code
                                            // below fills either its transloads or its findocs for
                                            // that type.
                                            this.adapter = new DocumentAdapter(this.listType);
                                            this.binding.rvWmsFindocList.setItemAnimator(new DefaultItemAnimator());
                                            ListDividerDecoration listDecorator = new ListDividerDecoration(this);
                                            this.binding.rvWmsFindocList.addItemDecoration(listDecorator);
                                            // The activity itself is handed to the adapter through
                                            // this field.
                                            this.adapter.balanceDialogBuilder = this;
                                            this.binding.rvWmsFindocList.setAdapter(this.adapter);

                                            // Load from local DB Transloads
                                            if (this.listType == 2102) {
                                                this.adapter.transloads = WmsQueries.loadTransloads(0);
                                                this.adapter.refresh();
                                                return;
                                            }
                                            // Φόρτωση παραστατικών
                                            this.adapter.findocs = this.listType == 2100 ? WmsQueries.loadWmsFindocs(-1) : WmsQueries.loadPickFindocs();
                                            this.adapter.refresh();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup failed. getResourceName returns the full
        // "package:type/entry" form, so the message names the exact missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Result of the list refresh from the server: the list of the screen's type is loaded again
     * from the local database, or the server's message is shown.
     */
    public final class SyncTaskCompletionListener implements SyncInterface {
        /**
         * Uses the same 2100/2101/2102 codes as listType and chooses the reload query in the same
         * way onCreate does.
         */
        public final int type;

        public SyncTaskCompletionListener(int type) {
            this.type = type;
        }

        @Override
        public void onAsyncCancel(SyncResult result) {
            // Uses toast type 1 and shows the message carried by the sync result, not a fixed
            // text.
            DialogUtils.showToast(1, ActivityWmsFindocList.this, result.getMessage());
        }

        @Override
        public void onAsyncSuccess(SyncResult result) {
            if (type == 2102) {
                adapter.transloads = WmsQueries.loadTransloads(0);
            } else {
                adapter.findocs = type == 2100 ? WmsQueries.loadWmsFindocs(-1) : WmsQueries.loadPickFindocs();
            }
            adapter.refresh();
        }
    }

    // When activity finishes
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the screen opened by openTransload that ended with RESULT_OK reloads
        // the list. Cancelled or other results leave it unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            this.adapter.transloads = WmsQueries.loadTransloads(0);
            this.adapter.refresh();
        }
    }

    // Δημιουργία Menu
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        this.getMenuInflater().inflate(R.menu.menu_sync_activity, menu);
        // The first item of menu_sync_activity is the one hidden unless the list is pick orders
        // (2101) or transloads (2102). Returning true lets the menu be shown.
        MenuItem uploadMenu = menu.getItem(0);
        uploadMenu.setVisible(this.listType == 2101 || this.listType == 2102);
        return true;
    }

    // Επιβεβαίωση ανανέωσης της λίστας από το μενού
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item leads to this confirmation. The positive button hands control to
        // DialogClickListener2 with index 0, and the negative button has no listener, so it only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Ανανέωση");
        builder.setMessage("Θέλετε να γίνει ανανέωση της λίστας παραστατικών;");
        builder.setPositiveButton(this.getString(R.string.action_yes), new DialogClickListener2(this, 0));
        builder.setNegativeButton(this.getString(R.string.apps_name), null);
        builder.show();

        return super.onOptionsItemSelected(item);
    }
}
