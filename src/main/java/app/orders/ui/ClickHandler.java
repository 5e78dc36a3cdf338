/*
 * Handles clicks for several screens in one View.OnClickListener, using kind to choose the action
 * and casting the three Object slots to the types that action needs. Kind 0 builds an amount
 * dialog for an inventory balance row and attaches a kind 3 ClickHandler to its confirm button.
 * Those two share a one-element double array that is also handed to the dialog's key listener, and
 * kind 3 adds its value to the row's unit field. Kinds 1 and 2 update a contract form, and any
 * other kind opens the barcode rules dialog.
 */
package app.orders.ui;

import com.erp.orders.R;
import com.google.android.material.snackbar.Snackbar;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.barcode.BarcodeScanListener;
import app.barcode.FocusOnShowListener;
import androidx.viewbinding.ViewBindings;
import com.erp.orders.activities.ActivityWmsTransload;
import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.ui.ActivityFillContract;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.MtrplaceBalanceRow;
import com.erp.orders.misc.WmsGeneralFunctions;

import com.erp.orders.databinding.WmsInventoryAmountDialogBinding;
import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.Objects;

/**
 * Click listener shared by several screens; {@code kind} selects the action.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; values other than 0 to 3 run the barcode rules action.
     */
    public final int kind;
    /**
     * What each slot means depends on kind; a ClickHandler built with slots of the wrong types
     * throws ClassCastException when clicked.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public ClickHandler(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Opens the dialog for adding an amount to a balance row
                InventoryAdapter adapter = (InventoryAdapter) primary;
                RowViewHolder holder = (RowViewHolder) secondary;
                MtrplaceBalanceRow row = (MtrplaceBalanceRow) tertiary;
                // A one-element array lets the key listener and the confirm handler share a
                // mutable amount; it starts at 0.0.
                double[] amountHolder = new double[1];
                // The adapter's host and owner fields supply the activity and the item list that
                // are handed to the key listener.
                Activity activity = (Activity) adapter.host;
                List items = (List) adapter.owner;
                View dialogView = activity.getLayoutInflater().inflate(R.layout.wms_inventory_amount_dialog, null, false);
                // id is set to each view's id just before that view is looked up, so the exception
                // below names the first missing view; for example, a missing confirm button
                // reports R.id.confirmButton.
                int id = R.id.cancelButton;
                Button cancelButton = (Button) ViewBindings.findChildViewById(dialogView, R.id.cancelButton);
                if (cancelButton != null) {
                    id = R.id.confirmButton;
                    Button confirmButton = (Button) ViewBindings.findChildViewById(dialogView, R.id.confirmButton);
                    if (confirmButton != null) {
                        id = R.id.amountEdt;
                        EditText amountEdt = (EditText) ViewBindings.findChildViewById(dialogView, R.id.amountEdt);
                        if (amountEdt != null) {
                            id = R.id.container_02f0;
                            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(dialogView, R.id.container_02f0);
                            if (container != null) {
                                id = R.id.view_040e;
                                // These views must exist for the dialog to open, but they are
                                // neither kept nor passed on.
                                if (ViewBindings.findChildViewById(dialogView, R.id.view_040e) != null) {
                                    id = R.id.view_04a7;
                                    if (ViewBindings.findChildViewById(dialogView, R.id.view_04a7) != null) {
                                        id = R.id.view_050e;
                                        if (ViewBindings.findChildViewById(dialogView, R.id.view_050e) != null) {
                                            id = R.id.infoView;
                                            TextView infoView = (TextView) ViewBindings.findChildViewById(dialogView, R.id.infoView);
                                            if (infoView != null) {
                                                id = R.id.unitNameView;
                                                if (ViewBindings.findChildViewById(dialogView, R.id.unitNameView) != null) {
                                                    ConstraintLayout root = (ConstraintLayout) dialogView;
                                                    WmsInventoryAmountDialogBinding binding = new WmsInventoryAmountDialogBinding(root,
                                                            cancelButton, confirmButton, amountEdt, container, infoView);
                                                    amountEdt.requestFocus();
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                    builder.setView(root);
                                                    // Back presses and outside touches do not close the
                                                    // dialog; only the buttons dismiss it.
                                                    builder.setCancelable(false);
                                                    // The dialog is created before the listeners are
                                                    // attached so the confirm handler and the cancel
                                                    // lambda can dismiss it.
                                                    Dialog dialog = builder.create();
                                                    amountEdt.setOnKeyListener(new BarcodeScanListener(amountHolder,
                                                            amountEdt, activity, row, items, binding, infoView));
                                                    confirmButton.setOnClickListener(
                                                            new ClickHandler(amountHolder, holder, dialog, 3));
                                                    // Cancel only dismisses the dialog; the shared
                                                    // amount is not applied to the row.
                                                    cancelButton.setOnClickListener(v -> dialog.dismiss());
                                                    dialog.setOnShowListener(new FocusOnShowListener(activity, amountEdt));
                                                    // Lets the soft keyboard open for the dialog's input field
                                                    Window window = dialog.getWindow();
                                                    // Throws NullPointerException if the dialog has no
                                                    // window, before any window flags are changed.
                                                    Objects.requireNonNull(window);
                                                    window.clearFlags(131080);
                                                    dialog.getWindow().setSoftInputMode(4);
                                                    dialog.show();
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
                // Reached only when one of the lookups above returned null.
                String resourceName = dialogView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1: {
                ActivityFillContract activity = (ActivityFillContract) primary;
                ContractField field = (ContractField) secondary;
                CheckBox checkBox = (CheckBox) tertiary;
                // Copies the checkbox state into the field, then adds the field to the contract's
                // field data on every click.
                field.setValue(checkBox.isChecked());
                activity.contractDto.getContractFieldsData().add(field);
                break;
            }
            case 2: {
                ActivityFillContract activity = (ActivityFillContract) primary;
                LinearLayout installmentsContainer = (LinearLayout) secondary;
                EditText balanceEdt = (EditText) tertiary;
                // The container's first four children are not installment rows, so childCount
                // minus 4 is the row count; for example, with installmentsCount 3 and 7 children
                // the limit is met and no row is added.
                if (installmentsContainer.getChildCount() - 4 == activity.installmentsCount) {
                    Snackbar.make(activity.binding.getRoot(),
                            "Μέγιστος αριθμός δόσεων: " + activity.installmentsCount, 0).show();
                    break;
                }
                // Builds the new row with no existing installment, focuses its first child and
                // adds it. distributeAmount runs after addView, so the container it receives
                // already includes the new row.
                ViewGroup installmentRow = activity.createInstallmentRow(installmentsContainer, balanceEdt, null);
                installmentRow.getChildAt(0).requestFocus();
                installmentsContainer.addView(installmentRow);
                activity.viewModel.distributeAmount(activity.contractDto, balanceEdt,
                        installmentsContainer);
                break;
            }
            case 3: {
                // Adds the amount entered in the dialog to the row's balance
                double[] amountHolder = (double[]) primary;
                RowViewHolder holder = (RowViewHolder) secondary;
                AlertDialog dialog = (AlertDialog) tertiary;
                CharSequence currentText = holder.binding.unitEdit.getText();
                boolean empty = TextUtils.isEmpty(currentText);
                // An empty or non-numeric unit field counts as 0; for example, "2.5" plus an
                // entered 3.0 writes "5.5", while "abc" plus 3.0 writes "3.0".
                double currentAmount = 0.0;
                if (!empty) {
                    try {
                        currentAmount = Double.parseDouble(currentText.toString());
                    } catch (NumberFormatException e) {
                        // a value that is not a number counts as 0
                    }
                }
                // The sum is written with String.valueOf, so whole sums keep a decimal part, such
                // as "5.0".
                holder.binding.unitEdit.setText(
                        String.valueOf(currentAmount + amountHolder[0]));
                dialog.dismiss();
                break;
            }
            default: {
                ActivityWmsTransload activity = (ActivityWmsTransload) primary;
                EditText barcodeEdt = (EditText) secondary;
                Mtrl selectedItem = (Mtrl) tertiary;
                // Passes the activity's barcode rule list and the selected item to the shared
                // dialog helper.
                WmsGeneralFunctions.showBarcodeRulesDialog(activity, barcodeEdt,
                        activity.soactionController.getCrm().getBarcodeRules().getBarcodeRules(), selectedItem);
                break;
            }
        }
    }
}
