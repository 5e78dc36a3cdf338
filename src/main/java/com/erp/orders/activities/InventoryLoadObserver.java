/*
 * Observes the three LiveData results of the WMS inventory screen, and the mode picks which one.
 * Mode 0 receives a loaded place balance and builds the whole inventory layout around it. Mode 1
 * receives the save result, and any other mode receives an AsyncError. Every branch first
 * dismisses the progress dialog held in the presenter's target field, so a finished load, save or
 * failure never leaves the spinner on screen. The layout built here wires its two buttons to
 * InventoryClickListener, and the confirm dialog that follows leads on to the save whose result
 * comes back through mode 1.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import androidx.lifecycle.Observer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.databinding.ActivityWmsInventoryBinding;
import com.erp.orders.databinding.ToolbarBinding;
import androidx.viewbinding.ViewBindings;
import app.net.MultiDelegate;
import app.orders.ui.InventoryAdapter;
import com.erp.orders.pojos.InventoryBalancePojo;
import com.erp.orders.restsync.model.AsyncError;
import androidx.appcompat.app.AlertDialog;

public final class InventoryLoadObserver implements Observer {
    public final int mode;
    public final ActivityWmsInventory activity;

    public InventoryLoadObserver(ActivityWmsInventory activityWmsInventory, int i) {
        this.mode = i;
        this.activity = activityWmsInventory;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                InventoryBalancePojo inventoryBalancePojo = (InventoryBalancePojo) obj;
                ActivityWmsInventory activityWmsInventory = this.activity;
                // The presenter keeps the current progress dialog in target. It is dismissed only
                // if it exists and is showing, so a missing or already closed dialog is harmless.
                MultiDelegate multiDelegate = activityWmsInventory.presenter;
                AlertDialog alertDialog2 = (AlertDialog) multiDelegate.target;
                if (alertDialog2 != null && alertDialog2.isShowing()) {
                    ((AlertDialog) multiDelegate.target).dismiss();
                }
                // A null balance leaves the current layout untouched and returns.
                if (inventoryBalancePojo != null) {
                    View inflate = activityWmsInventory.getLayoutInflater().inflate(R.layout.activity_wms_inventory, null, false);
                    // i3 always holds the id of the view being looked up, so the exception below
                    // names the first required view that is missing from the inflated layout.
                    int i3 = R.id.bt_00cb;
                    Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.bt_00cb);
                    if (button != null) {
                        i3 = R.id.bt_00cc;
                        Button button2 = (Button) ViewBindings.findChildViewById(inflate, R.id.bt_00cc);
                        if (button2 != null) {
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_00e0);
                            if (linearLayout != null) {
                                View toolbarView = ViewBindings.findChildViewById(inflate, R.id.include);
                                if (toolbarView != null) {
                                    ToolbarBinding toolbarHolder = ToolbarBinding.bind(toolbarView);
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.rv_032f);
                                    if (recyclerView != null) {
                                        i3 = R.id.tv_0357;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_0357);
                                        if (textView != null) {
                                            // All six child views were found, so the binding can
                                            // be built with the inflated ConstraintLayout as its
                                            // root.
                                            activityWmsInventory.helper = new ActivityWmsInventoryBinding((ConstraintLayout) inflate, button, button2, linearLayout, toolbarHolder, recyclerView, textView);
                                            // Replaces whatever content the activity showed
                                            // before, such as the place picker, with the inventory
                                            // layout.
                                            activityWmsInventory.setContentView(inflate);
                                            activityWmsInventory.setSupportActionBar(activityWmsInventory.helper.toolbarHolder.toolbar);
                                            activityWmsInventory.setTitle(R.string.wms_inventory_title);
                                            // The place's code is formatted into the title
                                            // resource, so the header shows which storage place is
                                            // being counted.
                                            activityWmsInventory.helper.title.setText(String.format(activityWmsInventory.getString(R.string.inventory_place_title), inventoryBalancePojo.mtrplace().getCode()));
                                            RecyclerView recyclerView2 = activityWmsInventory.helper.list;
                                            recyclerView2.setLayoutManager(new LinearLayoutManager(activityWmsInventory));
                                            // The adapter gets the loaded balance and the barcode
                                            // rules from the controller's CRM, and keeps it on the
                                            // activity so other code can reach the counted rows.
                                            InventoryAdapter inventoryAdapter = new InventoryAdapter(activityWmsInventory, inventoryBalancePojo, activityWmsInventory.controller.getCrm().getBarcodeRules().getBarcodeRules());
                                            activityWmsInventory.adapter = inventoryAdapter;
                                            recyclerView2.setAdapter(inventoryAdapter);
                                            // Mode 0 of InventoryClickListener goes back, and mode
                                            // 1 asks for confirmation before saving.
                                            activityWmsInventory.helper.firstButton.setOnClickListener(new InventoryClickListener(activityWmsInventory, 0));
                                            activityWmsInventory.helper.secondButton.setOnClickListener(new InventoryClickListener(activityWmsInventory, 1));
                                            // Clears the view model's inventoryData field once the
                                            // layout has been built from it.
                                            activityWmsInventory.viewModel.inventoryData = null;
                                            return;
                                        }
                                    } else {
                                        i3 = R.id.rv_032f;
                                    }
                                } else {
                                    i3 = R.id.include;
                                }
                            } else {
                                i3 = R.id.ll_00e0;
                            }
                        }
                    }
                    // Reached when any required view is null. getResourceName turns the id in i3
                    // into its readable resource name for the message.
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
                }
                return;
            // Save result: true shows a non-cancellable success message whose OK button is handled
            // by WmsInventoryDialogClickListener mode 2, and false only closes the progress
            // dialog.
            case 1:
                Boolean bool = (Boolean) obj;
                ActivityWmsInventory activityWmsInventory2 = this.activity;
                MultiDelegate multiDelegate2 = activityWmsInventory2.presenter;
                AlertDialog alertDialog22 = (AlertDialog) multiDelegate2.target;
                if (alertDialog22 != null && alertDialog22.isShowing()) {
                    ((AlertDialog) multiDelegate2.target).dismiss();
                }
                if (bool.booleanValue()) {
                    new AlertDialog.Builder(activityWmsInventory2).setMessage("\u0397 αποθήκευση ολοκληρώθηκε με επιτυχία").setCancelable(false).setPositiveButton(R.string.ok, new WmsInventoryDialogClickListener(activityWmsInventory2, 2)).show();
                    activityWmsInventory2.viewModel.errorData = null;
                    return;
                }
                return;
            // Failure branch for any load or save error posted as an AsyncError.
            default:
                AsyncError asyncError = (AsyncError) obj;
                ActivityWmsInventory activityWmsInventory3 = this.activity;
                MultiDelegate multiDelegate3 = activityWmsInventory3.presenter;
                AlertDialog alertDialog23 = (AlertDialog) multiDelegate3.target;
                if (alertDialog23 != null && alertDialog23.isShowing()) {
                    ((AlertDialog) multiDelegate3.target).dismiss();
                }
                // No dialog is built for a finishing or destroyed activity, because showing a
                // dialog on a window that is going away fails.
                if (activityWmsInventory3.isFinishing() || activityWmsInventory3.isDestroyed()) {
                    return;
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityWmsInventory3);
                alertDialogBuilder.setTitle(activityWmsInventory3.getString(R.string.error_dialog_title));
                alertDialogBuilder.setMessage(asyncError.getErrorMsg());
                alertDialogBuilder.setCancelable(true);
                // A Retry button is added only when the error carries a retry callback. Otherwise
                // the user can only cancel.
                if (asyncError.getRetryCallback() != null) {
                    alertDialogBuilder.setPositiveButton(activityWmsInventory3.getString(R.string.retry), (dialog, which) -> asyncError.getRetryCallback().retry());
                }
                // Cancel is handled by WmsInventoryDialogClickListener with mode 0.
                alertDialogBuilder.setNegativeButton(activityWmsInventory3.getString(R.string.cancel), new WmsInventoryDialogClickListener(activityWmsInventory3, 0));
                alertDialogBuilder.show();
                return;
        }
    }
}
