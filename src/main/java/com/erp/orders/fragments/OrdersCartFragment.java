/*
 * Runs the cart screen of a sale. It binds the cart layout by hand, sends its buttons to this
 * fragment's onClick and registers observers on shared JobsViewModel and ItemViewModel states,
 * through which screen updates come back. Submitting can hand a card payment to the Viva app, and
 * the refund button can ask that app to cancel a transaction. The pending flags set before each
 * launch are read in onResume, which handles the result URI on the activity intent and then saves
 * the sale or records the refund. onCreateView must run first, since every later callback uses the
 * binding and view models it sets.
 */
package com.erp.orders.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;
import com.erp.orders.R;
import com.erp.orders.activities.DialogClickListener3;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.ExpAnal;
import com.erp.orders.entity.Expn;
import com.erp.orders.entity.SaleMtrlines;
import com.erp.orders.entity.VivaTransactionDetails;
import com.erp.orders.entity.dialog.SaleValuesAnal;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.model.mapper.PendingSalesResponse;
import com.erp.orders.network.SyncTask;
import com.erp.orders.viewmodels.ItemViewModel;
import com.erp.orders.viewmodels.JobsViewModel;
import com.erp.orders.viewmodels.MyDialogViewModel;
import com.erp.orders.misc.MyFormatter;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.model.SyncResult;
import androidx.lifecycle.ViewModelProvider;
import payment.viva.VivaPaymentLauncher;
import app.sale.SalePoster;
import app.sales.SaleRepository;
import androidx.viewbinding.ViewBindings;

import java.text.DecimalFormat;
import java.util.Objects;

public class OrdersCartFragment extends Fragment implements View.OnClickListener {
    /** The views of layout cart that the cart page uses. */
    public static final class CartBinding {
        public final LinearLayout rootView;
        /**
         * tblayout is a Button despite its name; onCreateView uses it as confirmButton.
         */
        public final Button btnCancel, btnSubmit, btnVivaRefund, tblayout, btnCredit;
        public final LinearLayout buttonsLayout, valuesLayout;
        public final ListView cartList;
        public final Spinner seriesSpinner;
        public final EditText price;
        public final TextView labelQuantity2, labelQuantity1;

