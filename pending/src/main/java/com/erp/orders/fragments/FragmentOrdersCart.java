/*
 * Drives the sales cart screen: it shows the cart rows, totals and the dialogs for extra sale
 * data, VAT and expense analysis, printing and confirmation, and hands each user action to
 * JobsViewModel or ItemViewModel. Most screen changes arrive through LiveData observers registered
 * in onCreateView; each one-shot event is acted on and then reset to null or false so it does not
 * fire again. Card sales and refunds of transformed documents can leave the app through
 * vivaWalletInterface with CALLBACK_SCHEME as the return address. Two flags set before leaving
 * tell onResume which completion to run when the activity intent carries an invoice-result URI.
 * Network work (sending documents, refreshing items, fetching pending sales) runs as Sync tasks on
 * the AsyncTask thread pool, and their callbacks report back through MyDialogViewModel messages.
 */
package com.erp.orders.fragments;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.erp.orders.R;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.database.MyDB;
import com.erp.orders.databinding.CartBinding;
import com.erp.orders.entity.ExpAnal;
import com.erp.orders.entity.Expn;
import com.erp.orders.entity.Payment;
import com.erp.orders.entity.SaleVat;
import com.erp.orders.entity.Shipment;
import com.erp.orders.entity.VivaTransactionDetails;
import com.erp.orders.entity.Whouse;
import com.erp.orders.entity.dialog.SaleExtraData;
import com.erp.orders.entity.dialog.SaleValuesAnal;
import com.erp.orders.entity.dialog.SaveSaleConfirmation;
import com.erp.orders.interfaces.SyncInterface;
import com.erp.orders.interfaces.VivaWalletInterface;
import com.erp.orders.misc.GeneralFunctions;
import com.erp.orders.misc.ItemDialog;
import com.erp.orders.misc.JsIncorporator;
import com.erp.orders.misc.MyDialog;
import com.erp.orders.misc.MyFormatter;
import com.erp.orders.misc.PrinterFormCreate;
import com.erp.orders.misc.VivaWalletImpl;
import com.erp.orders.model.SyncResult;
import com.erp.orders.model.mapper.PendingSalesResponse;
import com.erp.orders.network.Sync;
import com.erp.orders.viewmodels.ItemViewModel;
import com.erp.orders.viewmodels.JobsViewModel;
import com.erp.orders.viewmodels.MyDialogViewModel;
import com.google.android.material.snackbar.Snackbar;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;

public class FragmentOrdersCart extends Fragment implements View.OnClickListener {

    /**
     * Return URI handed to the external payment app; onResume checks only that the returned URI's
     * host is invoice-result.
     */
    private static final String CALLBACK_SCHEME = "viva-payment-invoice://invoice-result";

    /**
     * The view models come from the activity's ViewModelProvider, so their state is shared with
     * the other fragments of that activity and survives this fragment's view being rebuilt.
     */
    private JobsViewModel jobsViewModel;

    private ItemViewModel itemViewModel;

    private MyDialogViewModel myDialogViewModel;

    private CartBinding binding;

    private Dialog itemAlert;

    /**
     * Filled by openSaleVatAnalDialog and written by refreshVatDialog; they stay null until the
     * VAT dialog has been opened once, and onDestroyView clears them again.
     */
    private EditText etFirstPrice, etTotalFpa, etFinalPrice, etDisc1val, etExpn;

    /**
     * Assigned when the options menu is created, which may come after the visibility observer
     * first fires, so that observer checks it for null.
     */
    private MenuItem miDeldate;

    private LinearLayout lFpaAnal;

    private AlertDialog progress;

    /**
     * Row keys for SimpleAdapter; index i of this array is bound to view id i of the to array, so
     * both must keep the same order and length (ten entries each).
     */
    private final String[] from = new String[]{"itemNumber", "itemNumber2", "itemPriceR", "itemPriceR2", "itemPricePek", "lineval", "itemDiscount", "itemDiscount2", "itemDiscount3", "itemName"};

    private int[] to = new int[]{R.id.etCartRowItemNumber, R.id.etCartRowItemNumber2, R.id.etCartRowItemPriceR, R.id.etCartRowItemPriceR2, R.id.etCartRowItemPricePek, R.id.etCartRowItemTotalPrice
            , R.id.etCartRowItemDiscount, R.id.etCartRowItemDiscount2, R.id.etCartRowItemDiscount3, R.id.etCartRowItemName};

    private Button btShowExtraData;

    /**
     * Set just before the external payment app is launched and read in onResume to decide whether
     * the returned URI completes a sale or a cancellation; each completion path resets its own
     * flag.
     */
    private boolean isSaleVivaTransaction = false, isCancelVivaTransaction = false;

    private VivaWalletInterface vivaWalletInterface;

    /**
     * originalFindoc is captured in handleTransformedOrder and used after the refund returns to
     * look up the transformed document that the cancellation is saved against.
     */
    private int originalFindoc, transformedFindocForViva;

    public static FragmentOrdersCart newInstance() {
        return new FragmentOrdersCart();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initializeView and the observers run, because all of them
        // read views through it.
        binding = CartBinding.inflate(inflater, container, false);

        myDialogViewModel = new ViewModelProvider(getActivity()).get(MyDialogViewModel.class);
        itemViewModel = new ViewModelProvider(getActivity()).get(ItemViewModel.class);
        jobsViewModel = new ViewModelProvider(getActivity()).get(JobsViewModel.class);

        initializeView();

        // btShowExtraData is assigned here, which must happen before the visibility observer for
        // item 7 can set its visibility.
        initializeExtraDataLayout();

        // Observers are registered with the view lifecycle owner, so they are dropped with the
        // view and registered again the next time the view is created.
        setJobsViewModelObservers(jobsViewModel);

        toggleFragmentItemsVisibillity(jobsViewModel);
        toggleFragmentItemsStatus(jobsViewModel);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreateView, so it is ready before any click can reach
        // handleSaleRequest or cancelVivaTransaction.
        vivaWalletInterface = new VivaWalletImpl(getContext());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding and the view references stops them from outliving the view; the
        // async callbacks in sendFindocsAndPrint test binding for null for this reason.
        binding = null;
        etFirstPrice = null;
        etTotalFpa = null;
        etFinalPrice = null;
        etDisc1val = null;
        etExpn = null;
        lFpaAnal = null;
        btShowExtraData = null;
        itemAlert = null;
        miDeldate = null;
        progress = null;
    }

