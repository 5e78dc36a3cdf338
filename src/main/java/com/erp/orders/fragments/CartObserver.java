/*
 * Reacts to one live-data value of the cart screen per instance, with the index given to the
 * constructor choosing which branch of onChanged runs. Most branches act only on a true flag or a
 * non-null payload. They do their work through the fragment: starting sync tasks, showing dialogs,
 * navigating, reloading item screens, filling the series spinner or printing. They then write
 * false or null back to a JobsViewModel state, so a later delivery of that reset value falls
 * through with no action. Indexes 0 to 14 have their own branches, and any other index runs the
 * print branch.
 */
package com.erp.orders.fragments;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Mtrl;
import com.erp.orders.entity.Payment;
import com.erp.orders.entity.ScreenQuery;
import com.erp.orders.entity.Shipment;
import com.erp.orders.entity.Whouse;
import com.erp.orders.entity.dialog.SaleExtraData;
import com.erp.orders.entity.dialog.SaveSaleConfirmation;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.ReceiptPrinter;
import com.erp.orders.misc.TaskCallback;
import com.erp.orders.network.SyncTask;
import com.erp.orders.viewmodels.ItemViewModel;
import com.erp.orders.viewmodels.JobsViewModel;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.model.SyncResult;
import com.erp.orders.presenter.ActionCallback;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/**
 * Observer of the cart screen's live data; the case index selects which state change is handled.
 */
public final class CartObserver implements Observer {
    /**
     * Selects the branch of onChanged: 0 to 14 each have a case, and any other value, negative
     * included, reaches the default print branch.
     */
    public final int caseIndex;
    /**
     * Supplies every branch with its activity, context, view binding and view models, which are
     * used for dialogs, syncs and screen data.
     */
    public final OrdersCartFragment fragment;
    /**
     * Most branches write their handled state on this model back to false or null. Case 0 also
     * hands it to the send callbacks, case 5 calls refreshItems on it and case 11 reads
     * selectedIndex from it.
     */
    public final JobsViewModel viewModel;

    public CartObserver(OrdersCartFragment ordersCartFragment, JobsViewModel jobsViewModel, int i) {
        this.caseIndex = i;
        this.fragment = ordersCartFragment;
        this.viewModel = jobsViewModel;
    }

