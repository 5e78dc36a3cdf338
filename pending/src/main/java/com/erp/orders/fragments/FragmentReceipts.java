/*
 * Receipt entry screen: it inflates a portrait or landscape receipt layout, builds cash,
 * securities and optional card tabs, and serves as the View side of ReceiptsInterface.
 * ReceiptsPresenter reads the form through the getters and fills it through the setters. Saving
 * goes through a confirmation dialog; when a card amount is entered and SharedPref reports Viva
 * active, a sale request is sent through VivaWalletImpl, and the result comes back as the
 * activity's intent data, which onResume picks up and completeVivaPayment turns into a saved
 * receipt. The presenter must exist before createTabHost and initializeView run, because both ask
 * it for data.
 */
package com.erp.orders.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.controller.SharedPref;
import com.erp.orders.entity.Bank;
import com.erp.orders.entity.BankAccount;
import com.erp.orders.entity.Busunits;
import com.erp.orders.entity.VivaTransactionDetails;
import com.erp.orders.interfaces.JobsFragmentToActivityInterface;
import com.erp.orders.interfaces.ReceiptsInterface;
import com.erp.orders.interfaces.VivaWalletInterface;
import com.erp.orders.misc.GeneralFunctions;
import com.erp.orders.misc.MyDialog;
import com.erp.orders.misc.VivaWalletImpl;
import com.erp.orders.presenter.ReceiptsPresenter;
import com.erp.orders.viewmodels.JobsViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Handles its own button, date-row and radio-button callbacks, and implements the view contract
 * that ReceiptsPresenter drives.
 */
public class FragmentReceipts extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ReceiptsInterface.View {

    /**
     * Passed to saleRequest as the return address; onResume matches only its host part, so getHost
     * of this URI gives "receipt-result", the value checked there.
     */
    private static final String VIVA_CALLBACK_SCHEME =  "viva-payment-receipt://receipt-result";

    private VivaWalletInterface vivaWalletInterface;
    private JobsViewModel jobsViewModel;
    private JobsFragmentToActivityInterface activityInterface;

    /**
     * Stays -1 unless a small screen is shown inside ActivityFindocsList; onStop restores the
     * activity's orientation only when this is 0 or more.
     */
    private int previousOrientation;
    /**
     * Set to false just before a Viva sale is launched and to true once a receipt has been saved
     * for it, so onResume does not save a receipt twice from the same result data; it survives
     * recreation through the saved instance state.
     */
    private Boolean isVivaPaymentSaved = false;

    private EditText etCashValue, etExchangeValue, etExchangeNumber, etThirdsName, etComments,
            etCardValue, etPublisherAfm;
    private TextView tvTotalPrice, tvReceiptsDate, tvReceiptsAA, tvBalance, tvBalanceBranch, tvDemandBalance,
                    tvDemandBalanceBranch;
    private DatePicker dpExpDate;
    private RadioGroup rMove, rSeries;
    private RadioButton rCheck, rExchange, rOwn, rThird;
    private LinearLayout llThirdsName,lDate, lPublisherAfm;
    private Button btOk;
    private Spinner spBank, spBankAccounts, spBusunits;
    private TabHost tabHost;
    private View view;
    private MyDialog myDialog;
    private ReceiptsInterface.Presenter presenter;

    /**
     * Non-null only while presenter.saveReceipt runs inside completeVivaPayment, so
     * getVivaTransactionDetails returns card details for that one save and null for every other
     * save.
     */
    private VivaTransactionDetails vivaTransactionDetails;


