/*
 * Inventory screen for WMS. onCreate creates a MultiDelegate, an activity-scoped
 * WmsInventoryViewModel and a SoactionController, registers a back-press callback and observes
 * three LiveData streams of the view model. Each stream gets its own InventoryLoadObserver, told
 * apart by index 0, 1 or 2. Last, it inflates alert_layout_search, checks its views, and shows a
 * dialog that cannot be cancelled and whose two buttons are handled by WmsInventoryClickListener
 * with the dialog passed in. restartActivity replaces the running instance with a fresh one.
 */
package com.erp.orders.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import app.backpress.BackPressCallback;
import androidx.viewbinding.ViewBindings;
import app.net.MultiDelegate;
import app.orders.ui.InventoryAdapter;
import com.erp.orders.databinding.ActivityWmsInventoryBinding;

import com.erp.orders.R;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.viewmodels.WmsInventoryViewModel;

public class ActivityWmsInventory extends AppCompatActivity
{
    public InventoryAdapter adapter;
    public WmsInventoryViewModel viewModel;
    public EditText searchInput;
    public ActivityWmsInventoryBinding helper;
    public MultiDelegate presenter;
    public SoactionController controller;

    public static final int DEFAULT_ID = 0;

    // Εκκίνηση Οθόνης
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.presenter = new MultiDelegate(20, false);

        // Bind ViewModel
        this.viewModel = new ViewModelProvider(this).get(WmsInventoryViewModel.class);

        // Controllers
        this.controller = new SoactionController(this);
        this.controller.initCustomer(0, 0);

        // Callbacks
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 5));

        // Observe Inventory Data
        this.viewModel.inventoryData.observe(this, new InventoryLoadObserver(this, 0));
        this.viewModel.errorData.observe(this, new InventoryLoadObserver(this, 1));
        this.viewModel.loadingState.observe(this, new InventoryLoadObserver(this, 2));

        View inflatedView = this.getLayoutInflater().inflate(R.layout.alert_layout_search, null, false);
        // Same lookup pattern as the other screens: missingId follows the view being checked so
        // the throw below names the first one not found.
        int missingId = R.id.cancelButton;
        // The view with id cancelButton is held as okBtn and gets listener index 1, while the view
        // with id cancelBtn gets index 0.
        Button okBtn = (Button) ViewBindings.findChildViewById(inflatedView, R.id.cancelButton);
        if (okBtn != null) {
            missingId = R.id.cancelBtn;
            Button cancelBtn = (Button) ViewBindings.findChildViewById(inflatedView, R.id.cancelBtn);
            if (cancelBtn != null) {
                missingId = R.id.et_01f2;
                EditText input = (EditText) ViewBindings.findChildViewById(inflatedView, R.id.et_01f2);
                if (input != null) {
                    missingId = R.id.titleTV;
                    if ((TextView) ViewBindings.findChildViewById(inflatedView, R.id.titleTV) != null) {
                        ConstraintLayout layout = (ConstraintLayout) inflatedView;
                        // Kept in a field so the input stays reachable after onCreate returns.
                        this.searchInput = input;

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setView(layout);
                        // Back presses and outside taps do not dismiss the dialog. It closes only
                        // through the button listeners, which receive the dialog.
                        builder.setCancelable(false);
                        AlertDialog dialog = builder.create();

                        // Buttons
                        cancelBtn.setOnClickListener(new WmsInventoryClickListener(this, dialog, 0));
                        okBtn.setOnClickListener(new WmsInventoryClickListener(this, dialog, 1));

                        dialog.show();
                        return;
                    }
                }
            }
        }
        String resourceName = inflatedView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Επανεκκίνηση της οθόνης
    public final void restartActivity()
    {
        // The intent is built from the application context. finish and then startActivity let a
        // new instance take over, and its onCreate shows the search dialog again.
        Intent intent = new Intent(this.getApplicationContext(), ActivityWmsInventory.class);
        this.finish();
        this.startActivity(intent);
    }
}