        /**
         * Only stores references; onCreateView builds this after checking every argument is
         * non-null.
         */
        CartBinding(LinearLayout rootView, Button btnCancel, Button btnSubmit, Button btnVivaRefund, Button tblayout,
                Button btnCredit, LinearLayout buttonsLayout, LinearLayout valuesLayout, ListView cartList,
                Spinner seriesSpinner, EditText price, TextView labelQuantity2, TextView labelQuantity1) {
            this.rootView = rootView;
            this.btnCancel = btnCancel;
            this.btnSubmit = btnSubmit;
            this.btnVivaRefund = btnVivaRefund;
            this.tblayout = tblayout;
            this.btnCredit = btnCredit;
            this.buttonsLayout = buttonsLayout;
            this.valuesLayout = valuesLayout;
            this.cartList = cartList;
            this.seriesSpinner = seriesSpinner;
            this.price = price;
            this.labelQuantity2 = labelQuantity2;
            this.labelQuantity1 = labelQuantity1;
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    public CartBinding binding;
    public JobsViewModel jobsViewModel;
    public MyDialogViewModel dialogViewModel;
    public ItemViewModel itemViewModel;
    public AlertDialog cartListener;
    public EditText priceEdit, discountEdit, amountEdit, quantityEdit, noteEdit;

    public LinearLayout buttonLayout;
    /**
     * Points at binding.tblayout, whose clicks go to a CartActionClickListener built with selector
     * 2.
     */
    public Button confirmButton;
    public Dialog progressDialog;
    public MenuItem cartMenuItem;
    /**
     * keyNames and viewIds both hold 11 entries in the same order, so index i pairs a key with a
     * view id; for example, index 2 pairs itemPriceR with R.id.price. Reordering one array without
     * the other breaks that pairing.
     */
    public final String[] keyNames = {
            "itemNumber",
            "itemNumber2",
            "itemPriceR",
            "itemPriceR2",
            "itemPricePek",
            "lineval",
            "itemDiscount",
            "itemDiscount2",
            "itemDiscount3",
            "itemDiscount4",
            "itemName"
    };
    public final int[] viewIds = {
            R.id.quantity_edit,
            R.id.quantity_edit2,
            R.id.price,
            R.id.price2,
            R.id.oka,
            R.id.total_line,
            R.id.discount_edit,
            R.id.discount_edit2,
            R.id.discount_edit3,
            R.id.discount_edit4,
            R.id.item_name
    };
    /**
     * Created in onViewCreated from the current context with argument 1; onClick uses it to start
     * payments and cancellations.
     */
    public VivaPaymentLauncher vivaPayment;
    public boolean vivaPaymentPending = false; // Αναμονή αποτελέσματος πληρωμής από Viva
    public boolean vivaReturnPending = false; // Αναμονή αποτελέσματος ακύρωσης από Viva
    /**
     * Saved when the refund button is pressed and read in onResume to find the sale that receives
     * the refund details.
     */
    public int transformedFrom;


    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cart, container, false);
        // missingId is overwritten before each lookup, so after any break it holds the id of the
        // first view that was not found.
        int missingId;
        // Κάθε view που λείπει σταματά το binding και αναφέρεται παρακάτω
        missingView:
        {
            missingId = R.id.btnCancel;
            // Each view is checked in turn, and the first null leaves the labelled block and
            // reaches the throw at the end.
            Button btnCancel = (Button) ViewBindings.findChildViewById(view, missingId);
            if (btnCancel == null) break missingView;
            missingId = R.id.btnSubmit;
            Button btnSubmit = (Button) ViewBindings.findChildViewById(view, missingId);
            if (btnSubmit == null) break missingView;
            missingId = R.id.btnVivaRefund;
            Button btnVivaRefund = (Button) ViewBindings.findChildViewById(view, missingId);
            if (btnVivaRefund == null) break missingView;
            missingId = R.id.tblayout;
            Button tblayout = (Button) ViewBindings.findChildViewById(view, missingId);
            if (tblayout == null) break missingView;
            missingId = R.id.btnCredit;
            Button btnCredit = (Button) ViewBindings.findChildViewById(view, missingId);
            if (btnCredit == null) break missingView;
            missingId = R.id.l1;
            LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (buttonsLayout == null) break missingView;
            missingId = R.id.l2;
            LinearLayout valuesLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
            if (valuesLayout == null) break missingView;
            missingId = R.id.lin2;
            // These views must be present, but they are only checked and are not stored in the
            // binding.
            if ((LinearLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingView;
            missingId = R.id.lin3;
            if ((LinearLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingView;
            missingId = R.id.line;
            if (ViewBindings.findChildViewById(view, missingId) == null) break missingView;
            missingId = R.id.linear1;
            if ((LinearLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingView;
            missingId = R.id.listCartItems;
            ListView cartList = (ListView) ViewBindings.findChildViewById(view, missingId);
            if (cartList == null) break missingView;
            missingId = R.id.seriesSpinner;
            Spinner seriesSpinner = (Spinner) ViewBindings.findChildViewById(view, missingId);
            if (seriesSpinner == null) break missingView;
            missingId = R.id.titles;
            if ((LinearLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingView;
            missingId = R.id.tv1;
            if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) break missingView;
            missingId = R.id.tvItemDialogTotalPrice;
            if ((TextView) ViewBindings.findChildViewById(view, missingId) == null) break missingView;
            missingId = R.id.price;
            EditText price = (EditText) ViewBindings.findChildViewById(view, missingId);
            if (price == null) break missingView;
            missingId = R.id.labelQuantity2;
            TextView labelQuantity2 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (labelQuantity2 == null) break missingView;
            missingId = R.id.labelQuantity1;
            TextView labelQuantity1 = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (labelQuantity1 == null) break missingView;
            // The layout root is cast to LinearLayout; a different root type would throw
            // ClassCastException here.
            binding = new CartBinding((LinearLayout) view, btnCancel, btnSubmit, btnVivaRefund, tblayout, btnCredit,
                    buttonsLayout, valuesLayout, cartList, seriesSpinner, price, labelQuantity2, labelQuantity1);

            // The view models are scoped to the activity, so other fragments of that activity
            // share them and they survive this view being recreated.
            dialogViewModel = new ViewModelProvider(requireActivity()).get(MyDialogViewModel.class);
            itemViewModel = new ViewModelProvider(requireActivity()).get(ItemViewModel.class);
            jobsViewModel = new ViewModelProvider(requireActivity()).get(JobsViewModel.class);
            binding.seriesSpinner.setOnItemSelectedListener(new SeriesItemSelectedListener(this, 0));
            // The price field starts at 0.00; clicking it opens the values analysis in onClick
            // when the sale has a positive net amount.
            binding.price.setText("0.00");
            binding.price.setOnClickListener(this);
            binding.btnCredit.setOnClickListener(this);
            binding.btnSubmit.setOnClickListener(this);
            binding.btnVivaRefund.setOnClickListener(this);
            binding.btnCancel.setOnClickListener(this);

            TextView quantityLabel = binding.labelQuantity1;
            TextView quantityLabel2 = binding.labelQuantity2;
            // When shouldShowQty2 is false, the generic quantity labels are used; when it is true,
            // the labels switch to boxes and pieces.
            if (!jobsViewModel.shouldShowQty2()) {
                quantityLabel.setText(getString(R.string.quantity));
                quantityLabel2.setText(getString(R.string.quantity2));
            } else {
                quantityLabel.setText(getString(R.string.boxes));
                quantityLabel2.setText(getString(R.string.pieces));
            }

            confirmButton = binding.tblayout;
            confirmButton.setOnClickListener(new CartActionClickListener(this, 2));
            // Every observer is bound to the view lifecycle owner, so it is removed when the view
            // is destroyed and registered again on the next onCreateView. One observer class is
            // reused across many states, told apart by the integer passed in.
            jobsViewModel.seriesLabelsState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 11));
            jobsViewModel.seriesNameState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 6));
            jobsViewModel.confirmationState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 7));
            jobsViewModel.extraDataState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 8));
            jobsViewModel.warningState.observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 2));
            jobsViewModel.totalState.observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 4));
            jobsViewModel.printChoiceState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 9));
            jobsViewModel.resetState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 10));
            jobsViewModel.valuesAnalState.observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 5));
            jobsViewModel.messageState.observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 6));
            jobsViewModel.itemsCountState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 12));
            jobsViewModel.navigationState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 1));
            jobsViewModel.printState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 13));
            // FragmentObserver gets only the view model and no reference to this fragment.
            jobsViewModel.unusedState.observe(getViewLifecycleOwner(),
                    new FragmentObserver(jobsViewModel, 4));
            jobsViewModel.refreshTotalsState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 14));
            jobsViewModel.dialogState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 15));
            jobsViewModel.saveClickState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 2));
            jobsViewModel.handledState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 3));
            jobsViewModel.loadingState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 4));
            // The only state observed on itemViewModel; its observer still receives jobsViewModel.
            itemViewModel.cartRefreshState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 5));
            jobsViewModel.itemsState.observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 1));
            jobsViewModel.confirmState.observe(getViewLifecycleOwner(),
                    new CartObserver(this, jobsViewModel, 0));

            // visibleStates and buttonStates are indexed lists, so each get needs its index to
            // exist or it throws.
            jobsViewModel.visibleStates.get(3).observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 7));
            jobsViewModel.visibleStates.get(6).observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 8));
            jobsViewModel.visibleStates.get(1).observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 9));
            jobsViewModel.visibleStates.get(2).observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 10));
            jobsViewModel.visibleStates.get(7).observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 11));
            // Two observers with selectors 0 and 3 are registered on the same buttonStates entry,
            // and both run on every change, in registration order.
            jobsViewModel.buttonStates.get(2).observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 0));
            jobsViewModel.buttonStates.get(2).observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 3));
            jobsViewModel.buttonStates.get(5).observe(getViewLifecycleOwner(),
                    new SaleValuesObserver(this, 12));

            return binding.rootView;
        }
        // Reached only through a break; the resource name of missingId makes the error name the
        // missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows a list of the customer's expense names and passes the chosen index to
     * ExpenseChoiceListener along with resId and the labels.
     */
    public static void showExpnDialog(int resId, ExpenseLabels binding, OrdersCartFragment fragment) {
        // With no expenses the method returns, so no empty dialog is shown.
        if (fragment.jobsViewModel.soactionController.getCrm().getExpns().size() == 0) {
            return;
        }
        String[] expensesList = new String[fragment.jobsViewModel.soactionController.getCrm().getExpns().size()];

        // The loop body is only the next assignment; the braced block after it runs once, after
        // the array is filled.
        for (int i = 0; i < fragment.jobsViewModel.soactionController.getCrm().getExpns().size(); i++)
            expensesList[i] = ((Expn) fragment.jobsViewModel.soactionController.getCrm().getExpns().get(i)).getName();
        {

            AlertDialog.Builder b = new AlertDialog.Builder(fragment.getActivity());
            b.setTitle("Επιλέξτε έξοδο");
            b.setItems(expensesList, new ExpenseChoiceListener(resId, binding, fragment));
            b.create().show();
        }
    }

    /**
     * True when the text is empty and the value is exactly 0, or when the text is filled and the
     * value is positive. For example, empty text with 0.0 gives true, "5" with 0.0 gives false,
     * and any text with a negative value gives false.
     */
    public static boolean isExpValid(TextView textView, ExpAnal expAnal) {
        return textView.getText().toString().isEmpty() && expAnal.getExpVal() == 0.0
                || !textView.getText().toString().isEmpty() && expAnal.getExpVal() > 0.0;
    }

    /**
     * The prompt depends on opt; an opt matching no case leaves the message empty but the dialog
     * still shows.
     */
    public final void showConfirmDialog(String opt) {
        String msg = "";
        switch (opt) {
            case "totalSales":
                msg = "Θέλετε να δημιουργήσετε το παρατατικό;";
                break;
            case "sda":
                msg = "Θέλετε να δημιουργήσετε το συγκεντρωτικό δελτίο αποστολής;";
                break;
            case "sde":
                msg = "Θέλετε να δημιουργήσετε το συγκεντρωτικό δελτίο επιστροφής;";
                break;
        }
        {
            AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
            b.setTitle("");
            b.setMessage(msg);
            // The dialog cannot be cancelled, so the user must answer. Yes passes opt to
            // DialogClickListener3 with selector 4, while No has no listener and only closes the
            // dialog.
            b.setCancelable(false);
            b.setPositiveButton(android.R.string.yes, new DialogClickListener3(this, 4, opt));
            b.setNegativeButton(android.R.string.no, null);
            b.show();
        }
    }

    /**
     * Turns the submit and credit buttons back on after a refund attempt that did not reach the
     * Viva app.
     */
    public final void enableButtons() {
        binding.btnSubmit.setEnabled(true);
        binding.btnCredit.setEnabled(true);
    }

    /**
     * Asks the server for the current customer's pending sales, keyed by customer and branch. The
     * SyncTask runs on the thread-pool executor, so it does not wait behind other AsyncTasks. On
     * success the same entity goes to getPendingSales; cancellation does nothing.
     */
    public final void requestPendingSales() {
        PendingSalesResponse entity = new PendingSalesResponse(requireContext());
        entity.setCustomerData(jobsViewModel.soactionController.getCustomer().getTrdr().getTrdr(),
                jobsViewModel.soactionController.getCustomer().getTrdbranch().getTrdbranch());
        SyncInterface response = new SyncInterface() {
            @Override
            public void onAsyncSuccess(SyncResult result) {
                jobsViewModel.getPendingSales(entity, requireActivity());
            }

            @Override
            public void onAsyncCancel(SyncResult result) {
            }
        };
        new SyncTask(requireActivity(), "getPendingSales", false, false,
                true, response, entity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // pendingFlag lives in the activity-scoped view model, so the automatic fetch is triggered
        // once per view model and not again each time the view is recreated. It is started by
        // setting printState, which the CartObserver with selector 13 watches.
        if (new SettingsManager().isAutoGetPendingSales() && !jobsViewModel.pendingFlag) {
            jobsViewModel.printState.setValue(true);
            jobsViewModel.pendingFlag = true;
        }
        vivaPayment = new VivaPaymentLauncher(getContext(), 1);
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked.
        setHasOptionsMenu(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Credit stays disabled while the submit click is handled and is turned back on at
                // the end. A Viva launch returns right away, so the button is active again before
                // the payment result arrives.
                binding.btnCredit.setEnabled(false);
                SettingsManager settingsManager = new SettingsManager();
                // The Viva path is taken only when the payment method equals the card-list id, the
                // sale has no CRM data, and Viva is enabled in settings. Otherwise the sale is
                // saved directly.
                if (jobsViewModel.getPaymentId().equals(jobsViewModel.emptySalesInfo.getCardList())
                        && !jobsViewModel.soactionController.hasCrm()
                        && settingsManager.isVivaActive()) {
                    // Both flags are set before launching, so onResume can tell that the returning
                    // intent is a payment result.
                    vivaPaymentPending = true;
                    jobsViewModel.suppressClear = true;
                    if (!jobsViewModel.blockIfCreditExceeded()) {
                        jobsViewModel.recalculateTotals();
                        jobsViewModel.validated = true;
                        try {
                            VivaPaymentLauncher vivaPaymentLauncher = vivaPayment;
                            // The total shown on screen is parsed as the charge amount, for
                            // example "12.50" becomes 12.5. A null total fails at requireNonNull,
                            // and a non-numeric one fails at parseDouble.
                            String sd = (String) jobsViewModel.totalState.getValue();
                            Objects.requireNonNull(sd);
                            // The callback URI has host invoice-result, which is the host onResume
                            // checks.
                            vivaPaymentLauncher.launchSalePayment(Double.parseDouble(sd), "viva-payment-invoice://invoice-result");
                        } catch (ActivityNotFoundException activityNotFoundException) {
                            jobsViewModel.onSaveClicked();
                        }
                    }
                } else
                    jobsViewModel.onSaveClicked();
                binding.btnCredit.setEnabled(true);
                break;
            case R.id.btnCancel:
                jobsViewModel.finishSale(false);
                break;
            case R.id.btnVivaRefund:
                VivaTransactionDetails vivaDetails = jobsViewModel.soactionController.getSale().getVivaTransactionDetails();
                // A refund is possible only when the order series has a negative tprms value.
                boolean canRefund = jobsViewModel.soactionController.getSale().getOrderSeries().getTprms() < 0;
                transformedFrom = jobsViewModel.soactionController.getSale().getTransformedFrom();
                // A refund needs stored Viva details with a transaction id and a series that
                // allows it. suppressClear follows this flag.
                vivaReturnPending = vivaDetails != null && vivaDetails.getTransactionId() != null && canRefund;
                jobsViewModel.suppressClear = vivaReturnPending;
                // submitSale runs first; the cancellation is launched only when it returns true
                // and a refund is pending. In every other case the buttons are turned back on.
                if (jobsViewModel.submitSale() && vivaReturnPending) {
                    try {
                        vivaPayment.launchCancelPayment(vivaDetails.getReferenceNumber(), vivaDetails.getOrderCode(), vivaDetails.getShortOrderCode());
                    } catch (ActivityNotFoundException e) {
                        // Η εφαρμογή Viva δεν ξεκίνησε· ενημέρωση χρήστη
                        vivaReturnPending = false;
                        enableButtons();
                        dialogViewModel.setTitle(
                                "Παρουσιάστηκε σφάλμα κατά την ακύρωση συναλλαγής μέσω Viva Wallet");
                    }

                }
                else
                    enableButtons();
                break;
            case R.id.btnCredit:
                // With no order series available, only a warning is shown.
                if (jobsViewModel.orderSeriesList.size() == 0) {
                    jobsViewModel.dialogViewModel.setTitle("Προσοχή!!! Δεν υπάρχουν διαθέσιμες σειρές για παραγγελία!!!");
                    break;
                }
                // The condition groups as (!canContinue && creditControl > 0) ? !creditCheck :
                // !canContinue. If the script passes, nothing happens. If it fails with
                // creditControl 0, seriesNameState is set. If it fails with creditControl 2, the
                // CustomerCreditCheck script runs and seriesNameState is set only if that check
                // also fails.
                boolean canContinue = OrdersHelper.evaluateScriptInThread("ON_NEWITEM_CLICK");
                if (!canContinue && jobsViewModel.soactionController.getCrm().getCreditControl() > 0
                        ? !OrdersHelper.evaluateScriptInThread("CustomerCreditCheck") : !canContinue)
                    jobsViewModel.seriesNameState.setValue(true);
                break;
            case R.id.price:
                SalePoster sale = jobsViewModel.saleSession;
                MyFormatter valueFormatter = new MyFormatter();
                // The analysis opens only for a sale with a positive net amount.
                if (jobsViewModel.soactionController.getSale().getNetamnt() > 0d) {
                    OrdersHelper.evaluateScriptInThread("ON_VATAMNT");
                    // A final discount above 100 percent is capped at 100 before it is shown.
                    if (jobsViewModel.soactionController.getSale().getDisc1prc() > 100d)
                        jobsViewModel.soactionController.getSale().setDisc1prc(100d);
                    double totalQty1 = 0d, totalQty2 = 0d;
                    // Quantities are stored as strings and summed; for example, lines with qty "2"
                    // and "3.5" give 5.5. A non-numeric or null value throws. The lines come from
                    // the saleSession controller, while the other values come from
                    // soactionController.
                    for (SaleMtrlines line : sale.controller.getSale().getMtrlines()) {
                        totalQty1 += Double.parseDouble(line.getQty());
                        totalQty2 += Double.parseDouble(line.getQty2());
                    }
                    double[] totalQty = {totalQty1, totalQty2};

                    SaleValuesAnal values = new SaleValuesAnal();
                    values.setOpenNewDialog(true);
                    values.setDisc1prc(valueFormatter.round(jobsViewModel.soactionController.getSale().getDisc1prc(), "value", 0));
                    values.setTotalQty1(valueFormatter.round(totalQty[0], "value", 0));
                    values.setTotalQty2(valueFormatter.round(totalQty[1], "value", 0));
                    values.setEfkVal(valueFormatter.round(jobsViewModel.soactionController.getSale().getEfkVal(), "value", 0));
                    values.setExpnVal(valueFormatter.round(jobsViewModel.soactionController.getSale().getExpn(), "value", 0));
                    values.setCanEditDisc1prc(jobsViewModel.settings.isForceEditFinalDis());
                    // setValue notifies the values-analysis observer right away, so it receives
                    // these values before prepareValuesAnalysis runs.
                    jobsViewModel.valuesAnalState.setValue(values);
                    jobsViewModel.prepareValuesAnalysis();
                }
                break;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the fragment does not hold destroyed views. The view
        // models and vivaPayment are kept.
        binding = null;
        priceEdit = discountEdit = amountEdit = quantityEdit = noteEdit = null;
        buttonLayout = null;
        confirmButton = null;
        progressDialog = null;
        cartMenuItem = null;
        cartListener = null;
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cart_menu, menu);
        cartMenuItem = menu.findItem(R.id.cart_list);
        // The cart-list item is hidden when initialIndex is 2.
        cartMenuItem.setVisible(jobsViewModel.initialIndex != 2);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A Viva result comes back as the activity intent's data URI. The pending flags keep an
        // unrelated or already handled URI from being processed.
        Uri uri = getActivity().getIntent().getData();
        // Επιστροφή από την εφαρμογή Viva μετά από πληρωμή
        if (uri != null && vivaPaymentPending && uri.getHost().equals("invoice-result")) {
            VivaPaymentLauncher.parseCallbackParams(uri);
            if ("success".equals(uri.getQueryParameter("status"))) {
                jobsViewModel.vivaDetails = VivaPaymentLauncher.parseTransactionDetails(uri);
            } else dialogViewModel.setTitle(
                    "Η συναλλαγή με Viva απέτυχε");
            jobsViewModel.onSaveClicked();
            jobsViewModel.vivaDetails = null;
            vivaPaymentPending = false;
        }
        // Επιστροφή από την εφαρμογή Viva μετά από ακύρωση
        if (uri != null && vivaReturnPending && uri.getHost().equals("invoice-result")) {
            vivaReturnPending = false;
            VivaPaymentLauncher.parseCallbackParams(uri);
            if ("success".equals(uri.getQueryParameter("status"))) {
                // The amount parameter is divided by 100 and formatted with two decimals; for
                // example, "1250" becomes 12.50.
                Double refundedAmount = Double.parseDouble(uri.getQueryParameter("amount")) / 100;
                String strRefundedAmount = new DecimalFormat("0.00").format(refundedAmount);
                dialogViewModel.setTitle(
                        "Η συναλλαγή ακυρώθηκε επιτυχώς. Το ποσό των "
                                + strRefundedAmount
                                + "€ θα επιστραφεί στον λογαριασμό χρέωσης");
                // The refund details are stored on the sale that the refunded sale was transformed
                // into, found by loading the transformedFrom sale saved at click time.
                VivaTransactionDetails vivaDetails = VivaPaymentLauncher.parseTransactionDetails(uri);
                int transformedTo = SaleRepository.loadSale(transformedFrom).getTransformedTo();
                SaleRepository.saveVivaTransaction(vivaDetails, transformedTo);
            } else dialogViewModel.setTitle(
                    "Παρουσιάστηκε σφάλμα κατά την ακύρωση συναλλαγής μέσω Viva Wallet");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The cart-list item opens the extra data; the call to super still runs for every item.
        if (item.getItemId() == R.id.cart_list)
            jobsViewModel.openExtraData(true);
        return super.onOptionsItemSelected(item);
    }
}