    /**
     * A findocForOpen above 0 makes onCreateView open that existing receipt, while 0 starts a new
     * one; orientation is compared with Surface.ROTATION_0 to pick the layout on large screens.
     */
    public static FragmentReceipts newInstance(int orientation, int findocForOpen){
        Bundle bundle = new Bundle(2);
        bundle.putInt("orientation", orientation);
        bundle.putInt("findocForOpen", findocForOpen);
        FragmentReceipts receipts = new FragmentReceipts();
        receipts.setArguments(bundle);
        return receipts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int findocForOpen = 0;
        int orientation = 0;
        Bundle bundle = getArguments();
        // Arguments are read only while no presenter exists; when the view is rebuilt and the
        // presenter is still held, findocForOpen and orientation stay 0, so no receipt is reopened
        // and the portrait layout is chosen in the flag 4 branch.
        if (bundle != null && presenter == null) {
            findocForOpen = bundle.getInt("findocForOpen", 0);
            orientation = bundle.getInt("orientation", 0);
            initializePresender();
        }

        // clearScreen later calls the same method with true on a newly made presenter.
        presenter.initFindocObj(false);
        previousOrientation = -1;
        if (savedInstanceState != null) {
            // Restoring the flag keeps a recreated fragment from processing the same Viva result
            // again in onResume.
            isVivaPaymentSaved = savedInstanceState.getBoolean("isVivaPaymentSaved", false);
        }

        jobsViewModel = new ViewModelProvider(getActivity()).get(JobsViewModel.class);
        // Screens under 5.5 inches always use the portrait layout and are locked to portrait when
        // checkOrientation returns true; the orientation in use beforehand is recorded only inside
        // ActivityFindocsList, for onStop to put back.
        if(GeneralFunctions.getScreenSizeInches(getActivity()) < 5.5){
            view = inflater.inflate(R.layout.receipts, container, false);
            if(getActivity() instanceof ActivityFindocsList) {
                previousOrientation = getResources().getConfiguration().orientation;
            }
            if(GeneralFunctions.checkOrientation(getActivity())) getActivity().
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            // On larger screens the orientation argument matters only when the shared view model's
            // flag is 4; it then picks the layout and locks the matching sensor orientation.
            if(jobsViewModel.flag == 4){
                if(orientation == Surface.ROTATION_0){
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    view = inflater.inflate(R.layout.receipts, container, false);
                }else{
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    view = inflater.inflate(R.layout.receipts_land, container, false);
                }
            }else{
                view = inflater.inflate(R.layout.receipts, container, false);
            }
        }

        // The parent's new-receipt navigation item is switched on only when soactionChoice is 0.
        if(activityInterface != null) activityInterface.toggleNavNewReceiptItem(jobsViewModel.soactionChoice == 0);

        // The order matters: createTabHost asks the presenter for hasCreditCards, and
        // initializeView binds the fields from the inflated view and fills the spinners from the
        // presenter before any receipt is opened into them.
        createTabHost(view);
        myDialog = new MyDialog(getActivity());
        initializeView();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if(findocForOpen > 0){
            openReceiptsFindoc(findocForOpen);
        }else{
            presenter.checkLockingType();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, after the view exists; onResume and completeVivaPayment depend on it.
        vivaWalletInterface = new VivaWalletImpl(getContext());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isVivaPaymentSaved", isVivaPaymentSaved);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The callback target is the parent fragment, not the activity; a parent of another
            // type throws the cast exception and leaves the interface null, and callers check it
            // before each use.
            activityInterface = (JobsFragmentToActivityInterface) getParentFragment();
        }catch (ClassCastException e){
            activityInterface = null;
        }
    }

    @Override
    public void onDetach() {
        activityInterface = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only view references are released; presenter, myDialog and the Viva helper outlive the
        // view, and hideKeyboard checks its fields for null for this reason.
        tabHost = null;
        etCashValue = null;
        etExchangeValue = null;
        etExchangeNumber = null;
        etThirdsName = null;
        etComments = null;
        etCardValue = null;
        etPublisherAfm = null;
        tvReceiptsAA = null;
        tvTotalPrice = null;
        tvReceiptsDate = null;
        tvBalance = null;
        tvBalanceBranch = null;
        tvDemandBalance = null;
        tvDemandBalanceBranch = null;
        dpExpDate = null;
        rMove = null;
        rSeries = null;
        rCheck = null;
        rExchange = null;
        rOwn = null;
        rThird = null;
        llThirdsName = null;
        lDate = null;
        lPublisherAfm = null;
        btOk = null;
        spBank  = null;
        spBankAccounts = null;
        spBusunits = null;
        view = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balances are reloaded and shown on every resume, so they reflect saves made elsewhere.
        presenter.refreshCustomerBalances();
        presenter.showBalanceAsValue();

        // The Viva app returns to the activity with a URI in its intent; it is handled only when
        // its host is "receipt-result" and no receipt has been saved for it yet.
        Uri data = getActivity().getIntent().getData();
        if (null != data && !isVivaPaymentSaved) {
            String scheme = data.getHost();
            if(scheme.equals("receipt-result"))completeVivaPayment(data);
        }
    }