    private void initializeView() {

        binding.spSeira.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View itemSelected, int selectedItemPosition, long selectedId) {
                // Spinners also call onItemSelected when the adapter is set or a selection is made
                // in code, so the item list is reloaded only when flag is 0 or 1 or
                // onSeriesSelected reports an actual change.
                boolean hasSeriesChanged = jobsViewModel.onSeriesSelected(selectedItemPosition);
                if (jobsViewModel.flag == 0 || jobsViewModel.flag == 1 || (hasSeriesChanged)) {
                    itemViewModel.load();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        binding.tvCartPrice.setText("0.00");

        binding.tvCartPrice.setOnClickListener(this);
        binding.btViewCartItems.setOnClickListener(this);
        binding.btFinishOrder.setOnClickListener(this);
        binding.btFinishTransformedOrder.setOnClickListener(this);
        binding.btCancelTransformedOrder.setOnClickListener(this);
        TextView tvCartQty = binding.tvCartQty;
        TextView tvCartPriceR = binding.tvCartPriceR;
        // The header labels follow the same showCartQty2 switch that fillSalesCart uses to show
        // either the first or the second quantity and price columns of each row.
        if (!jobsViewModel.showCartQty2()) {
            tvCartQty.setText(getString(R.string.cartQt1));
            tvCartPriceR.setText(getString(R.string.cartUnitPrice));
        } else {
            tvCartQty.setText(getString(R.string.cartQt2));
            tvCartPriceR.setText(getString(R.string.cartUnitPrice2));
        }
    }

    private void initializeExtraDataLayout() {
        btShowExtraData = binding.btShowExtraData;
        btShowExtraData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jobsViewModel.showGeneralDataDialog(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The payment app returns by opening the activity with the callback URI as intent data,
        // which is read when the fragment resumes.
        Uri uri = getActivity().getIntent().getData();
        // The host is compared only after the null check and only while a sale flag is pending, so
        // ordinary resumes with other intent data do nothing.
        if (uri != null && isSaleVivaTransaction && uri.getHost().equals("invoice-result")) {
            completeVivaPayment(uri);
        }
        if (uri != null && isCancelVivaTransaction && uri.getHost().equals("invoice-result")) {
            completeVivaCancel(uri);
        }
    }

    private void completeVivaPayment(Uri uri) {
        // Logs the returned URI first so a record exists whatever the status turns out to be.
        vivaWalletInterface.logVivaTransaction(uri);

        if ("success".equals(uri.getQueryParameter("status"))) {
            // The transaction details are stored before onFinishOrderClick so the finish step can
            // use them; on failure none are stored and the order is still finished.
            jobsViewModel.setNewVivaTransactionDetails(vivaWalletInterface.getVivaTransactionDetails(uri));
        } else {
            myDialogViewModel.setSnackBarMessage("Η συναλλαγή με Viva απέτυχε");
        }
        // Called for both success and failure, after which the details are cleared and the sale
        // flag reset so a later resume with the same intent does not finish the order twice.
        jobsViewModel.onFinishOrderClick();
        jobsViewModel.setNewVivaTransactionDetails(null);
        isSaleVivaTransaction = false;
    }

    private void completeVivaCancel(Uri uri) {
        // The flag is reset before anything else, so even a failed cancellation is not processed
        // again on the next resume.
        isCancelVivaTransaction = false;
        vivaWalletInterface.logVivaTransaction(uri);

        // Only a status of exactly success counts; a missing status parameter takes the error
        // branch.
        if ("success".equals(uri.getQueryParameter("status"))) {
            showSuccessNotification(uri);
            saveVivaCancelTransaction(uri);
        } else {
            myDialogViewModel.setSnackBarMessage("Παρουσιάστηκε σφάλμα κατά την ακύρωση συναλλαγής μέσω Viva Wallet");
        }
    }

    private void showSuccessNotification(Uri uri) {
        // the amount is returned in cents
        double amount = (double) Double.parseDouble(uri.getQueryParameter("amount")) / 100;
        DecimalFormat df = new DecimalFormat("0.00");
        String amountFormatted = df.format(amount);
        myDialogViewModel.setSnackBarMessage(String.format("Η συναλλαγή ακυρώθηκε επιτυχώς. Το ποσό των %s€ θα επιστραφεί στον λογαριασμό χρέωσης", amountFormatted));
    }

    private void saveVivaCancelTransaction(Uri uri) {
        final VivaTransactionDetails vivaTransactionDetails = vivaWalletInterface.getVivaTransactionDetails(uri);
        // Resolves the document produced from originalFindoc, so the cancellation details are
        // saved against the transformed document and not the original.
        transformedFindocForViva = jobsViewModel.getTransformToFindoc(originalFindoc);
        jobsViewModel.saveVivaTransaction(vivaTransactionDetails, transformedFindocForViva);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.sales_menu, menu);

        miDeldate = menu.findItem(R.id.nav_delDate);
        // Initial visibility from soactionChoice; the observer for visibility item 1 may change it
        // afterwards.
        miDeldate.setVisible(jobsViewModel.soactionChoice != 2);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.nav_delDate) {
            // The menu item opens the same general data dialog as btShowExtraData.
            jobsViewModel.showGeneralDataDialog(true);
        }

        // Passing the item on lets the activity and other fragments handle menu items this
        // fragment ignores.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCartPrice:
                jobsViewModel.openSaleValuesAnalDialog();
                break;
            case R.id.btViewCartItems:
                jobsViewModel.onNewItemClick();
                break;
            case R.id.btFinishOrder:
                // Disabled for the duration of handleSaleRequest so the item screen cannot be
                // opened while the sale is being finished; handleSaleRequest re-enables it at its
                // end.
                binding.btViewCartItems.setEnabled(false);
                handleSaleRequest();
                break;
            case R.id.btCancelTransformedOrder:
                // The false argument is passed to goBackOrClearScreen unchanged.
                jobsViewModel.goBackOrClearScreen(false);
                break;
            case R.id.btFinishTransformedOrder:
                handleTransformedOrder();
                break;
        }
    }

    private void handleSaleRequest() {
        SharedPref pref = new SharedPref();
        // The external payment path is taken only when all three hold: a card sale per
        // isSaleMetritoisWithCard, no CRM, and the payment integration switched on in SharedPref;
        // every other sale finishes directly.
        if (jobsViewModel.isSaleMetritoisWithCard() && !jobsViewModel.hasCrm() && pref.isVivaActive()) {
            isSaleVivaTransaction = true;
            jobsViewModel.setIsVivaTransaction(true);
            // When runFindocSaveJs returns true, no payment intent is sent from here and
            // isSaleVivaTransaction stays set.
            if (!jobsViewModel.runFindocSaveJs()) {
                // Values are calculated and marked as done before leaving the app, so the totals
                // sent in sendVivaSaleIntent are current.
                jobsViewModel.calcFindocValues();
                jobsViewModel.setJsAndValueCalculationAlreadyDone(true);
                try {
                    sendVivaSaleIntent();
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the sale intent, the order is finished without card
                    // payment.
                    jobsViewModel.onFinishOrderClick();
                }
            }
        } else {
            jobsViewModel.onFinishOrderClick();
        }
        // Runs on every path, including right after the payment app is launched, so the button is
        // usable again once control returns.
        binding.btViewCartItems.setEnabled(true);
    }

    private void handleTransformedOrder() {
        final VivaTransactionDetails vivaTransactionDetails = jobsViewModel.getDbVivaTransactionDetails();
        boolean isTransformedForRefund = jobsViewModel.isTransformForRefund();
        originalFindoc = jobsViewModel.getTransformedFrom();
        // A refund is sent to the payment app only when stored transaction details exist, carry a
        // transaction id, and the transform is a refund.
        isCancelVivaTransaction = vivaTransactionDetails != null && vivaTransactionDetails.getTransactionId() != null && isTransformedForRefund;
        // Tells the view model whether this save belongs to a card cancellation, before
        // finishOrder is called.
        jobsViewModel.setIsVivaTransaction(isCancelVivaTransaction);
        // finishOrder is evaluated first and always runs; the cancellation starts only if it
        // returns true and a cancel is pending, otherwise the cart buttons are re-enabled.
        if (jobsViewModel.finishOrder() && isCancelVivaTransaction) {
            cancelVivaTransaction(vivaTransactionDetails);
        } else {
            enableCartButtons();
        }
    }

    private void cancelVivaTransaction(VivaTransactionDetails vivaTransactionDetails) {
        try {
            // The reference number, order code and short order code of the original transaction
            // identify what the payment app should cancel; its answer returns through
            // CALLBACK_SCHEME to onResume.
            vivaWalletInterface.cancelRequest(vivaTransactionDetails.getReferenceNumber(), vivaTransactionDetails.getOrderCode(), vivaTransactionDetails.getShortOrderCode(), CALLBACK_SCHEME);
        } catch (ActivityNotFoundException ignored) {
            //in case of non existent viva wallet app
            isCancelVivaTransaction = false;
            myDialogViewModel.setSnackBarMessage("Παρουσιάστηκε σφάλμα κατά την ακύρωση συναλλαγής μέσω Viva Wallet");
            enableCartButtons();
        }
    }

    private void sendVivaSaleIntent() {
        // The sale total is read as the string held by getSaleSumamnt; requireNonNull throws if
        // that LiveData has no value yet.
        Double totalAmount = Double.parseDouble(Objects.requireNonNull(jobsViewModel.getSaleSumamnt().getValue()));
        vivaWalletInterface.saleRequest(totalAmount, CALLBACK_SCHEME);
    }

    public void showDateDialog(SaleExtraData saleExtraData) {

        // Builds the extra sale data dialog: payment, shipment, secondary warehouse, delivery date
        // and comments, with edit and visibility rules depending on canEditOrder and
        // isTransformedFindoc.
        AlertDialog dateAlert = new AlertDialog.Builder(getActivity()).create();
        dateAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = dateAlert.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        final View view = View.inflate(getContext(), R.layout.date_dialog, null);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Transformed documents show only the comments field, so their dialog wraps its content
        // instead of filling the screen.
        lp.height = jobsViewModel.isTransformedFindoc() ? WindowManager.LayoutParams.WRAP_CONTENT : WindowManager.LayoutParams.MATCH_PARENT;

        dateAlert.setView(view);
        // The dialog is shown before its views are looked up and the layout attributes applied,
        // because the AlertDialog content is installed when it is shown and findViewById would
        // return null earlier.
        dateAlert.show();
        window.setAttributes(lp);

        ArrayList<String> paymentNames = new ArrayList<>();
        // Position 0 of each spinner is a placeholder, so list entry i sits at spinner position i
        // + 1. Example: payments A and B with the sale holding B give initPayment 2.
        paymentNames.add(getString(R.string.chooseSt));
        int initPayment = 0;
        for (int i = 0; i < saleExtraData.getPayments().size(); i++) {
            paymentNames.add(saleExtraData.getPayments().get(i).getName());
            // The sale's payment may be null, in which case the placeholder stays selected.
            if (saleExtraData.getSale().getPayment() != null && saleExtraData.getSale().getPayment().getPayment() == saleExtraData.getPayments().get(i).getPayment()) {
                initPayment = i + 1;
            }
        }

        ArrayList<String> shipmentNames = new ArrayList<>();
        shipmentNames.add(getString(R.string.chooseSt));
        int initShipment = 0;
        for (int i = 0; i < saleExtraData.getShipments().size(); i++) {
            shipmentNames.add(saleExtraData.getShipments().get(i).getName());
            if (saleExtraData.getSale().getShipment().getShipemnt() == saleExtraData.getShipments().get(i).getShipemnt()) {
                initShipment = i + 1;
            }
        }

        ArrayAdapter<String> paymentAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_orders_cart_spinner, paymentNames);
        ArrayAdapter<String> shipmentAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_orders_cart_spinner, shipmentNames);

        Spinner spWhouseSec = dateAlert.findViewById(R.id.spWhouseSec);

        // With no warehouses, the spinner and its label are hidden and the spinner keeps no
        // adapter.
        if (saleExtraData.getWhouses().size() > 0) {
            ArrayList<String> whouseNames = new ArrayList<>();
            whouseNames.add(getString(R.string.chooseSt));
            int initWhouse = 0;

            for (int i = 0; i < saleExtraData.getWhouses().size(); i++) {
                whouseNames.add(saleExtraData.getWhouses().get(i).getShortcut() + " | " + saleExtraData.getWhouses().get(i).getName());
                // Warehouses are matched with equals on the whole object, unlike payments and
                // shipments, which compare their id getters with ==.
                if (saleExtraData.getSale().getWhousesec().equals(saleExtraData.getWhouses().get(i)))
                    initWhouse = i + 1;
            }

            ArrayAdapter<String> whouseAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_orders_cart_spinner, whouseNames);
            spWhouseSec.setAdapter(whouseAdapter);

            if (initWhouse > 0) {
                spWhouseSec.setSelection(initWhouse);
            }
            spWhouseSec.setSelected(true);
        } else {
            spWhouseSec.setVisibility(View.GONE);
            dateAlert.findViewById(R.id.tvWhouseSec).setVisibility(View.GONE);
        }

        final Spinner spPayment = dateAlert.findViewById(R.id.spPaymentType);
        final Spinner spShipment = dateAlert.findViewById(R.id.spShipmentType);
        final MaterialCalendarView cvDate = dateAlert.findViewById(R.id.dpDate);
        final EditText etComments = dateAlert.findViewById(R.id.etComments);
        Button btCancelDialog = dateAlert.findViewById(R.id.btCancelDialog);
        Button btRefreshPrcrules = dateAlert.findViewById(R.id.btRefreshPrcrules);
        TextView tvTrdgroup = dateAlert.findViewById(R.id.tvTrdgroup);
        tvTrdgroup.setText(saleExtraData.getSale().getTrdgroup().getName());

        // The dismiss listener is removed before dismissing, so cancelling does not save comments
        // or try finishOrder; it only re-enables the cart buttons.
        btCancelDialog.setOnClickListener(v -> {
            enableCartButtons();
            dateAlert.setOnDismissListener(null);
            dateAlert.dismiss();
        });

        // Opened from the menu, the dialog is an editor and offers a price rule refresh instead of
        // a cancel button; opened while finishing, it can be cancelled.
        if (saleExtraData.isOpenedFromMenu()) {
            btCancelDialog.setVisibility(View.GONE);
            btRefreshPrcrules.setVisibility(View.VISIBLE);
        } else {
            btCancelDialog.setVisibility(View.VISIBLE);
            btRefreshPrcrules.setVisibility(View.GONE);
        }

        spPayment.setAdapter(paymentAdapter);
        if (initPayment > 0) {
            spPayment.setSelection(initPayment);
        }
        spPayment.setSelected(true);

        spShipment.setAdapter(shipmentAdapter);
        if (initShipment > 0) {
            spShipment.setSelection(initShipment);
        }
        spShipment.setSelected(true);

        etComments.setText(saleExtraData.getSale().getComments());

        String deldate;
        // A stored delivery date counts as a user choice, so the flag is set and the calendar will
        // preselect it below.
        if (saleExtraData.getSale().getDelDate() != null && !saleExtraData.getSale().getDelDate().equals("")) {
            deldate = saleExtraData.getSale().getDelDate();
            jobsViewModel.setHasUserSelectedDeliveryDate(true);
        } else {
            // Without a stored date, today is formatted in the same dd/MM/yyyy form so the split
            // below handles both cases alike.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
            Date now = new Date();
            deldate = sdf.format(now);
        }

        String[] dtExp = deldate.split("/");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(dtExp[2]));
        // The text holds day, month, year in that order; Calendar months start at 0, so the month
        // number is reduced by one.
        calendar.set(Calendar.MONTH, Integer.parseInt(dtExp[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dtExp[0]));

        SharedPref pref = new SharedPref();
        boolean useServerDeliveryDate = true;
        // For orders without a default delivery date setting and with no user choice yet, the
        // calendar is left without a selected date so the user must pick one.
        if (jobsViewModel.isSaleAnOrder() && !pref.getHasDefaultDeliveryDate() && !Boolean.TRUE.equals(jobsViewModel.getHasUserSelectedDeliveryDate().getValue())) {
            useServerDeliveryDate = false;
        } else {
            cvDate.setCurrentDate(calendar);
            // Reached only when useServerDeliveryDate is still true, so the date is always marked
            // as selected here.
            cvDate.setDateSelected(calendar, useServerDeliveryDate);
        }

        // Listeners are attached only when the order can be edited; otherwise the inputs are
        // disabled and the sale values stay as loaded.
        if (jobsViewModel.canEditOrder()) {
            spPayment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The placeholder at position 0 is stored as an empty Payment, which clears
                    // the sale's payment rather than leaving the previous one.
                    Payment selectedPayment = position != 0 ? saleExtraData.getPayments().get(position - 1) : new Payment();
                    jobsViewModel.setSalePayment(selectedPayment);
                    // Marks that the screen title should be rebuilt after the payment changes.
                    jobsViewModel.setSetScreenTitle(true);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            spShipment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    Shipment selectedShipment = position != 0 ? saleExtraData.getShipments().get(position - 1) : new Shipment();
                    jobsViewModel.setSaleShipment(selectedShipment);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            spWhouseSec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    Whouse selectedWhouse = position != 0 ? saleExtraData.getWhouses().get(position - 1) : new Whouse();
                    jobsViewModel.setSaleWhouseSec(selectedWhouse);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            cvDate.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                    // The selected dates are read from the widget instead of the callback's date
                    // argument; the first one is stored.
                    List<CalendarDay> selectedDates = cvDate.getSelectedDates();
                    if (selectedDates.size() > 0) {
                        int year = selectedDates.get(0).getYear();
                        int month = selectedDates.get(0).getMonth();
                        int day = selectedDates.get(0).getDay();
                        // formatDate turns the widget's zero-based month into the dd/MM/yyyy text
                        // that this dialog parses when it opens next.
                        jobsViewModel.setSaleDeldate(formatDate(year, month, day));
                        jobsViewModel.setHasUserSelectedDeliveryDate(true);
                    }
                }
            });

            btRefreshPrcrules.setOnClickListener(v -> jobsViewModel.refreshPrcrules());

        } else {
            spPayment.setEnabled(false);
            spShipment.setEnabled(false);
            spWhouseSec.setEnabled(false);
            etComments.setEnabled(false);
            btRefreshPrcrules.setVisibility(View.GONE);
        }

        // Comments are saved on dismiss when the order is editable, or for a transformed document
        // that has no findoc yet.
        if (jobsViewModel.canEditOrder() || (jobsViewModel.isTransformedFindoc() && jobsViewModel.getFindoc() == 0)) {
            dateAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    jobsViewModel.setSaleComments(etComments.getText().toString());
                    // Opened from the menu, dismissing only saves; opened while finishing, it goes
                    // on with finishOrder and re-enables the cart buttons if that returns false.
                    if (!saleExtraData.isOpenedFromMenu() && !jobsViewModel.finishOrder()) {
                        enableCartButtons();
                    }
                }
            });
        }

        if (jobsViewModel.isTransformedFindoc()) {
            dateAlert.findViewById(R.id.tvPayment).setVisibility(View.GONE);
            dateAlert.findViewById(R.id.tvShipment).setVisibility(View.GONE);
            dateAlert.findViewById(R.id.tvTrdgroupStr).setVisibility(View.GONE);
            dateAlert.findViewById(R.id.tvWhouseSec).setVisibility(View.GONE);
            spPayment.setVisibility(View.GONE);
            spShipment.setVisibility(View.GONE);
            tvTrdgroup.setVisibility(View.GONE);
            spWhouseSec.setVisibility(View.GONE);
            cvDate.setVisibility(View.GONE);
            // Comments stay editable only while the transformed document has no findoc; setLines
            // enlarges the field, since it is the only input left.
            etComments.setEnabled(jobsViewModel.getFindoc() == 0);
            etComments.setLines(5);
        }
    }

    /**
     * Example: day 5 and month index 2 give 05/03/ followed by the year; single digits get a
     * leading zero so the result splits cleanly on slashes.
     */
    private String formatDate(int year, int month, int day) {
        //month is base 0
        String formattedDate = "";
        formattedDate += day < 10 ? "0" + day + "/" : day + "/";
        formattedDate += (month + 1) < 10 ? "0" + (month + 1) + "/" : (month + 1) + "/";
        formattedDate += year;
        return formattedDate;
    }

    public void fillSalesCart(@NonNull List<HashMap<String, String>> aList) {
        // One listener serves the name, quantity and price cells; each cell carries its row
        // position as a tag, which the listener hands to showQtyUpdate.
        View.OnClickListener listviewRowClickListener = createListviewRowClickListener();

        SimpleAdapter adapter = new SimpleAdapter(getContext(), aList, R.layout.cart_item_grid, from, to) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // The base SimpleAdapter binds the from and to columns; the override then adds
                // listeners, tags and visibility on top.
                View view = super.getView(position, convertView, parent);

                View itemName = view.findViewById(R.id.etCartRowItemName);
                itemName.setOnClickListener(listviewRowClickListener);
                // Tags are set on every call because rows are recycled and a reused view must
                // point to its new position.
                itemName.setTag(position);

                View gift = view.findViewById(R.id.etCartRowGift);
                // The gift marker is shown only for rows that hasMtrlineGifts reports for that
                // position.
                gift.setVisibility(jobsViewModel.hasMtrlineGifts(position) ? View.VISIBLE : View.GONE);

                EditText itemNumber = view.findViewById(R.id.etCartRowItemNumber);
                itemNumber.setOnClickListener(listviewRowClickListener);
                itemNumber.setTag(position);

                EditText itemPriceR = view.findViewById(R.id.etCartRowItemPriceR);
                itemPriceR.setOnClickListener(listviewRowClickListener);
                itemPriceR.setTag(position);

                // Exactly one of each pair of quantity and price columns is visible, matched to
                // the headers chosen in initializeView.
                itemNumber.setVisibility(jobsViewModel.showCartQty2() ? View.GONE : View.VISIBLE);
                ((EditText) view.findViewById(R.id.etCartRowItemNumber2)).setVisibility(jobsViewModel.showCartQty2() ? View.VISIBLE : View.GONE);

                itemPriceR.setVisibility(jobsViewModel.showCartQty2() ? View.GONE : View.VISIBLE);
                ((EditText) view.findViewById(R.id.etCartRowItemPriceR2)).setVisibility(!jobsViewModel.showCartQty2() ? View.GONE : View.VISIBLE);

                return view;
            }
        };

        // The scroll position is taken before the adapter is replaced. Example: first visible row
        // 12 with its top 30 px above the padding gives index 12 and top -30, which
        // setSelectionFromTop restores.
        int index = binding.listCartItems.getFirstVisiblePosition();
        View vi = binding.listCartItems.getChildAt(0);
        int top = (vi == null) ? 0 : vi.getTop() - binding.listCartItems.getPaddingTop();

        binding.listCartItems.setAdapter(adapter);
        binding.listCartItems.setSelectionFromTop(index, top);
    }

    public void showSaveOrCancelOpenOrderDialog() {
        // Not cancelable, so the user must choose; only yes calls back into the view model, and no
        // just closes the dialog.
        new AlertDialog.Builder(getActivity()).setMessage("Υπάρχει παραγγελία σε εξέλιξη!!!. Θέλετε να ακυρωθεί;")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yesSt), (dialog, whichButton) -> jobsViewModel.cancelOpenSaleDialogClick())
                .setNegativeButton(getString(R.string.noSt), null).show();
    }

    /**
     * Used wherever a finish attempt is abandoned or fails, so the user can retry.
     */
    public void enableCartButtons() {
        binding.btViewCartItems.setEnabled(true);
        binding.btFinishOrder.setEnabled(true);
    }

    public void showTransformSeriesDialog(ArrayList<String> mPaySeriesTitles) {
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.CustomTheme))
                .setTitle("Διάλεξε σειρά μετασχηματισμού")
                .setNegativeButton("Κλείσιμο", null)
                .setItems(mPaySeriesTitles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // The clicked index is passed on, so it must match the order of
                        // mPaySeriesTitles as the view model built it.
                        jobsViewModel.transformSeriesSelected(item);
                    }
                }).show();
    }

    /* saleDialogValues */
    public void openSaleVatAnalDialog(SaleValuesAnal saleValuesAnal) {
        // Opens the totals dialog and keeps references to its value fields so refreshVatDialog can
        // update the same dialog later.
        AlertDialog openSaleVatAnalDialog = new AlertDialog.Builder(getActivity()).create();

        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        View view = View.inflate(getContext(), R.layout.order_fpa, null);
        openSaleVatAnalDialog.setView(view);
        // Shown before findViewById for the same reason as in showDateDialog: the content views
        // only exist once the dialog is shown.
        openSaleVatAnalDialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(openSaleVatAnalDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        openSaleVatAnalDialog.getWindow().setAttributes(lp);
        openSaleVatAnalDialog.getWindow().setGravity(Gravity.TOP);

        EditText etDisc1prc = openSaleVatAnalDialog.findViewById(R.id.fpaEtDisc1prc);

        EditText etQty1 = openSaleVatAnalDialog.findViewById(R.id.etSumQty1);
        EditText etQty2 = openSaleVatAnalDialog.findViewById(R.id.etSumQty2);

        etFirstPrice = openSaleVatAnalDialog.findViewById(R.id.fpaEtFirstPrice);
        etTotalFpa = openSaleVatAnalDialog.findViewById(R.id.fpaEtTotalFpa);
        etFinalPrice = openSaleVatAnalDialog.findViewById(R.id.fpaEtFinalPrice);
        etDisc1val = openSaleVatAnalDialog.findViewById(R.id.fpaEtDisc1val);
        lFpaAnal = openSaleVatAnalDialog.findViewById(R.id.lFpaAnal);
        EditText etEfkval = openSaleVatAnalDialog.findViewById(R.id.fpaEtEfkVal);
        etExpn = openSaleVatAnalDialog.findViewById(R.id.fpaEtExpnVal);

        etDisc1prc.setSelectAllOnFocus(true);
        // The discount percent field is editable only when isCanEditDisc1prc allows it.
        etDisc1prc.setEnabled(saleValuesAnal.isCanEditDisc1prc());
        etDisc1prc.setRawInputType(Configuration.KEYBOARD_12KEY);
        // The watcher is added before the initial setText, so filling the field also calls
        // onDisc1prcAfterTextChanged once with the stored percent.
        etDisc1prc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                jobsViewModel.onDisc1prcAfterTextChanged(s.toString());
            }
        });
        etDisc1prc.setText(saleValuesAnal.getDisc1prc());
        etQty1.setText(saleValuesAnal.getTotalQty1());
        etQty2.setText(saleValuesAnal.getTotalQty2());
        etEfkval.setText(saleValuesAnal.getEfkVal());
        etExpn.setText(saleValuesAnal.getExpnVal());

        // Tapping the expenses total opens the expense analysis; closing that dialog recalculates
        // the values and refreshes this one.
        etExpn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openExpAnal();
            }
        });

        openSaleVatAnalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the LiveData on dismiss stops the last value from reopening the dialog
                // when the observer is registered again.
                jobsViewModel.setSaleValuesAnalDialog(null);
            }
        });
    }

    public void refreshVatDialog(SaleValuesAnal saleValuesAnal) {
        // Needs the field references set by openSaleVatAnalDialog; the observer only calls this
        // when isOpenNewDialog is false.
        etFinalPrice.setText(saleValuesAnal.getSumamnt());
        etTotalFpa.setText(saleValuesAnal.getVatamnt());
        etFirstPrice.setText(saleValuesAnal.getNetamnt());
        etDisc1val.setText(saleValuesAnal.getDisc1val());
        etExpn.setText(saleValuesAnal.getExpnVal());
        // Old VAT rows are removed first so repeated refreshes do not append duplicate rows.
        lFpaAnal.removeAllViews();

        // Converts 8 dp to pixels for the cell padding; the row padding below is given in raw
        // pixels.
        int tvPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, requireContext().getResources().getDisplayMetrics());

        MyFormatter myFormatter = new MyFormatter();

        // One row per VAT rate, holding three read-only cells: deductible amount, rate with a
        // percent sign, and VAT value, weighted 0.32, 0.37 and 0.32.
        for (SaleVat saleVat : saleValuesAnal.getSaleVats()) {
            LinearLayout fpaRow = new LinearLayout(requireContext());
            fpaRow.setOrientation(LinearLayout.HORIZONTAL);
            fpaRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            fpaRow.setPadding(12, 4, 12, 4);

            EditText etEkiptomenoPoso = new EditText(requireContext());
            etEkiptomenoPoso.setText(myFormatter.round(saleVat.getEkpiptomenoPoso(), "value", 0));
            etEkiptomenoPoso.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.32));
            etEkiptomenoPoso.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));
            etEkiptomenoPoso.setGravity(Gravity.END);
            etEkiptomenoPoso.setPaddingRelative(tvPadding, tvPadding, tvPadding, tvPadding);
            // TYPE_NULL together with setFocusable(false) keeps the keyboard from opening, so the
            // EditText works as a display only.
            etEkiptomenoPoso.setInputType(InputType.TYPE_NULL);
            etEkiptomenoPoso.setFocusable(false);
            fpaRow.addView(etEkiptomenoPoso);

            EditText etPercnt = new EditText(requireContext());
            etPercnt.setText(saleVat.getPercnt() + " %");
            etPercnt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.37));
            etPercnt.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));
            etPercnt.setGravity(Gravity.END);
            etPercnt.setPaddingRelative(tvPadding, tvPadding, tvPadding, tvPadding);
            etPercnt.setInputType(InputType.TYPE_NULL);
            etPercnt.setFocusable(false);
            fpaRow.addView(etPercnt);

            EditText etVatVal = new EditText(requireContext());
            etVatVal.setText(myFormatter.round(saleVat.getVatVal(), "value", 0));
            etVatVal.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.32));
            etVatVal.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().getResources().getDimensionPixelSize(R.dimen.generalTextSizeSmall));
            etVatVal.setGravity(Gravity.END);
            etVatVal.setPaddingRelative(tvPadding, tvPadding, tvPadding, tvPadding);
            etVatVal.setInputType(InputType.TYPE_NULL);
            etVatVal.setFocusable(false);
            fpaRow.addView(etVatVal);

            lFpaAnal.addView(fpaRow);
        }
    }

    public void showPrintFormDialog(List<String> attr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // attr needs at least three entries: the message at 0, then the positive and negative
        // button labels at 1 and 2.
        builder.setMessage(attr.get(0));
        builder.setCancelable(false);

        builder.setPositiveButton(
                attr.get(1),
                (dialog, id) -> jobsViewModel.printFormDialogClick(AlertDialog.BUTTON_POSITIVE)
        );

        builder.setNegativeButton(
                attr.get(2),
                (dialog, id) -> jobsViewModel.printFormDialogClick(AlertDialog.BUTTON_NEGATIVE)
        );

        AlertDialog printFormAlert = builder.create();
        printFormAlert.show();

    }

    public void showConfirmationDialog(SaveSaleConfirmation saveSaleConfirmation) {

        // The confirmation shows the customer, branch, payment and shipment names from
        // saveSaleConfirmation.
        String message = "\n" +
                "Π: " + saveSaleConfirmation.getTrdrName() + "\n\n" +
                "Υ: " + saveSaleConfirmation.getTrdbranchName() + " \n\n" +
                "Τρ.Πληρωμής : " + saveSaleConfirmation.getPaymentName() + "\n\n" +
                "Τρ.Αποστολής: " + saveSaleConfirmation.getShipmentName() + "\n\n";


        new AlertDialog.Builder(getActivity()).setTitle("Θέλετε να καταχωρηθεί το παραστατικό πώλησης;")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yesSt), (dialog, whichButton) -> {
                    // Yes tries finishOrder and re-enables the buttons only if it returns false;
                    // no just re-enables them.
                    if (!jobsViewModel.finishOrder()) {
                        enableCartButtons();
                    }
                })
                .setNegativeButton(getString(R.string.noSt), (dialog, whichButton) -> enableCartButtons()).show();
    }

    public void toggleProgressDialog(String message) {
        // An empty or null message dismisses the dialog currently held in progress, if it is
        // showing.
        if (TextUtils.isEmpty(message)) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        } else {
            // Each non-empty message builds a new dialog and stores it in progress, which is the
            // one a later empty message dismisses.
            progress = new AlertDialog.Builder(getContext()).create();
            progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progress.setCancelable(false);
            View view = View.inflate(getContext(), R.layout.progress_dialog, null);
            progress.setTitle(R.string.pleaseWait);
            progress.setView(view);
            progress.show();

            TextView tvProgressText = view.findViewById(R.id.progressText);
            tvProgressText.setText(message);
        }
    }

    public void startItemMainActivity() {
        // The finish button is disabled before navigating to the item screens.
        binding.btFinishOrder.setEnabled(false);
        NavHostFragment.findNavController(FragmentOrdersCart.this)
                .navigate(R.id.action_fragmentJobsMain_to_fragmentMtrlsViewPager);
    }

    private void showQtyUpdate(int row) {
        // Returns early while an item dialog is already showing, so quick repeated taps do not
        // stack dialogs.
        if (itemAlert != null && itemAlert.isShowing()) return;

        itemAlert = new Dialog(getActivity());
        itemAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When the order can be edited, the dialog cannot be closed by tapping outside or pressing
        // back, so it is closed only through its own controls.
        itemAlert.setCanceledOnTouchOutside(!jobsViewModel.canEditOrder());
        itemAlert.setCancelable(!jobsViewModel.canEditOrder());
        itemAlert.setContentView(R.layout.item_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(itemAlert.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Shown before the attributes are applied and before ItemDialog fills it, so its window
        // and views exist.
        itemAlert.show();
        itemAlert.getWindow().setAttributes(lp);
        itemAlert.getWindow().setGravity(Gravity.TOP);
        // ItemDialog receives the row position taken from the tapped cell's tag.
        new ItemDialog(getActivity(), itemAlert, row).fillDialog();
    }

    public void navClickDeleteSaleFindoc() {
        new AlertDialog.Builder(getActivity()).setTitle("")
                .setMessage(getString(R.string.confirmDeleteOrder))
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> jobsViewModel.deleteSalesFindoc())
                .setNegativeButton(android.R.string.no, null).show();
    }

    public void createTotalSalesFindoc(final String type) {
        String message = "";
        // An unknown type leaves the message empty, and pressing yes then matches no case and does
        // nothing.
        switch (type) {
            case "totalSales":
                message = "Θέλετε να δημιουργήσετε το παρατατικό;";
                break;
            case "sda":
                message = "Θέλετε να δημιουργήσετε το συγκεντρωτικό δελτίο αποστολής;";
                break;
            case "sde":
                message = "Θέλετε να δημιουργήσετε το συγκεντρωτικό δελτίο επιστροφής;";
                break;
        }
        new AlertDialog.Builder(getActivity()).setTitle("")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch (type) {
                            case "totalSales":
                                jobsViewModel.createTotalSalesFindoc();
                                break;
                            case "sda":
                                jobsViewModel.createSdaFindoc();
                                break;
                            case "sde":
                                jobsViewModel.createSdeFindoc();
                                break;
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    private View.OnClickListener createListviewRowClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQtyUpdate((int) v.getTag());
            }
        };
    }

    private void openExpAnal() {

        // Edits the two expense slots: index 0 and 1 of the list from getExpnAnals, which must
        // hold at least two entries.
        AlertDialog openExpAnalDialog = new AlertDialog.Builder(getActivity()).create();
        Rect displayRectangle = new Rect();
        Window window = getActivity().getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        View view = View.inflate(getContext(), R.layout.exp_anal, null);
        openExpAnalDialog.setView(view);
        openExpAnalDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(openExpAnalDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        openExpAnalDialog.getWindow().setAttributes(lp);
        openExpAnalDialog.getWindow().setGravity(Gravity.CENTER);

        final TextView etExpAnal1Desc = openExpAnalDialog.findViewById(R.id.etExpAnal1Desc);
        EditText etExpAnal1Val = openExpAnalDialog.findViewById(R.id.etExpAnal1Val);
        final TextView etExpAnal1VatVal = openExpAnalDialog.findViewById(R.id.etExpAnal1VatVal);
        final TextView etExpAnal2Desc = openExpAnalDialog.findViewById(R.id.etExpAnal2Desc);
        EditText etExpAnal2Val = openExpAnalDialog.findViewById(R.id.etExpAnal2Val);
        final TextView etExpAnal2VatVal = openExpAnalDialog.findViewById(R.id.etExpAnal2VatVal);
        Button btnClose = openExpAnalDialog.findViewById(R.id.btClose);
        final TextView tvClearExpn1 = openExpAnalDialog.findViewById(R.id.tvClearExpn1);
        final TextView tvClearExpn2 = openExpAnalDialog.findViewById(R.id.tvClearExpn2);
        final TextView tvEditVatvalProblem = openExpAnalDialog.findViewById(R.id.textView20);

        boolean canEditOrder = jobsViewModel.canEditOrder();
        etExpAnal1Desc.setEnabled(canEditOrder);
        etExpAnal1Val.setEnabled(canEditOrder);
        etExpAnal1VatVal.setEnabled(canEditOrder);
        etExpAnal2Desc.setEnabled(canEditOrder);
        etExpAnal2Val.setEnabled(canEditOrder);
        etExpAnal2VatVal.setEnabled(canEditOrder);
        tvClearExpn1.setVisibility(canEditOrder ? View.VISIBLE : View.GONE);
        tvClearExpn2.setVisibility(canEditOrder ? View.VISIBLE : View.GONE);
        // The label is kept as INVISIBLE when editable, so it still takes space, and GONE
        // otherwise.
        tvEditVatvalProblem.setVisibility(canEditOrder ? View.INVISIBLE : View.GONE);

        final List<ExpAnal> expAnals = jobsViewModel.getExpnAnals();

        final MyFormatter myFormatter = new MyFormatter();

        // A slot is filled in only when its expense id is positive; otherwise its fields keep the
        // layout defaults.
        if (expAnals.get(0).getExpn().getExpn() > 0) {
            etExpAnal1Desc.setText(expAnals.get(0).getExpn().getName());
            etExpAnal1Val.setText(myFormatter.round(expAnals.get(0).getExpVal(), "value", 0));
            etExpAnal1VatVal.setText(myFormatter.round(expAnals.get(0).getExpVatVal(), "value", 0));
        }

        if (expAnals.get(1).getExpn().getExpn() > 0) {
            etExpAnal2Desc.setText(expAnals.get(1).getExpn().getName());
            etExpAnal2Val.setText(myFormatter.round(expAnals.get(1).getExpVal(), "value", 0));
            etExpAnal2VatVal.setText(myFormatter.round(expAnals.get(1).getExpVatVal(), "value", 0));
        }

        // Called from the expense picker; the exp value selects slot 0 for 1 and slot 1 for any
        // other value.
        final ExpnInterface expnInterface = new ExpnInterface() {
            @Override
            public void onExpnSelected(int exp, Expn expn) {
                if (exp == 1) {
                    expAnals.get(0).setExpn(expn);
                    etExpAnal1Desc.setText(expn.getName());
                } else {
                    expAnals.get(1).setExpn(expn);
                    etExpAnal2Desc.setText(expn.getName());
                }
            }
        };

        etExpAnal1Desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExpnList(1, expnInterface);
            }
        });

        etExpAnal2Desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExpnList(2, expnInterface);
            }
        });

        // Watchers are added after the fields are filled, so loading the stored values does not
        // recalculate them.
        etExpAnal1Val.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Commas become dots before parsing. Example: 12,5 with a VAT percent of 24
                    // gives an amount of 12.5 and a VAT value of 3.0.
                    double amount = Double.parseDouble(s.toString().replaceAll(",", "."));
                    double vatAmount = amount * expAnals.get(0).getExpn().getVat().getPercnt() / 100;
                    expAnals.get(0).setExpVal(amount);
                    expAnals.get(0).setExpVatVal(vatAmount);
                    etExpAnal1VatVal.setText(myFormatter.round(vatAmount, "value", 0));
                } catch (Exception e) {
                    expAnals.get(0).setExpVal(0.0);
                    expAnals.get(0).setExpVatVal(0.0);
                    if (!s.toString().equals("-")) {
                        s.clear();
                    }
                }
            }
        });

        etExpAnal2Val.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    double amount = Double.parseDouble(s.toString().replaceAll(",", "."));
                    double vatAmount = amount * expAnals.get(1).getExpn().getVat().getPercnt() / 100;
                    expAnals.get(1).setExpVal(amount);
                    expAnals.get(1).setExpVatVal(vatAmount);
                    etExpAnal2VatVal.setText(myFormatter.round(vatAmount, "value", 0));
                } catch (Exception e) {
                    expAnals.get(1).setExpVal(0.0);
                    expAnals.get(1).setExpVatVal(0.0);
                    if (!s.toString().equals("-")) {
                        s.clear();
                    }
                }
            }
        });

        // On every dismiss the edited slots are written back and the totals and VAT dialog
        // recalculated.
        openExpAnalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                jobsViewModel.setExpnAnal(expAnals);
                jobsViewModel.calcFindocValues();
                jobsViewModel.refreshVatDialog();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes only when both slots pass isExpenseValid; otherwise a toast
                // explains what to fill or clear.
                if (!isExpenseFormValid(etExpAnal1Desc, etExpAnal2Desc, expAnals)) {
                    Toast.makeText(getContext(), "Μη έγκυρο έξοδο. Συμπληρώστε περιγραφή και τιμή μεγαλύτερη του μηδενός, ή επιλέξτε εκκαθάριση (Χ) και προσπαθήστε ξανά", Toast.LENGTH_LONG).show();
                } else {
                    openExpAnalDialog.dismiss();
                }
            }
        });

        tvClearExpn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replacing the slot with an empty Expn and setting 0.00 runs the slot's
                // TextWatcher, so the stored amounts follow the text.
                expAnals.get(0).setExpn(new Expn());
                etExpAnal1Desc.setText("");
                etExpAnal1Val.setText("0.00");
                etExpAnal1VatVal.setText("0.00");
            }
        });

        tvClearExpn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expAnals.get(1).setExpn(new Expn());
                etExpAnal2Desc.setText("");
                etExpAnal2Val.setText("0.00");
                etExpAnal2VatVal.setText("0.00");
            }
        });
    }

    private Boolean isExpenseFormValid(TextView textView1, TextView textView2, List<ExpAnal> expAnals) {
        return isExpenseValid(textView1, expAnals.get(0)) && isExpenseValid(textView2, expAnals.get(1));
    }

    private boolean isExpenseValid(TextView textView, ExpAnal expAnal) {
        // A slot is valid when it is fully empty (no description, amount 0) or fully filled
        // (description and amount above 0). Example: a description with amount 0 fails, and an
        // amount of 5 with no description fails.
        return (textView.getText().toString().isEmpty() && expAnal.getExpVal() == 0.0) || (!textView.getText().toString().isEmpty() && expAnal.getExpVal() > 0.0);
    }

    private void showExpnList(final int expnNum, final ExpnInterface expnInterface) {

        // With no expense types, tapping a description does nothing.
        if (jobsViewModel.getExpns().size() == 0) return;

        String[] expnStr = new String[jobsViewModel.getExpns().size()];
        for (int i = 0; i < jobsViewModel.getExpns().size(); i++)
            expnStr[i] = jobsViewModel.getExpns().get(i).getName();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Επιλέξτε έξοδο");
        builder.setItems(expnStr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The clicked index maps straight back to getExpns, since the names were listed in
                // the same order.
                Expn expn = jobsViewModel.getExpns().get(item);
                expnInterface.onExpnSelected(expnNum, expn);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void showGetPendingSalesDialog() {
        new AlertDialog.Builder(getActivity()).setTitle("")
                .setMessage("Θέλετε να κάνετε λήψη των εκκρεμών παραστατικών του πελάτη;")
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> getPendingSales())
                .setNegativeButton(android.R.string.no, null).show();
    }

    private void toggleFragmentItemsVisibillity(JobsViewModel jobsViewModel) {
        // Each number selects one visibility LiveData from the view model, and its value shows or
        // hides the matching view.
        jobsViewModel.getFragmentItemsVisibillity(3).observe(getViewLifecycleOwner(), aBoolean -> binding.l1.setVisibility(aBoolean ? View.VISIBLE : View.GONE));
        jobsViewModel.getFragmentItemsVisibillity(6).observe(getViewLifecycleOwner(), aBoolean -> binding.l2.setVisibility(aBoolean ? View.VISIBLE : View.GONE));
        jobsViewModel.getFragmentItemsVisibillity(1).observe(getViewLifecycleOwner(), aBoolean -> {
            if (miDeldate != null) {
                miDeldate.setVisible(aBoolean);
            }
        });
        jobsViewModel.getFragmentItemsVisibillity(2).observe(getViewLifecycleOwner(), aBoolean -> binding.btFinishOrder.setVisibility(aBoolean ? View.VISIBLE : View.GONE));
        jobsViewModel.getFragmentItemsVisibillity(7).observe(getViewLifecycleOwner(), aBoolean -> btShowExtraData.setVisibility(aBoolean ? View.VISIBLE : View.GONE));
    }

    private void toggleFragmentItemsStatus(JobsViewModel jobsViewModel) {
        // Each status LiveData enables or disables one control: the series spinner, the finish
        // button and the view items button.
        jobsViewModel.getFragmentItemsStatus(4).observe(getViewLifecycleOwner(), binding.spSeira::setEnabled);
        jobsViewModel.getFragmentItemsStatus(2).observe(getViewLifecycleOwner(), binding.btFinishOrder::setEnabled);
        jobsViewModel.getFragmentItemsStatus(5).observe(getViewLifecycleOwner(), binding.btViewCartItems::setEnabled);
    }


    private void setJobsViewModelObservers(JobsViewModel jobsViewModel) {

        // Rebuilds the series spinner on every change; a negative saleSeriesPosForShow leaves the
        // spinner's default selection.
        jobsViewModel.getViewSaleSeries().observe(getViewLifecycleOwner(), strings -> {
            ArrayAdapter<String> salesSeriesAdapter =
                    new ArrayAdapter<>(getContext(), R.layout.simple_textview, new ArrayList<>(strings));
            binding.spSeira.setAdapter(salesSeriesAdapter);
            if (jobsViewModel.saleSeriesPosForShow >= 0) {
                binding.spSeira.setSelection(jobsViewModel.saleSeriesPosForShow);
                binding.spSeira.setSelected(true);
            }
        });

        jobsViewModel.getOpenItemScreens().observe(getViewLifecycleOwner(), aBoolean -> {
            // LiveData gives a new observer its last value again, so one-shot events like this one
            // are reset right after they are handled to avoid repeating them when the view is
            // recreated.
            if (aBoolean) {
                startItemMainActivity();
                jobsViewModel.setOpenItemScreens(false);
            }
        });

        jobsViewModel.getSaveSaleConfirmationDialog().observe(getViewLifecycleOwner(), saveSaleConfirmation -> {
            if (saveSaleConfirmation != null) {
                showConfirmationDialog(saveSaleConfirmation);
                jobsViewModel.setSaveSaleConfirmationDialog(null);
            }
        });

        jobsViewModel.getSaleExtraDataDialog().observe(getViewLifecycleOwner(), saleExtraData -> {
            if (saleExtraData != null) {
                showDateDialog(saleExtraData);
                jobsViewModel.setSaleExtraDataDialog(null);
            }
        });

        jobsViewModel.getTogglePrcrulesProgressDialog().observe(getViewLifecycleOwner(), this::toggleProgressDialog);

        // An empty total is shown as 0.00, matching the text set in initializeView.
        jobsViewModel.getSaleSumamnt().observe(getViewLifecycleOwner(), s -> {
            binding.tvCartPrice.setText(TextUtils.isEmpty(s) ? "0.00" : s);
        });

        jobsViewModel.getPrintFormAlert().observe(getViewLifecycleOwner(), strings -> {
            // A null or empty list shows nothing; only a handled list resets the LiveData.
            if (strings != null && strings.size() > 0) {
                showPrintFormDialog(strings);
                jobsViewModel.setPrintFormAlert(null);
            }
        });

        jobsViewModel.getResetAddedToCartMtrls().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                itemViewModel.resetAddedToCartMtrls();
                jobsViewModel.setResetAddedToCartMtrls(false);
            }
        });

        jobsViewModel.getSaleValuesAnalDialog().observe(getViewLifecycleOwner(), saleValuesAnal -> {
            if (saleValuesAnal != null) {
                // isOpenNewDialog selects between building the dialog and updating the fields of
                // the one already open.
                if (saleValuesAnal.isOpenNewDialog()) {
                    openSaleVatAnalDialog(saleValuesAnal);
                } else {
                    refreshVatDialog(saleValuesAnal);
                }
            }
        });

        jobsViewModel.getCancelOpenSaleDialogNextAction().observe(getViewLifecycleOwner(), integer -> {
            // The open sale question is suppressed while a card sale is pending, so leaving for
            // the payment app does not prompt to cancel the order.
            if (integer != null && integer >= 0 && !isSaleVivaTransaction) {
                showSaveOrCancelOpenOrderDialog();
            }
        });

        jobsViewModel.getViewTransformSeries().observe(getViewLifecycleOwner(), arrayList -> {
            if (arrayList != null) {
                showTransformSeriesDialog(arrayList);
                jobsViewModel.setViewTransformSeries(null);
            }
        });

        jobsViewModel.getRefreshMtrlFromServer().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                refreshItems();
                jobsViewModel.setRefreshMtrlFromServer(false);
            }
        });

        jobsViewModel.getPendingSales().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                getPendingSales();
                jobsViewModel.setGetPendingSales(false);
            }
        });

        jobsViewModel.getShowGetPendingSalesDialog().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                showGetPendingSalesDialog();
                jobsViewModel.setShowGetPendingSalesDialog(false);
            }
        });

        jobsViewModel.getStartPrintForms().observe(getViewLifecycleOwner(), print -> {
            if (print != null) {
                startPrintForms(print);
                jobsViewModel.setStartPrinting(null);
            }
        });

        jobsViewModel.getLoadMtrls().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                itemViewModel.load();
                jobsViewModel.setLoadMtrls(false);
            }
        });
        jobsViewModel.getCancelItemsThreads().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean != null && aBoolean) {
                itemViewModel.cancelThreads();
                jobsViewModel.setCancelItemsThreads(false);
            }
        });
        jobsViewModel.getLoadSalesCart().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                // Starts a chain: the quick inserted items are saved, the observer below then
                // calls fillCart, and the resulting getSaleCartData value redraws the list through
                // fillSalesCart.
                itemViewModel.saveQuickInsertItemsToDB(getActivity());
                jobsViewModel.setLoadSalesCart(false);
            }
        });
        itemViewModel.isQuickInsertedItemsSavedToCart().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                jobsViewModel.fillCart();
                itemViewModel.setQuickInsertedItemsSavedToCart(false);
            }
        });
        jobsViewModel.getSaleCartData().observe(getViewLifecycleOwner(), hashMaps -> {
            if (hashMaps != null) {
                fillSalesCart(hashMaps);
            }
        });

        jobsViewModel.getIsReadyToSend().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                // Sending and printing start here once the view model marks the documents as
                // ready.
                sendFindocsAndPrint();
                jobsViewModel.setIsReadyToSend(false);
            }
        });
    }

    private void refreshItems() {

        // Two syncs run in sequence: items first, then, only if that succeeds, the substitute
        // codes; a failure at either step shows a message and stops the chain.
        SyncInterface mtrlMtrlinesGiftsSync = new SyncInterface() {
            @Override
            public void onAsyncSuccess(SyncResult syncResult) {
                // Item balances are recalculated between opening and closing the shared database
                // instance.
                MyDB.getInstance().open().updateAllMtrlBalances();
                MyDB.getInstance().close();
                myDialogViewModel.setSnackBarMessage("Η ενημέρωση των ειδών ολοκληρώθηκε.");
                SyncInterface mtrsubstituteSync = new SyncInterface() {

                    @Override
                    public void onAsyncSuccess(SyncResult syncResult) {
                        SharedPref sharedPref = new SharedPref();
                        // After the substitute codes arrive, the refresh hooks run before the item
                        // list is reloaded so the list reflects them.
                        JsIncorporator.onAfterMtrlRefresh(sharedPref.getLicenseType());
                        GeneralFunctions.callRhinoAsync("ON_AFTER_MTRL_REFRESH");
                        myDialogViewModel.setSnackBarMessage("Η ενημέρωση των εναλλακτικών κωδικών ολοκληρώθηκε.");
                        itemViewModel.load();
                    }

                    @Override
                    public void onAsyncCancel(SyncResult syncResult) {
                        myDialogViewModel.setSnackBarMessage("Παρουσιάστηκε κάποιο πρόβλημα στην ενημέρωση των εναλλακτικών κωδικών.");
                    }
                };

                new Sync(requireActivity(), "mtrsubstitute", false, false, true, mtrsubstituteSync, null)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onAsyncCancel(SyncResult syncResult) {
                myDialogViewModel.setSnackBarMessage("Παρουσιάστηκε κάποιο πρόβλημα στην ενημέρωση των ειδών.");
            }
        };

        new Sync(requireActivity(), "mtrl", false, false, true, mtrlMtrlinesGiftsSync, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void getPendingSales() {

        // The response object is handed to Sync and filled by it; its rows are read back in
        // onAsyncSuccess.
        PendingSalesResponse pendingSalesResponse = new PendingSalesResponse(requireContext());
        pendingSalesResponse.setCustomerData(jobsViewModel.getCustomer().getTrdr().getTrdr(), jobsViewModel.getCustomer().getTrdbranch().getTrdbranch());

        SyncInterface getPendingSalesSync = new SyncInterface() {
            @Override
            public void onAsyncSuccess(SyncResult syncResult) {

                // An empty result is reported as no pending sales rather than as an error.
                if (pendingSalesResponse.getPendingSalesRows().size() > 0) {
                    myDialogViewModel.setToastMessage("Η λήψη ολοκληρώθηκε επιτυχώς.");
                    jobsViewModel.fillPendingSalesRows(requireActivity(), pendingSalesResponse.getPendingSalesRows());
                } else {
                    myDialogViewModel.setToastMessage("Δεν βρέθηκαν εκκρεμείς πωλήσεις στον πελάτη.");
                }
            }

            @Override
            public void onAsyncCancel(SyncResult syncResult) {
                myDialogViewModel.setToastMessage("Παρουσιάστηκε κάποιο πρόβλημα στην λήψη των εκκρεμών παραστατικών.");
            }
        };

        new Sync(requireActivity(), "getPendingSales", false, false, true, getPendingSalesSync, pendingSalesResponse)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void startPrintForms(PrinterFormCreate.PrintInterface printInterface) {
        try {
            // Prints the documents held in findocsForPrint; any exception from building or
            // printing becomes a toast.
            PrinterFormCreate printerFormCreate = new PrinterFormCreate(requireActivity(), jobsViewModel.findocsForPrint, 0, printInterface, "");
            printerFormCreate.printForm();
        } catch (Exception e) {
            myDialogViewModel.setToastMessage("Παρουσιάστηκε κάποιο πρόβλημα με την εκτύπωση.");
        }
    }


    public void sendFindocsAndPrint() {

        // The screen is kept on while documents are sent, and both callbacks clear the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SyncInterface sendFindocsSync = new SyncInterface() {

            @Override
            public void onAsyncSuccess(SyncResult syncResult) {

                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // Status 1007 shows an alert with the sync message and prints with the second flag
                // set to true, the same call as onAsyncCancel.
                if (syncResult.getStatus() == 1007) {
                    // The binding check skips UI work when the view was destroyed while the sync
                    // ran.
                    if (binding != null) {
                        MyDialog.showAlert(getContext(), "Παρουσιάστηκε σφάλμα κατά την αποστολή του παραστατικού", syncResult.getMessage());
                        Snackbar.make(getView(), "Κάποια δεδομένα δεν εστάλησαν επιτυχώς", Snackbar.LENGTH_LONG).show();
                        jobsViewModel.printForm(false, true);
                    }
                } else if (syncResult.getStatus() == 1008) {
                    if (binding != null) {
                        Snackbar.make(getView(), "Δεν υπάρχουν δεδομένα για αποστολή", Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    //refresh the balances
                    Executors.newSingleThreadExecutor().execute(() -> {
                        MyDB myDB = MyDB.getInstance().open();
                        myDB.deleteOldEntries();
                        myDB.findTabletBal(true, 0, 0, 0, false);
                        myDB.findTabletBal(true, 1, 0, 0, false);
                        MyDB.getInstance().close();
                    });
                    if (binding != null) {
                        Snackbar.make(getView(), "Η αποστολή δεδομένων ολοκληρώθηκε επιτυχώς", Snackbar.LENGTH_LONG).show();
                    }
                    // Printing starts on success whether or not the view still exists.
                    jobsViewModel.printForm(false, false);
                }
            }

            @Override
            public void onAsyncCancel(SyncResult syncResult) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                jobsViewModel.printForm(false, true);
            }
        };

        new Sync(getActivity(), "addorder", false, false, true, sendFindocsSync, null)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Callback from the expense picker to openExpAnal; exp is the slot number passed to
     * showExpnList, 1 or 2.
     */
    public interface ExpnInterface {
        void onExpnSelected(int exp, Expn expn);
    }
}