    /**
     * The payload type depends on the branch: Boolean flags for most cases, SaveSaleConfirmation
     * for 7, SaleExtraData for 8, a List for 9 and 11, an ArrayList for 12 and a TaskCallback for
     * the default. The cast fails with ClassCastException if the value has another type.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Send branch: on true, window flag 128 is added while a SyncTask named "addorder"
                // uploads the document, and both the success and cancel callbacks clear it again.
                Boolean addOrder = (Boolean) obj;
                OrdersCartFragment addOrderFragment = this.fragment;
                if (addOrder.booleanValue()) {
                    addOrderFragment.getActivity().getWindow().addFlags(128);
                    JobsViewModel sendModel = this.viewModel;
                    SyncInterface sendCallback = new SyncInterface() {
                        @Override
                        public void onAsyncSuccess(SyncResult result) {
                            addOrderFragment.getActivity().getWindow().clearFlags(128);
                            // Status 1007 shows a message dialog carrying the sync result's
                            // message, and 1008 shows a toast that there is nothing to send. Any
                            // other status is shown as a success toast.
                            if (result.getStatus() == 1007) {
                                DialogUtils.showMessage(addOrderFragment.getActivity(), "Παρουσιάστηκε σφάλμα κατά την αποστολή του παραστατικού", result.getMessage());
                            } else if (result.getStatus() == 1008) {
                                DialogUtils.showToast(0, addOrderFragment.getActivity(), "Δεν υπάρχουν δεδομένα για αποστολή");
                            } else {
                                DialogUtils.showToast(0, addOrderFragment.getActivity(), "Η αποστολή δεδομένων ολοκληρώθηκε επιτυχώς");
                            }
                            // Runs after all three status outcomes, so dialogState receives the
                            // same ActionCallback whichever message was shown.
                            sendModel.dialogState.setValue(new ActionCallback(sendModel, true, 1));
                        }

                        @Override
                        public void onAsyncCancel(SyncResult result) {
                            // A cancelled send still clears the flag and posts the same
                            // ActionCallback as a success, but shows no message.
                            addOrderFragment.getActivity().getWindow().clearFlags(128);
                            sendModel.dialogState.setValue(new ActionCallback(sendModel, true, 1));
                        }
                    };
                    // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead
                    // of queueing on the default serial executor.
                    new SyncTask(addOrderFragment.getActivity(), "addorder", false, false, true, sendCallback, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    // postValue delivers the reset on a later main-loop pass; the upload keeps
                    // running in the background after this returns.
                    this.viewModel.confirmState.postValue(Boolean.FALSE);
                    return;
                }
                return;
            // Item refresh chain: the "mtrl" sync runs first, and only its success callback starts
            // the "mtrsubstitute" sync. A cancelled item sync shows a toast and stops the chain.
            case 1:
                if (((Boolean) obj).booleanValue()) {
                    OrdersCartFragment itemsFragment = this.fragment;
                    SyncInterface itemsCallback = new SyncInterface() {
                        @Override
                        public void onAsyncSuccess(SyncResult result) {
                            DialogUtils.showToast(0, itemsFragment.getActivity(), "Η ενημέρωση των ειδών ολοκληρώθηκε.");
                            SyncInterface substitutesCallback = new SyncInterface() {
                                @Override
                                public void onAsyncSuccess(SyncResult result) {
                                    // After the substitutes sync succeeds, the
                                    // ON_AFTER_MTRL_REFRESH script is evaluated, a toast is shown
                                    // and the item screens are reloaded.
                                    OrdersHelper.evaluateScriptInThread("ON_AFTER_MTRL_REFRESH");
                                    DialogUtils.showToast(0, itemsFragment.getActivity(), "Η ενημέρωση των εναλλακτικών κωδικών ολοκληρώθηκε.");
                                    itemsFragment.itemViewModel.reloadScreens();
                                }

                                @Override
                                public void onAsyncCancel(SyncResult result) {
                                    DialogUtils.showToast(0, itemsFragment.getActivity(), "Παρουσιάστηκε κάποιο πρόβλημα στην ενημέρωση των εναλλακτικών κωδικών.");
                                }
                            };
                            // requireActivity throws IllegalStateException if the fragment is no
                            // longer attached when the first sync reports success, while the
                            // toasts pass getActivity.
                            new SyncTask(itemsFragment.requireActivity(), "mtrsubstitute", false, false, true, substitutesCallback, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                        }

                        @Override
                        public void onAsyncCancel(SyncResult result) {
                            DialogUtils.showToast(0, itemsFragment.getActivity(), "Παρουσιάστηκε κάποιο πρόβλημα στην ενημέρωση των ειδών.");
                        }
                    };
                    new SyncTask(itemsFragment.requireActivity(), "mtrl", false, false, true, itemsCallback, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    // navigationState is reset at once; both syncs continue after this returns.
                    this.viewModel.navigationState.setValue(Boolean.FALSE);
                    return;
                }
                return;
            // On true, reloads the item screens and resets saveClickState to false.
            case 2:
                if (((Boolean) obj).booleanValue()) {
                    this.fragment.itemViewModel.reloadScreens();
                    this.viewModel.saveClickState.setValue(Boolean.FALSE);
                    return;
                }
                return;
            // A null value is ignored here; true cancels the item view model's tasks and resets
            // handledState.
            case 3:
                Boolean cancel = (Boolean) obj;
                if (cancel != null && cancel.booleanValue()) {
                    this.fragment.itemViewModel.cancelTasks();
                    this.viewModel.handledState.setValue(Boolean.FALSE);
                    return;
                }
                return;
            // Clear branch: when queryList is null the future is already complete, so thenRun
            // dismisses the progress dialog immediately on this thread. Otherwise reloadScreens is
            // queued on the main executor and the dismiss runs after it.
            case 4:
                if (((Boolean) obj).booleanValue()) {
                    OrdersCartFragment clearFragment = this.fragment;
                    ItemViewModel itemViewModel = clearFragment.itemViewModel;
                    Context activity = clearFragment.getActivity();
                    // The progress dialog opens before the clear starts; the clear sets live data, so it runs on the main thread.
                    DialogUtils.showProgressDialog(activity, activity.getString(R.string.message_clear_items));
                    (itemViewModel.queryList.getValue() == null ? CompletableFuture.completedFuture(null) : CompletableFuture.runAsync(itemViewModel::reloadScreens, ContextCompat.getMainExecutor(activity))).thenRun(DialogUtils::dismissDialog);
                    // Reset right away, before the queued reload has run, because runAsync on the
                    // main executor only posts the work.
                    this.viewModel.loadingState.setValue(Boolean.FALSE);
                    return;
                }
                return;
            // On true, asks JobsViewModel to refresh items and clears the item view model's
            // cartRefreshState through postValue.
            case 5:
                Boolean refresh = (Boolean) obj;
                OrdersCartFragment refreshFragment = this.fragment;
                if (refresh.booleanValue()) {
                    this.viewModel.refreshItems();
                    refreshFragment.itemViewModel.cartRefreshState.postValue(Boolean.FALSE);
                    return;
                }
                return;
            // Disables the credit button, navigates with action_add_series_name and resets
            // seriesNameState; this branch does not re-enable the button.
            case 6:
                if (((Boolean) obj).booleanValue()) {
                    OrdersCartFragment navigateFragment = this.fragment;
                    navigateFragment.binding.btnCredit.setEnabled(false);
                    NavHostFragment.findNavController(navigateFragment).navigate(R.id.action_add_series_name);
                    this.viewModel.seriesNameState.setValue(Boolean.FALSE);
                    return;
                }
                return;
            // Confirmation branch: the message joins the four names from getTrdrName,
            // getTrdbranchName, getPaymentName and getShipmentName. The dialog cannot be
            // cancelled, so the user must pick yes (CartDialogClickListener action 5) or no
            // (action 4).
            case 7:
                SaveSaleConfirmation saveSaleConfirmation = (SaveSaleConfirmation) obj;
                if (saveSaleConfirmation != null) {
                    String message = "\nΠ: " + saveSaleConfirmation.getTrdrName() + "\n\nΥ: " + saveSaleConfirmation.getTrdbranchName() + " \n\nΤρ.Πληρωμής : " + saveSaleConfirmation.getPaymentName() + "\n\nΤρ.Αποστολής: " + saveSaleConfirmation.getShipmentName() + "\n\n";
                    OrdersCartFragment confirmFragment = this.fragment;
                    AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(confirmFragment.getActivity());
                    confirmBuilder.setTitle("Θέλετε να καταχωρηθεί το παραστατικό πώλησης;");
                    confirmBuilder.setMessage(message);
                    confirmBuilder.setCancelable(false);
                    confirmBuilder.setPositiveButton(confirmFragment.getString(R.string.message_yes), new CartDialogClickListener(confirmFragment, 5));
                    confirmBuilder.setNegativeButton(confirmFragment.getString(R.string.message_no), new CartDialogClickListener(confirmFragment, 4));
                    confirmBuilder.show();
                    // Cleared to null after showing, so a later delivery of this state is ignored
                    // and the dialog is built once per payload.
                    this.viewModel.confirmationState.setValue(null);
                    return;
                }
                return;
            // Extra-data dialog: builds the entry_sale_data view, fills the payment, shipment and
            // warehouse spinners, the comments and a delivery-date calendar from the payload. It
            // enables editing only for a new sale and hides most fields when getTransformedFrom()
            // is positive.
            case 8:
                SaleExtraData saleExtraData = (SaleExtraData) obj;
                if (saleExtraData != null) {
                    OrdersCartFragment extraDataFragment = this.fragment;
                    AlertDialog dialog = new AlertDialog.Builder(extraDataFragment.getActivity()).create();
                    // Window features must be requested before the content is set, so this comes
                    // ahead of setView and show.
                    dialog.requestWindowFeature(1);
                    Rect rect = new Rect();
                    Window window = dialog.getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(rect);
                    View dialogView = View.inflate(extraDataFragment.getContext(), R.layout.entry_sale_data, null);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(window.getAttributes());
                    // -1 is MATCH_PARENT, so the dialog fills the width. The height also fills the
                    // parent unless getTransformedFrom() is positive, where -2 (WRAP_CONTENT) fits
                    // the shorter content.
                    layoutParams.width = -1;
                    layoutParams.height = extraDataFragment.jobsViewModel.soactionController.getSale().getTransformedFrom() > 0 ? -2 : -1;
                    dialog.setView(dialogView);
                    dialog.show();
                    window.setAttributes(layoutParams);
                    // Position 0 of each list is the "select" prompt, so a match at index i
                    // becomes selection i + 1. For example, a sale whose payment equals the third
                    // payment (i = 2) selects position 3, and no match leaves 0, the prompt.
                    ArrayList paymentNames = new ArrayList();
                    paymentNames.add(extraDataFragment.getString(R.string.message_select));
                    int paymentSelection = 0;
                    for (int i = 0; i < saleExtraData.getPayments().size(); i++) {
                        paymentNames.add(((Payment) saleExtraData.getPayments().get(i)).getName());
                        // A sale without a payment keeps the prompt; if several payments carry the
                        // same id, the last match wins.
                        if (saleExtraData.getSale().getPayment() != null && saleExtraData.getSale().getPayment().getPayment() == ((Payment) saleExtraData.getPayments().get(i)).getPayment()) {
                            paymentSelection = i + 1;
                        }
                    }
                    ArrayList shipmentNames = new ArrayList();
                    int shipmentSelection = 0;
                    shipmentNames.add(extraDataFragment.getString(R.string.message_select));
                    for (int i = 0; i < saleExtraData.getShipments().size(); i++) {
                        shipmentNames.add(((Shipment) saleExtraData.getShipments().get(i)).getName());
                        // Shipments are matched by their getShipemnt value, using the same i + 1
                        // offset as payments.
                        if (saleExtraData.getSale().getShipment().getShipemnt() == ((Shipment) saleExtraData.getShipments().get(i)).getShipemnt()) {
                            shipmentSelection = i + 1;
                        }
                    }
                    ArrayAdapter paymentAdapter = new ArrayAdapter(extraDataFragment.getContext(), R.layout.app_spinner_text, paymentNames);
                    ArrayAdapter shipmentAdapter = new ArrayAdapter(extraDataFragment.getContext(), R.layout.app_spinner_text, shipmentNames);
                    // With no warehouses, the warehouse spinner and its label are hidden (8 is
                    // View.GONE) instead of being filled.
                    Spinner whouseSpinner = (Spinner) dialog.findViewById(R.id.wohousesSelector);
                    if (saleExtraData.getWhouses().size() > 0) {
                        ArrayList whouseNames = new ArrayList();
                        whouseNames.add(extraDataFragment.getString(R.string.message_select));
                        int whouseSelection = 0;
                        for (int i = 0; i < saleExtraData.getWhouses().size(); i++) {
                            // Each entry reads "shortcut | name", and the sale's getWhousesec() is
                            // matched with equals against the Whouse objects rather than by an id
                            // field.
                            whouseNames.add(((Whouse) saleExtraData.getWhouses().get(i)).getShortcut() + " | " + ((Whouse) saleExtraData.getWhouses().get(i)).getName());
                            if (saleExtraData.getSale().getWhousesec().equals(saleExtraData.getWhouses().get(i))) {
                                whouseSelection = i + 1;
                            }
                        }
                        whouseSpinner.setAdapter(new ArrayAdapter(extraDataFragment.getContext(), R.layout.app_spinner_text, whouseNames));
                        if (whouseSelection > 0) {
                            whouseSpinner.setSelection(whouseSelection);
                        }
                        whouseSpinner.setSelected(true);
                    } else {
                        whouseSpinner.setVisibility(8);
                        dialog.findViewById(R.id.labelWarehouse).setVisibility(8);
                    }
                    Spinner paymentSpinner = (Spinner) dialog.findViewById(R.id.payments);
                    Spinner shipmentSpinner = (Spinner) dialog.findViewById(R.id.shipment);
                    MaterialCalendarView materialCalendarView = (MaterialCalendarView) dialog.findViewById(R.id.datePicker);
                    TextView todayLabel = (TextView) dialog.findViewById(R.id.setToday);
                    EditText commentsText = (EditText) dialog.findViewById(R.id.sale_comments);
                    Button closeButton = (Button) dialog.findViewById(R.id.close_sale_data);
                    Button saveButton = (Button) dialog.findViewById(R.id.save_sale_data);
                    TextView trdgroupLabel = (TextView) dialog.findViewById(R.id.trgrouplabel);
                    trdgroupLabel.setText(saleExtraData.getSale().getTrdgroup().getName());
                    // Close only dismisses the dialog. When the dialog was opened from the menu,
                    // save is shown and close hidden; otherwise the reverse.
                    closeButton.setOnClickListener(v -> dialog.dismiss());
                    if (saleExtraData.isOpenedFromMenu()) {
                        closeButton.setVisibility(8);
                        saveButton.setVisibility(0);
                    } else {
                        closeButton.setVisibility(0);
                        saveButton.setVisibility(8);
                    }
                    paymentSpinner.setAdapter(paymentAdapter);
                    // A selection is set only for a real match, so otherwise the prompt at
                    // position 0 stays; setSelected(true) is called either way.
                    if (paymentSelection > 0) {
                        paymentSpinner.setSelection(paymentSelection);
                    }
                    paymentSpinner.setSelected(true);
                    shipmentSpinner.setAdapter(shipmentAdapter);
                    if (shipmentSelection > 0) {
                        shipmentSpinner.setSelection(shipmentSelection);
                    }
                    shipmentSpinner.setSelected(true);
                    commentsText.setText(saleExtraData.getSale().getComments());
                    // The decorator is added to the view's decorator list and pushed to its pager
                    // before the view is refreshed.
                    // An empty or missing delivery date falls back to today, formatted as
                    // dd/MM/yyyy.
                    String delDate = (saleExtraData.getSale().getDelDate() == null || saleExtraData.getSale().getDelDate().equals("")) ? new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date()) : saleExtraData.getSale().getDelDate();
                    // Only a delivery date already stored on the sale marks validation as done.
                    // postValue does not change the value at once, so the validationState read
                    // below still sees the earlier value.
                    if (saleExtraData.getSale().getDelDate() != null && !saleExtraData.getSale().getDelDate().equals("")) {
                        extraDataFragment.jobsViewModel.validationState.postValue(Boolean.TRUE);
                    }
                    // The date is split on '/' into [dd, MM, yyyy]. The month is reduced by one
                    // because Calendar months start at 0, so "03" is stored as 2. A non-numeric
                    // part throws NumberFormatException, and fewer than three parts throw
                    // ArrayIndexOutOfBoundsException.
                    String[] dateParts = delDate.split("/");
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(1, Integer.parseInt(dateParts[2]));
                    calendar.set(2, Integer.parseInt(dateParts[1]) - 1);
                    calendar.set(5, Integer.parseInt(dateParts[0]));
                    // The calendar shows and selects the date unless all three hold: the order
                    // series has getTfprms() 201, no default delivery date is configured, and
                    // validation is not yet true. In that one case the calendar keeps no
                    // selection.
                    SettingsManager settingsManager = new SettingsManager();
                    if (extraDataFragment.jobsViewModel.soactionController.getSale().getOrderSeries().getTfprms() != 201 || settingsManager.getHasDefaultDeliveryDate() || Boolean.TRUE.equals(extraDataFragment.jobsViewModel.validationState.getValue())) {
                        materialCalendarView.setCurrentDate(calendar);
                        CalendarDay day = CalendarDay.from(calendar);
                        if (day != null) {
                            materialCalendarView.setDateSelected(day, true);
                        }
                    }
                    // Listeners are attached only for a new sale; otherwise the spinners and
                    // comments are disabled and save is hidden, which leaves the dialog read-only.
                    if (extraDataFragment.jobsViewModel.isNewSale()) {
                        // Each spinner's listener gets its own index: 0 for payment, 1 for
                        // shipment and 2 for warehouse.
                        paymentSpinner.setOnItemSelectedListener(new SaleExtraSpinnerListener(extraDataFragment, saleExtraData, 0));
                        shipmentSpinner.setOnItemSelectedListener(new SaleExtraSpinnerListener(extraDataFragment, saleExtraData, 1));
                        whouseSpinner.setOnItemSelectedListener(new SaleExtraSpinnerListener(extraDataFragment, saleExtraData, 2));
                        // A picked date becomes the delivery date (dd/MM/yyyy) and marks validation done.
                        materialCalendarView.setOnDateChangedListener((widget, date, selected) -> {
                            extraDataFragment.jobsViewModel.soactionController.getSale().setDelDate(
                                    String.format(Locale.ROOT, "%02d/%02d/%d", date.getDay(), date.getMonth() + 1, date.getYear()));
                            extraDataFragment.jobsViewModel.validationState.setValue(Boolean.TRUE);
                            // The "today" label is visible only while the picked date equals
                            // today.
                            todayLabel.setVisibility(date.equals(CalendarDay.today()) ? View.VISIBLE : View.GONE);
                        });
                        // The label's starting state follows the calendar's preselected date,
                        // which is null when the block above skipped selection.
                        CalendarDay selectedDate = materialCalendarView.getSelectedDate();
                        todayLabel.setVisibility((selectedDate != null && selectedDate.equals(CalendarDay.from(Calendar.getInstance()))) ? View.VISIBLE : View.GONE);
                        saveButton.setOnClickListener(new CartActionClickListener(extraDataFragment, 3));
                    } else {
                        paymentSpinner.setEnabled(false);
                        shipmentSpinner.setEnabled(false);
                        whouseSpinner.setEnabled(false);
                        commentsText.setEnabled(false);
                        saveButton.setVisibility(8);
                    }
                    // Comments are stored on dismiss for a new sale, or for a sale with positive
                    // getTransformedFrom() whose getFindoc() is still 0; for other sales, edits
                    // made in the dialog are not stored.
                    if (extraDataFragment.jobsViewModel.isNewSale() || (extraDataFragment.jobsViewModel.soactionController.getSale().getTransformedFrom() > 0 && extraDataFragment.jobsViewModel.soactionController.getSale().getFindoc() == 0)) {
                        dialog.setOnDismissListener(new CommentSaveListener(extraDataFragment, commentsText, saleExtraData));
                    }
                    // For a sale with positive getTransformedFrom(), everything except the
                    // comments is hidden. The comments get five lines and stay editable only while
                    // getFindoc() is 0, even when the sale is not new.
                    if (extraDataFragment.jobsViewModel.soactionController.getSale().getTransformedFrom() > 0) {
                        dialog.findViewById(R.id.seriesLabel).setVisibility(8);
                        dialog.findViewById(R.id.paymentMethodsLabel).setVisibility(8);
                        dialog.findViewById(R.id.trgrouplabel1).setVisibility(8);
                        dialog.findViewById(R.id.labelWarehouse).setVisibility(8);
                        paymentSpinner.setVisibility(8);
                        shipmentSpinner.setVisibility(8);
                        trdgroupLabel.setVisibility(8);
                        whouseSpinner.setVisibility(8);
                        materialCalendarView.setVisibility(8);
                        commentsText.setEnabled(extraDataFragment.jobsViewModel.soactionController.getSale().getFindoc() == 0);
                        commentsText.setLines(5);
                    }
                    // Cleared to null once the dialog is built, so the same payload does not open
                    // it again.
                    this.viewModel.extraDataState.setValue(null);
                    return;
                }
                return;
            // Print choice: the list holds the message, the positive label and the negative label
            // at indexes 0, 1 and 2, so a non-empty list must have at least three entries.
            // Positive runs action 2 and negative runs action 3.
            case 9:
                List list = (List) obj;
                if (list != null && list.size() > 0) {
                    OrdersCartFragment choiceFragment = this.fragment;
                    AlertDialog.Builder choiceBuilder = new AlertDialog.Builder(choiceFragment.getActivity());
                    choiceBuilder.setMessage((CharSequence) list.get(0));
                    choiceBuilder.setCancelable(false);
                    choiceBuilder.setPositiveButton((CharSequence) list.get(1), new CartDialogClickListener(choiceFragment, 2));
                    choiceBuilder.setNegativeButton((CharSequence) list.get(2), new CartDialogClickListener(choiceFragment, 3));
                    choiceBuilder.create().show();
                    this.viewModel.printChoiceState.setValue(null);
                    return;
                }
                return;
            // Reset branch: clears the added-to-cart mark on the items of each screen whose query
            // type is 0, limited to screen indexes 0 to 10.
            case 10:
                if (((Boolean) obj).booleanValue()) {
                    ItemViewModel screensViewModel = this.fragment.itemViewModel;
                    if (screensViewModel.queryList.getValue() != null) {
                        for (int i = 0; i < ((List) screensViewModel.queryList.getValue()).size(); i++) {
                            if (i < 11 && ((ScreenQuery) ((List) screensViewModel.queryList.getValue()).get(i)).getType() == 0) {
                                // The items are copied into a new list before being stored back,
                                // so setScreenItems gets a new list instance; the Mtrl objects
                                // inside are shared and changed in place. The results are then set
                                // from the stored items.
                                List screenItems = new ArrayList(screensViewModel.getScreenItems(i));
                                for (int j = 0; j < screenItems.size(); j++) {
                                    ((Mtrl) screenItems.get(j)).setAddedToCart(false);
                                }
                                screensViewModel.setScreenItems(i, screenItems);
                                screensViewModel.setScreenResults(i, screensViewModel.getScreenItems(i));
                            }
                        }
                    }
                    this.viewModel.resetState.setValue(Boolean.FALSE);
                    return;
                }
                return;
            // Series spinner: rebuilt from a copy of the names on every change, empty lists
            // included. selectedIndex restores the choice only when it is 0 or more, and this
            // branch resets no state.
            case 11:
                List seriesNames = (List) obj;
                OrdersCartFragment spinnerFragment = this.fragment;
                ArrayAdapter seriesAdapter = new ArrayAdapter(spinnerFragment.getContext(), R.layout.app_spinner_text_with_padding, new ArrayList(seriesNames));
                spinnerFragment.binding.seriesSpinner.setAdapter(seriesAdapter);
                int selection = this.viewModel.selectedIndex;
                if (selection >= 0) {
                    spinnerFragment.binding.seriesSpinner.setSelection(selection);
                    spinnerFragment.binding.seriesSpinner.setSelected(true);
                    return;
                }
                return;
            // Transformation-series picker: a non-null list becomes an item dialog whose clicks go
            // to CartDialogClickListener action 1. The negative button has no listener, so it only
            // closes the dialog.
            case 12:
                ArrayList seriesOptions = (ArrayList) obj;
                if (seriesOptions != null) {
                    OrdersCartFragment seriesFragment = this.fragment;
                    AlertDialog.Builder seriesBuilder = new AlertDialog.Builder(new ContextThemeWrapper(seriesFragment.getActivity(), R.style.Theme_AppCompat_Light_Dialog));
                    seriesBuilder.setTitle("Διάλεξε σειρά μετασχηματισμού");
                    seriesBuilder.setNegativeButton("Κλείσιμο", null);
                    seriesBuilder.setItems((CharSequence[]) seriesOptions.toArray(new String[0]), new CartDialogClickListener(seriesFragment, 1));
                    seriesBuilder.show();
                    this.viewModel.itemsCountState.setValue(null);
                    return;
                }
                return;
            // On true, calls requestPendingSales on the fragment and resets printState.
            case 13:
                if (((Boolean) obj).booleanValue()) {
                    this.fragment.requestPendingSales();
                    this.viewModel.printState.setValue(Boolean.FALSE);
                    return;
                }
                return;
            // On true, shows a non-cancelable yes/no question. Yes runs CartDialogClickListener
            // action 7, and no has no listener, so it only closes the dialog.
            case 14:
                if (((Boolean) obj).booleanValue()) {
                    OrdersCartFragment pendingFragment = this.fragment;
                    AlertDialog.Builder pendingBuilder = new AlertDialog.Builder(pendingFragment.getActivity());
                    pendingBuilder.setTitle("");
                    pendingBuilder.setMessage("Θέλετε να κάνετε λήψη των εκκρεμών παραστατικών του πελάτη;");
                    pendingBuilder.setCancelable(false);
                    pendingBuilder.setPositiveButton(android.R.string.yes, new CartDialogClickListener(pendingFragment, 7));
                    pendingBuilder.setNegativeButton(android.R.string.no, null);
                    pendingBuilder.show();
                    this.viewModel.refreshTotalsState.setValue(Boolean.FALSE);
                    return;
                }
                return;
            // Print branch: a non-null TaskCallback starts a ReceiptPrinter over
            // jobsViewModel.pendingList. Any exception from construction or startPrintTask is
            // caught and shown as a message through dialogViewModel instead of propagating.
            // dialogState is cleared after either outcome.
            default:
                TaskCallback taskCallback = (TaskCallback) obj;
                OrdersCartFragment printFragment = this.fragment;
                if (taskCallback != null) {
                    try {
                        new ReceiptPrinter(printFragment.requireActivity(), printFragment.jobsViewModel.pendingList, 0, taskCallback, "").startPrintTask();
                    } catch (Exception e) {
                        printFragment.dialogViewModel.setMessage("Παρουσιάστηκε κάποιο πρόβλημα με την εκτύπωση.");
                    }
                    this.viewModel.dialogState.setValue(null);
                    return;
                }
                return;
        }
    }
}