    /**
     * Every result is logged, whatever its status; only the status "success" leads to a save, and
     * on any other status a snackbar asks the user to retry and the saved flag is left as it was.
     */
    private void completeVivaPayment(Uri data){
        vivaWalletInterface.logVivaTransaction(data);
        etCashValue.clearFocus();
        etComments.clearFocus();
        etCardValue.clearFocus();
        String status = data.getQueryParameter("status");
        if ("success".equals(status)) {
            // The details are set before saveReceipt so the presenter can read them back through
            // getVivaTransactionDetails, then cleared so later saves do not reuse them.
            vivaTransactionDetails = vivaWalletInterface.getVivaTransactionDetails(data);
            presenter.saveReceipt();
            isVivaPaymentSaved = true;
            vivaTransactionDetails = null;
        } else {
            showSnackBar("Η συναλλαγή απέτυχε, προσπαθήστε ξανά");
        }
    }

    @Override
    public VivaTransactionDetails getVivaTransactionDetails(){
        return vivaTransactionDetails;
    }

    @Override
    public void onStop() {
        // Puts back the orientation recorded in onCreateView: portrait or landscape are restored
        // as their sensor variants, and any other recorded value unlocks to the full sensor.
        if(getActivity() instanceof ActivityFindocsList && previousOrientation >= 0){
            if(previousOrientation == Configuration.ORIENTATION_PORTRAIT) {
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if(previousOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        // The keyboard is hidden while the view still exists, before the fragment stops.
        hideKeyboard();
        super.onStop();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checked events act; unchecking one button is ignored because checking the other
        // fires its own event. Third party shows the third-name and publisher rows, own hides
        // them.
        if(buttonView.getId() == rThird.getId() && isChecked){
            llThirdsName.setVisibility(View.VISIBLE);
            lPublisherAfm.setVisibility(View.VISIBLE);
        }else if (buttonView.getId() == rOwn.getId() && isChecked){
            llThirdsName.setVisibility(View.GONE);
            lPublisherAfm.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // lDate is handled here too, because initializeView registers this fragment as its click
        // listener; once disableComponents gives the OK button its own listener, it no longer
        // reaches this switch.
        switch (view.getId()) {
            case R.id.btReceiptsOk:
                etCashValue.clearFocus();
                etComments.clearFocus();
                etCardValue.clearFocus();
                showConfirmationDialog();
                break;
            case R.id.lDate:
                openReceiptDateDialog();
        }
    }

    /**
     * Commas become dots before parsing, so "12,50" passes as 12.5, while an empty field or
     * "0,001" fails the 0.01 minimum and shows a snackbar.
     */
    private Boolean isVivaAmountValid() {
        String amount = etCardValue.getText().toString().replace(",", ".");
        if (amount.isEmpty() || amount == null || Double.parseDouble(amount) < 0.01) {
            showSnackBar("Εισάγετε έγκυρο ποσό είσπραξης!");
            return false;
        }
        return true;
    }

    /**
     * The flag is reset first so the result returned by the Viva app is processed in onResume.
     * When no app can handle the request, the receipt is saved straight away, and since
     * vivaTransactionDetails is null at that point it carries no card details.
     */
    private void sendSaleIntentToViva() {
        try {
            isVivaPaymentSaved = false;
            this.vivaWalletInterface.saleRequest(Double.parseDouble(etCardValue.getText().toString().replace(",", ".")), VIVA_CALLBACK_SCHEME);
        }
        catch (ActivityNotFoundException anfe) {
            presenter.saveReceipt();
            isVivaPaymentSaved = true;
        }
    }

    @Override
    public int getBankSpinnerPos() {
        return spBank.getSelectedItemPosition();
    }

    @Override
    public int getBankAccountSpinnerPos() {
        return spBankAccounts.getSelectedItemPosition();
    }

    @Override
    public int getBusUnitsSpinnerPos() {
        return spBusunits.getSelectedItemPosition();
    }

    @Override
    public void setSelectedBank(int pos) {
        // setSelected(true) is called after setSelection and sets the spinner's selected view
        // state.
        spBank.setSelection(pos);
        spBank.setSelected(true);
    }

    @Override
    public void setSelecedBankAccount(int pos) {
        spBankAccounts.setSelection(pos);
        spBankAccounts.setSelected(true);
    }

    @Override
    public void setSelectedBusUnit(int pos) {
        spBusunits.setSelection(pos);
        spBusunits.setSelected(true);
    }

    @Override
    public void showSnackBar(String message) {
        // The snackbar is shown only when the activity is present and has a main_content view to
        // anchor it; otherwise the message is dropped.
        if(getActivity() != null && getActivity().findViewById(R.id.main_content) != null){
            myDialog.showSnackbar(getActivity().findViewById(R.id.main_content), message, 0);
        }
    }

    @Override
    public void showToast(String message) {
        if (getActivity() != null) {
            MyDialog.showToast(getActivity(),message,0);
        }
    }

    @Override
    public void refreshCustomerScreen() {
        clearScreen();
        jobsViewModel.setRefreshOtherFragments(true);
    }

    @Override
    public void showPrintDialog() {
        // The dialog cannot be cancelled, so the user must choose: printing passes false to
        // printReceipt, unlike the second copy in showDoublePrintingWaitDialog, and declining lets
        // the presenter go back or clear the screen.
        new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.CustomTheme))
                .setMessage("Θέλετε να εκτυπώσετε το παραστατικό;").setCancelable(false)
                .setPositiveButton("Ναί", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.printReceipt(false);
                    }
                }).setNegativeButton("Όχι", new DialogInterface.OnClickListener() {
                                        @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                                                presenter.goBackOrClearScreen();
                                            }
                    }).show();
    }

    @Override
    public boolean hasCrm() {
        // Without a parent implementing the interface this is false.
        return  activityInterface != null && activityInterface.hasCrm();
    }

    @Override
    public void goBack() {
        if(getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void disableComponents(boolean hideOkButton) {
        // A null key listener makes the fields read-only while keeping their text visible; radio
        // buttons and spinners stop taking clicks, and the date picker and date row are disabled.
        etCashValue.setKeyListener(null);
        etCardValue.setKeyListener(null);
        etComments.setKeyListener(null);
        etExchangeValue.setKeyListener(null);
        etExchangeNumber.setKeyListener(null);
        etThirdsName.setKeyListener(null);
        etPublisherAfm.setKeyListener(null);

        rCheck.setClickable(false);
        rExchange.setClickable(false);
        rOwn.setClickable(false);
        rThird.setClickable(false);
        spBank.setClickable(false);
        spBankAccounts.setClickable(false);
        spBusunits.setClickable(false);
        dpExpDate.setEnabled(false);
        lDate.setEnabled(false);

        // Either the OK button is hidden, or it becomes a print button whose new listener replaces
        // this fragment as its click handler.
        if(hideOkButton){
            btOk.setVisibility(View.GONE);
        }else{
            btOk.setText(getString(R.string.printSt));
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.printReceipt(false);
                }
        });
        }

        // hideKeyboard also removes the focus listeners from the cash, card and comments fields,
        // so the one set by setCashFocusListener stops working here.
        hideKeyboard();
        etCashValue.clearFocus();
        etCardValue.clearFocus();
        etComments.clearFocus();
        etExchangeValue.clearFocus();
        etExchangeNumber.clearFocus();
        etThirdsName.clearFocus();
        etPublisherAfm.clearFocus();
    }

    @Override
    public void refreshBalance(String balance, String demandBalance, String balanceBranch, String demandBalanceBranch) {
        // formatBalance receives index 0 to 3 for general, branch, demand and demand-branch
        // balance. The presenter's flags set each field's visibility, but when there is no
        // trdbranch both branch fields are hidden regardless and their text is not updated.
        tvBalance.setText(GeneralFunctions.formatBalance(getContext(), balance, 0));
        tvDemandBalance.setText(GeneralFunctions.formatBalance(getContext(), demandBalance, 2));
        tvBalance.setVisibility(presenter.showGeneralBal()? View.VISIBLE : View.GONE);
        tvBalanceBranch.setVisibility(presenter.showBranchBal()? View.VISIBLE : View.GONE);
        tvDemandBalance.setVisibility(presenter.showDemandBal()? View.VISIBLE : View.GONE);
        tvDemandBalanceBranch.setVisibility(presenter.showDemandBalBranch()? View.VISIBLE : View.GONE);
        if(!presenter.hasTrdbranch()){
            tvBalanceBranch.setVisibility(View.GONE);
            tvDemandBalanceBranch.setVisibility(View.GONE);
        }else{
            tvBalanceBranch.setText(GeneralFunctions.formatBalance(getContext(), balanceBranch, 1));
            tvDemandBalanceBranch.setText(GeneralFunctions.formatBalance(getContext(), demandBalanceBranch, 3));
        }
    }

    @Override
    public void setCachValue(String val) {
        etCashValue.setText(val);
    }

    @Override
    public void setCardValue(String val) {
        etCardValue.setText(val);
    }

    @Override
    public void setComments(String val) {
        etComments.setText(val);
    }

    @Override
    public void setCurrentTab(int tabIndex) {
        tabHost.setCurrentTab(tabIndex);
    }

    @Override
    public void setExchangeValue(String val) {
        etExchangeValue.setText(val);
    }

    @Override
    public void setExchangeNumber(String val) {
        etExchangeNumber.setText(val);
    }

    @Override
    public void setThirdsName(String val) {
        etThirdsName.setText(val);
    }

    @Override
    public void setPublisherAfm(String val) {
        etPublisherAfm.setText(val);
    }

    @Override
    public void setTprms(String tprms) {
        // Any value other than "cheque" selects exchange; getMoveType returns the same two
        // strings, so values round-trip.
        if(tprms.equals("cheque")){
            rCheck.setChecked(true);
        }else{
            rExchange.setChecked(true);
        }
    }

    @Override
    public void setSeriesType(String seriesType) {
        // Any value other than "own" selects third party, which also shows the third-party rows
        // through onCheckedChanged.
        if(seriesType.equals("own")){
            rOwn.setChecked(true);
        }else{
            rThird.setChecked(true);
        }
    }

    @Override
    public void setExpDate(String expDate) {
        // Expects day/month/year separated by slashes; DatePicker months are zero-based, so a
        // month part of 3 becomes index 2.
        String[] date = expDate.split("/");
        dpExpDate.init(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1,Integer.parseInt(date[0]), null);
    }

    @Override
    public void setFincode(String fincode) {
        tvReceiptsAA.setText(fincode);
    }

    @Override
    public void setDate(String date) {
        tvReceiptsDate.setText(date);
    }

    @Override
    public void setTotalPrice(String price) {
        tvTotalPrice.setText(price);
    }

    @Override
    public String getCashValue() {
        return etCashValue.getText().toString();
    }

    @Override
    public String getCardValue() {
        return etCardValue.getText().toString();
    }

    @Override
    public String getComments() {
        return etComments.getText().toString();
    }

    @Override
    public String getExchangeValue() {
        return etExchangeValue.getText().toString();
    }

    @Override
    public String getExchangeNumber() {
        return etExchangeNumber.getText().toString();
    }

    @Override
    public String getExpDate() {
        // The inverse of setExpDate but without zero padding, so day 5 of month index 2 gives
        // "5/3/" followed by the year.
        return dpExpDate.getDayOfMonth() + "/" + (dpExpDate.getMonth() + 1)
                + "/" + dpExpDate.getYear();
    }

    @Override
    public String getMoveType() {
        // Exchange is returned whenever cheque is not the checked button, including when nothing
        // is checked.
        if(rMove.getCheckedRadioButtonId() == rCheck.getId()){
            return "cheque";
        }
        return "exchange";
    }

    @Override
    public String getChequeSeriesType() {
        // The key combines cheque with own or third; third is returned whenever own is not
        // checked.
        if(rSeries.getCheckedRadioButtonId() == rOwn.getId()){
            return "seriesChequeOwn";
        }
        return "seriesChequeThird";
    }

    @Override
    public String getExchangeSeriesType() {
        // Same rule as getChequeSeriesType, for the exchange keys.
        if(rSeries.getCheckedRadioButtonId() == rOwn.getId()){
            return "seriesExchangeOwn";
        }
        return "seriesExchangeThird";
    }

    @Override
    public String getThirdsName() {
        return etThirdsName.getText().toString();
    }

    @Override
    public String getPublisherAfm() {
        return etPublisherAfm.getText().toString();
    }

    @Override
    public void setCashFocusListener() {
        // Focusing the cash field selects its text and forces the keyboard visible. hideKeyboard
        // removes this listener, so it stays off until this method is called again.
        etCashValue.setSelectAllOnFocus(true);
        etCashValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }

    /**
     * Each call replaces the presenter and drops the state of the previous one; clearScreen
     * depends on this.
     */
    private void initializePresender() {
        presenter = new ReceiptsPresenter(this, getActivity());
    }

    // dimiourgia ton tabs
    private void createTabHost(View view){
        // TabHost needs the android.R.id.tabhost id and setup() before addTab. Tab index 0 is
        // cash, 1 is securities, and 2 exists only when the presenter reports credit cards, so
        // setCurrentTab(2) is only meaningful then.
        tabHost = view.findViewById(android.R.id.tabhost);
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec("Tab1");
        spec.setIndicator(getString(R.string.capsCash), null);
        spec.setContent(R.id.tab1);
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("Tab2");
        spec.setIndicator(getString(R.string.securitiesSt), null);
        spec.setContent(R.id.tab2);
        tabHost.addTab(spec);

        ScrollView scrollView = (ScrollView) view.findViewById(R.id.tab3);
        if(presenter.hasCreditCards()){
            scrollView.setVisibility(View.VISIBLE);
            spec = tabHost.newTabSpec("Tab3");
            spec.setIndicator(getString(R.string.cardsSt), null);
            spec.setContent(R.id.tab3);
            tabHost.addTab(spec);
        }else scrollView.setVisibility(View.GONE);

        // Gives every tab title the receipt text size, counting the card tab only when it was
        // added.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.
                    receiptTextSize));
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Each tab switch hides the keyboard from the exchange value and number fields.
                // When showLbal is true, moving to Tab2 also hides it from the cash field, and any
                // other tab forces the keyboard visible.
                InputMethodManager imm = (InputMethodManager)getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etExchangeValue.getWindowToken(), 0);
                if(presenter.showLbal()){
                    if (tabId.equalsIgnoreCase("Tab2")) {
                        imm.hideSoftInputFromWindow(etCashValue.getWindowToken(), 0);
                    } else {
                        getActivity().getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
                imm.hideSoftInputFromWindow(etExchangeNumber.getWindowToken(), 0);
            }
        });

    }

    // epivevaiosi apo ton xristi oti 8elei na apo8ikeysei thn eispraxi
    private  void showConfirmationDialog(){
        // Choosing yes uses the Viva path only when the card amount parses above 0 and Viva is
        // active: "15,00" becomes 15.0 and is sent for payment, while an empty or "0" card amount,
        // or Viva being inactive, saves the receipt directly.
        hideKeyboard();
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.receiptSaveConfirm)).setCancelable(false)
                .setPositiveButton(getString(R.string.yesSt), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String cardValue = etCardValue.getText().toString().replace(",", ".");

                        SharedPref sharedPref = new SharedPref();
                        if(!cardValue.isEmpty() && Double.parseDouble(cardValue) > 0 && sharedPref.isVivaActive()) {
                            if(isVivaAmountValid()) sendSaleIntentToViva();
                        } else {
                            presenter.saveReceipt();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.noSt), null)
                .show();
    }

    @Override
    public void initializeView() {
        // Binds every field from the inflated view, so it must run after inflation and before any
        // setter or getter is used.
        tvBalance = view.findViewById(R.id.tvReceiptsBalance);
        tvBalanceBranch = view.findViewById(R.id.tvReceiptsBalanceBranch);
        tvDemandBalance = view.findViewById(R.id.tvReceiptsDemandBalance);
        tvDemandBalanceBranch = view.findViewById(R.id.tvReceiptsDemandBalanceBranch);
        tvReceiptsDate = view.findViewById(R.id.tvReceiptsDate);
        tvReceiptsAA = view.findViewById(R.id.tvReceiptsAA);
        tvReceiptsAA.setText(presenter.getFincode());
        etCashValue = view.findViewById(R.id.etCashValue);
        etCardValue = view.findViewById(R.id.etCardValue);
        etComments = view.findViewById(R.id.etComments);
        etExchangeValue = view.findViewById(R.id.etExchangeValue);
        // Today's date in dd/MM/yyyy is the default receipt date; openReceiptDateDialog later
        // splits this label on slashes, so the format must stay the same.
        Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new
                SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        String formattedDate = simpleDateFormat.format(c.getTime());
        tvReceiptsDate.setText(formattedDate);
        etExchangeNumber = view.findViewById(R.id.etExchangeNumber);
        dpExpDate = view.findViewById(R.id.dpExpDate);
        rMove = view.findViewById(R.id.rMove);
        rCheck = view.findViewById(R.id.rCheck);
        rExchange = view.findViewById(R.id.rExchange);
        rOwn = view.findViewById(R.id.rOwn);
        rOwn.setOnCheckedChangeListener(this);
        rThird = view.findViewById(R.id.rThird);
        rThird.setOnCheckedChangeListener(this);
        rSeries = view.findViewById(R.id.rSeries);
        llThirdsName = view.findViewById(R.id.llThirdsName);
        lPublisherAfm = view.findViewById(R.id.lPublisherAfm);
        lDate = view.findViewById(R.id.lDate);
        lDate.setOnClickListener(this);
        etThirdsName = view.findViewById(R.id.etThirdsName);
        etPublisherAfm = view.findViewById(R.id.etPublisherAfm);
        spBank = view.findViewById(R.id.spBank);
        spBankAccounts = view.findViewById(R.id.spBankAccount);
        spBusunits = view.findViewById(R.id.spBusinessUnit);
        btOk = view.findViewById(R.id.btReceiptsOk);
        btOk.setOnClickListener(this);
        btOk.setVisibility(View.VISIBLE);
        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
        String sum = getString(R.string.sumSt) + " 0 €";
        tvTotalPrice.setText(sum);
        // One watcher serves the cash, exchange and card fields and recomputes the total after any
        // of them changes: cash "10,5" and card "4" give 14.5. If a value cannot be parsed, the
        // field being edited is cleared, which fires the watcher again with an empty field counted
        // as 0.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    float lval, eval, cval, total;
                    lval = !etCashValue.getText().toString().equals("") ?
                            Float.parseFloat(etCashValue.getText().toString().replace(",",".")) : 0;
                    eval = !etExchangeValue.getText().toString().equals("") ?
                            Float.parseFloat(etExchangeValue.getText().toString().replace(",",".")): 0;
                    cval = !etCardValue.getText().toString().equals("") ?
                            Float.parseFloat(etCardValue.getText().toString().replace(",","."))
                            : 0;
                    total = cval + eval + lval;
                    String sum = getString(R.string.sumSt) + total + " €";
                    tvTotalPrice.setText(sum);
                }catch (Exception e){
                    s.clear();
                }
            }
        };
        etCashValue.addTextChangedListener(textWatcher);
        etExchangeValue.addTextChangedListener(textWatcher);
        etCardValue.addTextChangedListener(textWatcher);

        // Spinners are filled last, from the presenter's lists; only the bank list begins with a
        // placeholder.
        loadBanks();
        loadBankAccounts();
        loadBusinessUnits();
    }

    // anamoni prin tin ektyposi tis 2is apodeixis
    @Override
    public void showDoublePrintingWaitDialog() {
        // The non-cancellable dialog stays up for 6000 ms; then the runnable dismisses it and
        // prints the second copy by passing true to printReceipt.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle("Παρακαλώ περιμένετε")
                .setCancelable(false)
                .setMessage("Θα γίνει εκτύπωση 2ης απόδειξης είσπραξης")
                .create();
        alertDialog.show();
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                presenter.printReceipt(true);
            }
        };
        // Any dismissal removes the pending runnable. When the runnable itself dismisses the
        // dialog it is already running, so the print still happens; any other dismissal cancels
        // the second print.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
            }
        });
        handler.postDelayed(runnable, 6000);
    }

    // katharismos tis o8onis
    public void clearScreen(){

        // A new presenter starts from a fresh document, which is why refreshCustomerScreen and
        // openReceiptsFindoc both go through here.
        initializePresender();
        presenter.initFindocObj(true);

        etExchangeValue.setText("");
        etExchangeNumber.setText("");
        etThirdsName.setText("");
        etPublisherAfm.setText("");
        etCashValue.setText("");
        etCardValue.setText("");
        etComments.setText("");
        // Defaults are cheque and own, which hides the third-party rows; every spinner returns to
        // position 0, the placeholder for banks and the first entry for the others.
        rCheck.setChecked(true);
        rOwn.setChecked(true);
        spBank.setSelection(0);
        spBankAccounts.setSelection(0);
        spBusunits.setSelection(0);
        // The expiry date is reset to today by formatting and splitting on slashes, with the month
        // part lowered by one for DatePicker.
        Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy",
                Locale.ROOT);
        String formattedDate = df.format(c.getTime());
        String [] date = formattedDate.split("/");
        dpExpDate.init(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1,
                Integer.parseInt(date[0]), null);
    }

    // vgazei dialogo gia na allaksei h hmeromhnia ths eispraxis
    private boolean openReceiptDateDialog(){
        // Returns false without opening anything when the presenter forbids date changes; onClick
        // does not use the return value.
        if (!presenter.canEditReceiptDate()) {
            return false;
        }

        View promptsView = View.inflate(getActivity(), R.layout.receipt_date_dialog, null);
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext()).
                setView(promptsView).setCancelable(true).create();
        alertDialog.show();
        // The window is widened to full width after show, once the dialog's window attributes
        // exist to copy.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);

        final CalendarView dpDate = alertDialog.findViewById(R.id.dpDate);
        dpDate.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // Builds a zero-padded dd/MM/yyyy string; CalendarView months are zero-based, so
                // month < 9 means a shown month below 10: day 7, month 2 gives "07/03/" plus the
                // year. The date goes to both the presenter and the label.
                String date = "";
                if (dayOfMonth < 10) date += "0";
                date += dayOfMonth + "/";
                if (month < 9) date += "0";
                date += (month + 1) + "/" + year;
                presenter.setDate(date);
                tvReceiptsDate.setText(date);
            }
        });

        // The calendar starts on the date currently in the label, parsed back into day, month and
        // year with the time set to midnight.
        String [] splitDate = tvReceiptsDate.getText().toString().split("/");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(splitDate[2]), Integer.parseInt(splitDate[1]) - 1,
                Integer.parseInt(splitDate[0]),0,0,0);
        dpDate.setDate(calendar.getTimeInMillis());
        return true;
    }

    // anoigei mia yparxousa eispraxi
    public void openReceiptsFindoc(int findoc){

        // The parent is refreshed first; clearScreen then makes a fresh presenter, and that
        // presenter loads the receipt into the emptied fields.
        if(activityInterface != null) activityInterface.refreshReceiptFragment();

        clearScreen();
        presenter.openReceiptFindoc(findoc);
    }

    // apokrypsi pliktrologioy
    private void hideKeyboard(){
        // The window is set to hide the keyboard and each text field's window is asked to close
        // it; the cash, card and comments focus listeners are removed so focusing a field no
        // longer forces the keyboard open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if(etExchangeValue != null) inputManager.hideSoftInputFromWindow(etExchangeValue.getWindowToken(), 0);
        if(etCashValue != null) {
            etCashValue.setOnFocusChangeListener(null);
            inputManager.hideSoftInputFromWindow(etCashValue.getWindowToken(), 0);
        }
        if(etCardValue != null) {
            etCardValue.setOnFocusChangeListener(null);
            inputManager.hideSoftInputFromWindow(etCardValue.getWindowToken(), 0);
        }
        if(etComments != null) {
            etComments.setOnFocusChangeListener(null);
            inputManager.hideSoftInputFromWindow(etComments.getWindowToken(), 0);
        }
        if(etExchangeNumber != null) inputManager.hideSoftInputFromWindow(etExchangeNumber.getWindowToken(), 0);

        // getView can be null once the view is gone; the exception from that case is caught and
        // ignored.
        try {
            View v = getView().getRootView();
            if(v!=null){
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }catch (Exception e){
        }
    }

    /**
     * Each entry shows code then name after a leading choose placeholder, which shifts every bank
     * position by one.
     */
    private void loadBanks () {
        ArrayList<String> banks = new ArrayList<>();
        banks.add(getString(R.string.chooseSt));
        List<Bank> bankList = presenter.getBanks();
        for (int i = 0; i < bankList.size(); i++) {
            banks.add(bankList.get(i).getCode() + " | " + bankList.get(i).getName());
        }
        ArrayAdapter<String> banksA = new ArrayAdapter<>(getContext(),
                R.layout.simple_textview_receipts, banks);
        spBank.setAdapter(banksA);
    }

    /**
     * Entries show name then code with no placeholder, so spinner positions match the presenter's
     * list.
     */
    private void loadBankAccounts() {
        ArrayList<String> bankAccounts = new ArrayList<>();
        List<BankAccount> bankAccountList = presenter.getBankAccounts();
        for (int i = 0; i < bankAccountList.size(); i++) {
            bankAccounts.add(bankAccountList.get(i).getName() + " | " + bankAccountList.get(i).getCode());
        }
        ArrayAdapter<String> bankAccountsA = new ArrayAdapter<>(getContext(),
                R.layout.simple_textview_receipts, bankAccounts);
        spBankAccounts.setAdapter(bankAccountsA);
    }

    /**
     * Same layout as the bank accounts: name then code, no placeholder.
     */
    private void loadBusinessUnits() {
        ArrayList<String> businessUnits = new ArrayList<>();
        List<Busunits> busunitList = presenter.getBusinessUnits();
        for (int i = 0; i < busunitList.size(); i++) {
            businessUnits.add(busunitList.get(i).getName() + " | " + busunitList.get(i).getCode());
        }
        ArrayAdapter<String> businessUnitsA = new ArrayAdapter<>(getContext(),
                R.layout.simple_textview_receipts, businessUnits);
        spBusunits.setAdapter(businessUnitsA);
    }
}
