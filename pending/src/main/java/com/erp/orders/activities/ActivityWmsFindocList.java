package com.erp.orders.activities;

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

import app.alert.DialogParams;
import app.anim.ListItemAnimator;
import app.db.ViewFinder;
import app.db.WmsQueries;
import app.dialog.AlertDialogBuilder;
import app.orders.ui.DocumentAdapter;
import app.printer.PrinterViewHolder;
import app.printer.SummaryBinding;

import com.erp.orders.R;
import com.erp.orders.entity.Transload;
import com.erp.orders.misc.ListDividerDecoration;
import com.erp.orders.model.TransloadType;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Shows one of three lists chosen by listType: 2100, 2101, or transloads (2102). Anything other
 * than 2100 and 2101 gets the transloads title, but only 2102 loads transloads.
 */
public class ActivityWmsFindocList extends AppCompatActivity {

    public SummaryBinding binding;
    public int listType;
    public DocumentAdapter adapter;
    public static final int DEFAULT_ID = 0;

    // Άνοιγμα της οθόνης μεταφόρτωσης για το επιλεγμένο transload
    public static void openTransload(ActivityWmsFindocList activity, Transload transload, TransloadType type) {
        Bundle bundle = new Bundle(1);
        // The receiving screen reads these two keys. The type travels as an enum ordinal, so
        // reordering TransloadType changes what it receives.
        bundle.putInt("ccccbtransload", transload.getCcccbtransload());
        bundle.putInt("transloadType", type.ordinal());
        Intent intent = new Intent(activity, ActivityWmsTransload.class);
        intent.putExtras(bundle);
        // Request code 100 must match the check in onActivityResult, or the list won't reload
        // after a transload.
        activity.startActivityForResult(intent, 100);
    }

    // Εκκίνηση Οθόνης
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(2131427364, null, false);
        // missingId is updated before each lookup, so the exception names the first missing view.
        // Views are checked in exactly this nesting order.
        int missingId = 2131231292;
        FloatingActionButton firstFab = (FloatingActionButton) ViewFinder.find(view, 2131231292);
        if (firstFab != null) {
            missingId = 2131231293;
            FloatingActionButton secondFab = (FloatingActionButton) ViewFinder.find(view, 2131231293);
            if (secondFab != null) {
                missingId = 2131231294;
                FloatingActionButton thirdFab = (FloatingActionButton) ViewFinder.find(view, 2131231294);
                if (thirdFab != null) {
                    missingId = 2131231356;
                    // The Guideline is only checked for presence and is not passed to the binding.
                    if ((Guideline) ViewFinder.find(view, 2131231356) != null) {
                        missingId = 2131231382;
                        View toolbarView = ViewFinder.find(view, 2131231382);
                        if (toolbarView != null) {
                            PrinterViewHolder toolbarBinding = PrinterViewHolder.bind(toolbarView);
                            CoordinatorLayout layout = (CoordinatorLayout) view;
                            missingId = 2131231801;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.find(view, 2131231801);
                            if (recyclerView != null) {
                                missingId = 2131231965;
                                TextView firstText = (TextView) ViewFinder.find(view, 2131231965);
                                if (firstText != null) {
                                    missingId = 2131231966;
                                    TextView secondText = (TextView) ViewFinder.find(view, 2131231966);
                                    if (secondText != null) {
                                        missingId = 2131232264;
                                        View dividerView = ViewFinder.find(view, 2131232264);
                                        if (dividerView != null) {
                                            this.binding = new SummaryBinding(layout, firstFab, secondFab, thirdFab,
                                                    toolbarBinding, recyclerView, firstText, secondText, dividerView);
                                            setContentView(layout);

                                            // Παίρνω τις παραμέτρους που έχουν περαστεί από το εξωτερικό intent.
                                            this.listType = 2100;
                                            // With no extras, or no "listType" key, the list falls
                                            // back to 2100.
                                            Bundle extras = this.getIntent().getExtras();
                                            if (extras != null) {
                                                this.listType = extras.getInt("listType", 2100);
                                            }

                                            this.setSupportActionBar(((PrinterViewHolder) this.binding.toolbarBinding).toolbar);

                                            // Ορίζω τον τίτλο ανάλογα με το listType
                                            String title = "";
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
                                            ((TextView) this.binding.headerText).setVisibility(this.listType == 2100 ? View.VISIBLE : View.GONE);
                                            ((TextView) this.binding.subheaderText).setVisibility(this.listType == 2100 ? View.VISIBLE : View.GONE);
                                            ((View) this.binding.divider).setVisibility(this.listType == 2100 ? View.VISIBLE : View.GONE);

                                            // Ορατότητα Fabs
                                            ((FloatingActionButton) this.binding.actionButton).setVisibility(this.listType == 2102 ? View.VISIBLE : View.GONE);
                                            ((FloatingActionButton) this.binding.secondActionButton).setVisibility(this.listType == 2102 ? View.VISIBLE : View.GONE);
                                            ((FloatingActionButton) this.binding.contentView).setVisibility(this.listType == 2102 ? View.VISIBLE : View.GONE);

                                            // Ενέργειες μέσα στα fabs
                                            ((FloatingActionButton) this.binding.actionButton).setOnClickListener(new WmsTransloadClickListener(this, 0));
                                            ((FloatingActionButton) this.binding.secondActionButton).setOnClickListener(new WmsTransloadClickListener(this, 1));
                                            ((FloatingActionButton) this.binding.contentView).setOnClickListener(new WmsTransloadClickListener(this, 2));

                                            // Register Find Documents Adapter.
                                            ((RecyclerView) this.binding.recyclerView).setLayoutManager(new GridLayoutManager(1));
                                            this.adapter = new DocumentAdapter(this.listType);
                                            ((RecyclerView) this.binding.recyclerView).setItemAnimator(new ListItemAnimator());
                                            ListDividerDecoration listDecorator = new ListDividerDecoration(this);
                                            ((RecyclerView) this.binding.recyclerView).g(listDecorator);
                                            this.adapter.balanceDialogBuilder = new AlertDialogBuilder((Object) this, this.listType);
                                            ((RecyclerView) this.binding.recyclerView).setAdapter(this.adapter);

                                            // Load from local DB Transloads
                                            if (this.listType == 2102) {
                                                // The transloads branch returns early, so findocs is
                                                // never loaded for it.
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // When activity finishes
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload happens only when the transload screen opened by openTransload returns
        // RESULT_OK. The transloads are reloaded whatever listType is.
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
        // The upload entry is taken by position, so it must stay the first item of the menu. It is
        // visible only for 2101 and 2102.
        MenuItem uploadMenu = menu.getItem(0);
        uploadMenu.setVisible(this.listType == 2101 || this.listType == 2102);
        return true;
    }

    // Επιβεβαίωση ανανέωσης της λίστας από το μενού
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // The selected item isn't checked, so every menu entry asks for the refresh confirmation.
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        DialogParams params = (DialogParams) builder.params;
        params.title = "Ανανέωση";
        params.message = "Θέλετε να γίνει ανανέωση της λίστας παραστατικών;";
        builder.setPositiveButton(this.getString(R.string.action_yes), new DialogClickListener2(this, 0));
        builder.setNegativeButton(this.getString(R.string.apps_name), null);
        builder.show();

        return super.onOptionsItemSelected(item);
    }
}
