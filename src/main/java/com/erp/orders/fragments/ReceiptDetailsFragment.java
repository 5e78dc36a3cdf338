/*
 * Shows and edits a single payment receipt inside a tabbed form, either as a new blank receipt, as
 * a stored one reopened by its document id, or as one prefilled from a distribution record. A
 * ReceiptPresenter created by the fragment holds the shared state (the SoactionController with the
 * current Receipt, the bank, account and unit lists, and the mode flags); the fragment reads that
 * state to build its views and calls back into it to fill, save and print. The usual order is
 * onCreateView (read arguments, build the views, optionally call loadReceipt), then onViewCreated
 * (create the Viva launcher), then onResume (prefill the amount, handle a Viva result carried in
 * the activity intent). Whether a loaded receipt stays editable is decided in loadReceipt and at
 * the end of onCreateView by the same rule, which calls lockFields.
 */
package com.erp.orders.fragments;

import androidx.lifecycle.ViewModelProvider;
import com.google.android.material.snackbar.Snackbar;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import androidx.fragment.app.Fragment;

import com.erp.orders.dao.DaoReceipt;
import com.erp.orders.R;
import com.erp.orders.activities.ActivityFindocsList;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.Bank;
import com.erp.orders.entity.BankAccount;
import com.erp.orders.entity.Busunits;
import com.erp.orders.entity.Receipt;
import com.erp.orders.entity.Trdflines;
import com.erp.orders.entity.VivaTransactionDetails;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.model.BusDistribution;
import com.erp.orders.presenter.ReceiptPresenter;
import com.erp.orders.viewmodels.JobsViewModel;
import com.google.android.material.navigation.NavigationView;
import database.OrdersDatabase;
import androidx.appcompat.app.AlertDialog;
import payment.viva.VivaPaymentLauncher;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Allows the fixed portrait or landscape requests made in onCreateView and onStop without the lint
 * warning about locked orientation.
 */
@SuppressLint("SourceLockedOrientationActivity")
public class ReceiptDetailsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Parent jobs screen, set in onAttach only when the parent fragment is a FragmentJobsMain, and
     * cleared in onDetach; code that uses it checks for null first.
     */
    public FragmentJobsMain jobsParent;
    public DialogUtils messageHelper;
    public TabHost tabHost;
    public EditText amountEdit;
    public EditText referenceEdit;
    public EditText codeEdit;
    public EditText noteEdit;
    public EditText valueEdit;
    public EditText descriptionEdit;
    public EditText numberEdit;

    public TextView fincodeText;
    public TextView totalText;
    public TextView dateText;
    public TextView titleText, subtitleText, balanceText, dueText, branchDueText;

    public DatePicker datePicker;

    public RadioGroup paymentTypeGroup;
    public RadioGroup directionGroup;

    public RadioButton cashRadio;
    public RadioButton cardRadio;
    public RadioButton transferRadio;
    public RadioButton chequeRadio;

    public LinearLayout bankLayout;
    public LinearLayout chequeLayout;

    public LinearLayout calendarLayout;

    public Button submitButton;

    public Spinner bankSpinner;
    public Spinner bankAccountSpinner;
    public Spinner busunitSpinner;

    /**
     * Inflated layout for the current view; it and every widget field above are looked up in
     * onCreateView and set to null again in onDestroyView, so they are valid only between those
     * two calls.
     */
    public View rootView;
    public JobsViewModel jobsViewModel;
    /**
     * Owns the receipt state and business logic; created in onCreateView on first creation and
     * replaced by resetForm, so other code should not hold an older instance across a reset.
     */
    public ReceiptPresenter presenter;
    /**
     * Set once a successful Viva callback has been saved, so that the same intent URI seen on a
     * later onResume is not processed again; kept across recreation through onSaveInstanceState.
     */
    public Boolean vivaHandled = false;
    public VivaPaymentLauncher vivaHelper;
    /**
     * Holds the parsed details of a successful Viva transaction only while presenter.saveReceipt
     * runs in onResume, and is cleared right after.
     */
    public VivaTransactionDetails vivaDetails;


    /**
     * Orientation recorded before the small-screen portrait lock, or -1 when nothing was recorded;
     * onStop restores it only when it is zero or greater.
     */
    public int originalOrientation;

    /**
     * The three keys written here must match those read in onCreateView; a zero findocForOpen and
     * zero busDistribution open a new blank receipt.
     */
    public static ReceiptDetailsFragment newInstance(int orientation, int findocForOpen, int busDistribution) {
        Bundle args = new Bundle(2);
        args.putInt("orientation", orientation);
        args.putInt("findocForOpen", findocForOpen);
        args.putInt("busDistribution", busDistribution);
        ReceiptDetailsFragment fragment = new ReceiptDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fresh presenter with a new receipt, so any receipt loaded earlier is dropped before
     * the widgets are cleared; the views must already exist because every field is used without a
     * null check.
     */
    public final void resetForm() {
        presenter = new ReceiptPresenter(this, getActivity());
        presenter.prepareNewReceipt(true);
        // Reset fields

        referenceEdit.setText("");
        codeEdit.setText("");
        noteEdit.setText("");
        numberEdit.setText("");
        amountEdit.setText("");
        descriptionEdit.setText("");
        valueEdit.setText("");
        // Reset selections
        cashRadio.setChecked(true);
        // transferRadio is set last, so the form ends with transfer selected; when that changes
        // its checked state, onCheckedChanged hides the bank and cheque sections.
        transferRadio.setChecked(true);
        // Reset spinners
        bankSpinner.setSelection(0);
        bankAccountSpinner.setSelection(0);
        busunitSpinner.setSelection(0);


        // Locale.ROOT keeps the digits ASCII so that Integer.parseInt below can read every piece.
        String currentDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
        String[] dateParts = currentDate.split("/");

        // The pieces are day, month and year in that order; the month is reduced by one because
        // DatePicker months are zero-based, so a month written as 03 becomes 2.
        datePicker.init(Integer.parseInt(dateParts[2]),
                Integer.parseInt(dateParts[1]) - 1,
                Integer.parseInt(dateParts[0]),
                null);
    }

    // reprint == true hides the submit button, otherwise it is turned into a reprint button
    public final void lockFields(boolean reprint) {
        // Removing the key listener makes each text field read-only while its text stays visible;
        // clicks on radios and spinners are blocked in the same way below.
        amountEdit.setKeyListener(null);
        descriptionEdit.setKeyListener(null);
        valueEdit.setKeyListener(null);
        referenceEdit.setKeyListener(null);
        codeEdit.setKeyListener(null);
        noteEdit.setKeyListener(null);
        numberEdit.setKeyListener(null);
        cashRadio.setClickable(false);
        cardRadio.setClickable(false);
        transferRadio.setClickable(false);
        chequeRadio.setClickable(false);
        bankSpinner.setClickable(false);
        bankAccountSpinner.setClickable(false);
        busunitSpinner.setClickable(false);
        datePicker.setEnabled(false);
        calendarLayout.setEnabled(false);
        if (reprint) {
            submitButton.setVisibility(View.GONE);
        } else {
            submitButton.setText(getString(R.string.action_reprint_order));
            // In the locked, non-hidden case the submit button no longer posts a receipt; its
            // click listener is replaced so it prints the loaded receipt again.
            submitButton.setOnClickListener(v -> presenter.printReceipt(false));
        }
        hideKeyboard();
        amountEdit.clearFocus();
        descriptionEdit.clearFocus();
        valueEdit.clearFocus();
        referenceEdit.clearFocus();
        codeEdit.clearFocus();
        noteEdit.clearFocus();
        numberEdit.clearFocus();
    }

    public final void hideKeyboard() {
        // Also changes the activity window's soft input mode, so the keyboard stays hidden for
        // later focus changes in this activity, not only now.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager mgr =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (referenceEdit != null) {
            mgr.hideSoftInputFromWindow(referenceEdit.getWindowToken(), 0);
        }
        if (amountEdit != null) {
            // Dropping the focus listener also removes the select-all behaviour that onResume
            // attaches to the amount field when it prefills a balance.
            amountEdit.setOnFocusChangeListener(null);
            mgr.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
        }
        if (descriptionEdit != null) {
            descriptionEdit.setOnFocusChangeListener(null);
            mgr.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);
        }
        if (valueEdit != null) {
            valueEdit.setOnFocusChangeListener(null);
            mgr.hideSoftInputFromWindow(valueEdit.getWindowToken(), 0);
        }
        if (codeEdit != null) {
            mgr.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
        }

        // After onDestroyView getView returns null and getRootView throws; the empty catch skips
        // only this last hide step in that case.
        try {
            View mainView = getView();
            View focus = mainView.getRootView();
            if (focus != null) {
                mgr.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets the form, then fills the controller's receipt from one of two sources: a distribution
     * record when busdistribution is positive, otherwise the stored document with id findoc. It
     * then calls fillForm and decides whether the form stays editable.
     */
    public final void loadReceipt(int findoc, int busdistribution) {
        if (jobsParent != null) {
            jobsParent.scheduleRefresh();
        }
        resetForm();
        // Taken after resetForm because resetForm replaces the presenter; these locals point to
        // the new presenter, its fragment and its controller.
        ReceiptPresenter localPresenter = presenter; // local reference
        ReceiptDetailsFragment fragment = localPresenter.fragment;
        SoactionController soactionController = localPresenter.controller;

        if (busdistribution > 0) {
            BusDistribution busDistribution = new BusDistribution();
            try (OrdersDatabase dbHelper = OrdersDatabase.getInstance().awaitInstance()) {
                SQLiteDatabase db = dbHelper.db;
                String query = "select * from busdistribution where busdistribution = ?";
                try (Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(busdistribution)})) {
                    // When no row matches, the empty BusDistribution created above is kept and its
                    // values are used below.
                    if (cursor != null && cursor.moveToFirst()) {
                        busDistribution = new BusDistribution(
                                cursor.getInt(cursor.getColumnIndex("busDistribution")),
                                cursor.getInt(cursor.getColumnIndex("ccccbtabletrouteId")),
                                BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("amount"))),
                                cursor.getInt(cursor.getColumnIndex("busunitId")),
                                cursor.getInt(cursor.getColumnIndex("bankAccountId")),
                                cursor.getString(cursor.getColumnIndex("displayText"))
                        );
                    }
                }
            }

            int busunitId = busDistribution.getBusunitId();
            Busunits busunit = new Busunits();
            try (OrdersDatabase mCustomerDB = OrdersDatabase.getInstance().awaitInstance()) {
                SQLiteDatabase readDB = mCustomerDB.db;
                String query = "select * from busunits where busunits = ?";
                try (Cursor cursor = readDB.rawQuery(query, new String[]{String.valueOf(busunitId)})) {
                    if (cursor != null && cursor.moveToFirst()) {
                        // A missing unit row leaves an empty Busunits on the receipt instead of
                        // failing.
                        busunit = new Busunits(
                                cursor.getInt(cursor.getColumnIndex("busunits")),
                                cursor.getString(cursor.getColumnIndex("code")),
                                cursor.getString(cursor.getColumnIndex("name"))
                        );
                    }
                }
            }

            Receipt receipt = new Receipt();
            receipt.setBusunits(busunit);

            // A distribution opens as a new receipt with exactly one line of type 31, whose value
            // is the distribution amount and whose bank account is the distribution's account; the
            // list is wrapped so it cannot be changed afterwards.
            Trdflines line = new Trdflines();
            line.setLineval(busDistribution.getAmount().doubleValue());
            line.setType(31);
            line.setBankAccount(busDistribution.getBankAccountId());
            List<Trdflines> lines = new ArrayList<>(1);
            lines.add(line);
            receipt.setTrdflines(Collections.unmodifiableList(lines));

            soactionController.setReceipt(receipt);

        } else {
            Receipt receipt = new Receipt();
            Cursor cursor;

            // Document and unit are read in one left join, so a document without a matching unit
            // still yields a row with empty unit columns.
            String baseQuery = "select findoc, date, time, comments, aa, sended, busunits.busunits as busunits, busunits.code as busunitsCode, busunits.name as busunitsName from findoc left join busunits on findoc.busunits = busunits.busunits where findoc = ";
            cursor = OrdersDatabase.getInstance().open().rawQuery(baseQuery + findoc);

            if (cursor != null) {
                cursor.moveToFirst();

                // If several rows come back, each one overwrites the same receipt, so the last row
                // read is the one kept.
                while (!cursor.isAfterLast()) {
                    receipt.setFindoc(cursor.getInt(cursor.getColumnIndex("findoc")));
                    receipt.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    receipt.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    receipt.setComments(cursor.getString(cursor.getColumnIndex("comments")));
                    receipt.setFincode(cursor.getString(cursor.getColumnIndex("aa")));
                    // The sent flag is stored as an integer, and only the value 1 counts as sent.
                    receipt.setSended(cursor.getInt(cursor.getColumnIndex("sended")) == 1);
                    //SET BUSUNITS
                    Busunits busunits = new Busunits();
                    busunits.setBusunits(cursor.getInt(cursor.getColumnIndex("busunits")));
                    busunits.setCode(cursor.getString(cursor.getColumnIndex("busunitsCode")));
                    busunits.setName(cursor.getString(cursor.getColumnIndex("busunitsName")));
                    receipt.setBusunits(busunits);
                    cursor.moveToNext();
                }
                cursor.close();
            }

            // The database is closed before DaoReceipt reads the receipt lines for the same
            // document.
            OrdersDatabase.getInstance().close();
            receipt.setTrdflines(DaoReceipt.getTrdflines(findoc, false));
            soactionController.setReceipt(receipt);
        }


        // A receipt that carries a Viva transaction is both announced to the user here and forced
        // into locked mode below.
        boolean vivaUsed = ReceiptPresenter.hasVivaTransaction(soactionController.getReceipt());

        if (vivaUsed) {
            fragment.showMessage("Αυτή η είσπραξη δεν είναι επεξεργάσιμη γιατί περιέχει συναλλαγή μέσω Viva Wallet");
        }

        try {
            // A failure while filling the form is printed and otherwise ignored, so the lock step
            // below still runs.
            localPresenter.fillForm();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Apply form mode
        if (!localPresenter.forceReceiptEdit || soactionController.getReceipt().isSended() || vivaUsed) {
            int reprintMode = localPresenter.reprintMode;
            boolean editable = reprintMode == 0 ||
                    (reprintMode == 1 && soactionController.getReceipt().isSended());
            fragment.lockFields(editable);
        }
    }

    /**
     * Shows nothing when the fragment is detached or the receipt container view is not on screen.
     */
    public final void showMessage(String text) {
        if (getActivity() != null && getActivity().findViewById(R.id.receipt_fragment) != null) {
            messageHelper.showSnackbar(getActivity().findViewById(R.id.receipt_fragment), text, 0);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // A null parent casts without error and also leaves jobsParent null; only a parent of
            // another type raises the exception.
            this.jobsParent = (FragmentJobsMain) getParentFragment();
        } catch (ClassCastException e) {
            this.jobsParent = null;
        }
    }

    /**
     * Only the transfer and cheque radios register this listener, and events for a radio becoming
     * unchecked are ignored. Cheque shows the bank and cheque-data sections, transfer hides both,
     * and cash or card leave them as they are.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == chequeRadio.getId() && isChecked) {
            this.bankLayout.setVisibility(View.VISIBLE);
            this.chequeLayout.setVisibility(View.VISIBLE);
        } else if (buttonView.getId() == transferRadio.getId() && isChecked) {
            this.bankLayout.setVisibility(View.GONE);
            this.chequeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.layout_calendar) {
            // The date picker dialog opens only when the presenter allows date editing; otherwise
            // a click on the date row does nothing.
            if (presenter.forceDateEdit) {
                View calendarWrapper = View.inflate(getActivity(), R.layout.item_calendar, null);
                AlertDialog.Builder calendarWrapperBuilder = new AlertDialog.Builder(getContext());
                calendarWrapperBuilder.setView(calendarWrapper);
                calendarWrapperBuilder.setCancelable(true);
                AlertDialog calendarWrapperDialog = calendarWrapperBuilder.create();
                calendarWrapperDialog.show();
                // Width and height are applied after show because the dialog's window attributes
                // take effect only once it exists; this stretches the calendar to full width.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(calendarWrapperDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                calendarWrapperDialog.getWindow().setAttributes(lp);
                CalendarView calendarView = (CalendarView) calendarWrapperDialog.findViewById(R.id.calendar_approachingcalendarfragment);
                calendarView.setOnDateChangeListener(new CalendarDateListener(this,0));
                // The shown date text is in dd/MM/yyyy form, so the pieces are split and placed
                // into a Calendar at midnight to preselect that day; the month is again reduced by
                // one for Calendar.
                String date = this.dateText.getText().toString();
                String[] dateParts = date.split("/");
                Calendar calendarCurrentDate = Calendar.getInstance();
                calendarCurrentDate.set(Integer.parseInt(dateParts[2]), Integer.parseInt(dateParts[1]) - 1, Integer.parseInt(dateParts[0]),
                        0, 0, 0);
                calendarView.setDate(calendarCurrentDate.getTimeInMillis());
            }
        } else if (id == R.id.button_postreceipt) {
            amountEdit.clearFocus();
            valueEdit.clearFocus();
            descriptionEdit.clearFocus();
            // A submit is refused only when amount, description and reference are all empty, the
            // same three fields watched by the text watcher set in onCreateView; any one of them
            // filled is enough to reach the confirmation.
            if (TextUtils.isEmpty(amountEdit.getText().toString()) &&
                    TextUtils.isEmpty(descriptionEdit.getText().toString()) &&
                    TextUtils.isEmpty(referenceEdit.getText().toString())) {
                // With the Material Snackbar, a duration value of 0 is its long display length.
                Snackbar.make(view, view.getResources().getText(R.string.snackbar_emptyreceiptmessage), 0).show();
            } else {
                hideKeyboard();
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(getActivity());
                String message = getString(R.string.dialog_deliverreceiptmessage);
                confirmBuilder.setMessage(message);
                // The dialog cannot be dismissed by tapping outside it, so the user must choose
                // submit, which goes to DialogClickListener with code 2, or cancel, which does
                // nothing.
                confirmBuilder.setCancelable(false);
                confirmBuilder.setPositiveButton(getString(R.string.generic_submitbutton),
                        new DialogClickListener(this, 2));
                confirmBuilder.setNegativeButton(getString(R.string.generic_cancelbutton), null);
                confirmBuilder.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int findoc = 0, orientation = 0, busdistribution = 0;
        // Arguments are read only when no presenter exists yet; when the same instance builds its
        // view again, findoc and busdistribution stay 0 and the existing receipt is kept instead
        // of being reloaded.
        if (args != null && presenter == null) {
            findoc = args.getInt("findocForOpen", 0);
            orientation = args.getInt("orientation", 0);
            busdistribution = args.getInt("busDistribution", 0);
            presenter = new ReceiptPresenter(this, getActivity());
        }

        // Passes false where resetForm passes true.
        presenter.prepareNewReceipt(false);
        this.originalOrientation = -1;
        if (savedInstanceState != null) {
            vivaHandled = savedInstanceState.getBoolean("vivaHandled", false);
        }
        this.jobsViewModel = (JobsViewModel) new ViewModelProvider(getActivity()).get(JobsViewModel.class);
        // Screens under 5.5 inches use the standard layout and may be locked to portrait; larger
        // screens in jobs mode 4 pick the orientation from the argument; all others use the
        // standard layout with no orientation change.
        if (OrdersHelper.getScreenDiagonalInches(getActivity()) < 5.5) {
            this.rootView = inflater.inflate(R.layout.fragment_receiptdetails, container, false);
            if (getActivity() instanceof ActivityFindocsList) {
                // The current orientation is recorded only inside ActivityFindocsList, so onStop
                // restores it only there.
                this.originalOrientation = getResources().getConfiguration().orientation;
            }
            if (OrdersHelper.lockOrientationIfNeeded(getActivity())) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (this.jobsViewModel.mode == 4) {
            if (orientation == 0) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                this.rootView = inflater.inflate(R.layout.fragment_receiptdetails, container, false);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                this.rootView = inflater.inflate(R.layout.fragment_receiptdetails_portrait, container, false);
            }
        } else {
            this.rootView = inflater.inflate(R.layout.fragment_receiptdetails, container, false);
        }
        if (jobsParent != null) {
            // The drawer's edit-receipt item is shown only when the view model's initial index is
            // 0.
            boolean isLeading = (jobsViewModel.initialIndex == 0);
            ((NavigationView) jobsParent.binding.navigationView).getMenu()
                    .findItem(R.id.item_drawer_edit_receipt)
                    .setVisible(isLeading);

        }
        this.tabHost = this.rootView.findViewById(android.R.id.tabhost);
        this.tabHost.setup();
        TabHost.TabSpec spec1 = this.tabHost.newTabSpec("Tab1");
        spec1.setIndicator(getString(R.string.receiptdetails_formtitle), null);
        spec1.setContent(R.id.receiptdetails_formwrapper);
        this.tabHost.addTab(spec1);
        TabHost.TabSpec spec2 = this.tabHost.newTabSpec("Tab2");
        spec2.setIndicator(getString(R.string.label_browseproducts), null);
        spec2.setContent(R.id.receiptdetails_browseproductswrapper);
        this.tabHost.addTab(spec2);
        TabHost.TabSpec spec3;
        ScrollView viva = this.rootView.findViewById(R.id.receiptdetails_vivafragment);
        // A third pay tab is added only when the presenter reports more than zero credit cards;
        // otherwise its content view is hidden, and the loop below restyles only the tabs that
        // were added.
        if (presenter.creditCards > 0) {
            viva.setVisibility(View.VISIBLE);
            spec3 = this.tabHost.newTabSpec("Tab3");
            spec3.setIndicator(getString(R.string.tab_pay), null);
            spec3.setContent(R.id.receiptdetails_vivafragment);
            this.tabHost.addTab(spec3);
        } else {
            viva.setVisibility(View.GONE);
        }
        for (int i = 0; i < this.tabHost.getTabWidget().getTabCount(); i++) {
            TextView tv = this.tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_secondary));
        }
        this.tabHost.setOnTabChangedListener(new TabChangeListener(this));
        this.messageHelper = new DialogUtils(getActivity());
        this.titleText = this.rootView.findViewById(R.id.text_receiptdetailstitle);
        this.subtitleText = this.rootView.findViewById(R.id.text_receiptdetailssubtitle);
        this.balanceText = this.rootView.findViewById(R.id.text_receiptdetailsbalance);
        this.dueText = this.rootView.findViewById(R.id.text_receiptdetailsdue);
        this.branchDueText = this.rootView.findViewById(R.id.text_receiptdetailsbranchdue);
        this.dateText = this.rootView.findViewById(R.id.text_book_date);
        this.fincodeText = this.rootView.findViewById(R.id.text_redeemcode);
        // Shows the number of whatever receipt the presenter holds at this point, which may be
        // blank for a new receipt.
        this.fincodeText.setText(this.presenter.controller.getReceipt().getFincode());
        this.amountEdit = this.rootView.findViewById(R.id.edit_booked_amount);
        this.descriptionEdit = this.rootView.findViewById(R.id.edit_booked_description);
        this.valueEdit = this.rootView.findViewById(R.id.edit_booked_value);
        this.referenceEdit = this.rootView.findViewById(R.id.edit_booked_reference);
        Calendar calendarCurrentDate = Calendar.getInstance();
        DateFormat bookDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        String bookDateString = bookDateFormat.format(calendarCurrentDate.getTime());
        // The date label starts at today in the same dd/MM/yyyy form that onClick later parses.
        this.dateText.setText(bookDateString);
        this.codeEdit = this.rootView.findViewById(R.id.edit_booked_code);
        this.datePicker = this.rootView.findViewById(R.id.datepicker);
        this.paymentTypeGroup = this.rootView.findViewById(R.id.radio_paymenttypes);
        this.cashRadio = this.rootView.findViewById(R.id.radio_paymenttype_cash);
        this.cardRadio = this.rootView.findViewById(R.id.radio_paymenttype_card);
        this.transferRadio = this.rootView.findViewById(R.id.radio_paymenttype_transfer);
        this.transferRadio.setOnCheckedChangeListener(this);
        this.chequeRadio = this.rootView.findViewById(R.id.radio_paymenttype_cheque);
        this.chequeRadio.setOnCheckedChangeListener(this);
        this.directionGroup = this.rootView.findViewById(R.id.radio_paymenttypes_direction);
        this.bankLayout = this.rootView.findViewById(R.id.wrapper_bank);
        this.chequeLayout = this.rootView.findViewById(R.id.wrapper_chequedata);
        this.calendarLayout = this.rootView.findViewById(R.id.layout_calendar);
        this.calendarLayout.setOnClickListener(this);
        this.noteEdit = this.rootView.findViewById(R.id.edit_note);
        this.numberEdit = this.rootView.findViewById(R.id.edit_booked_number);
        this.bankSpinner = this.rootView.findViewById(R.id.spinner_banks);
        this.bankAccountSpinner = this.rootView.findViewById(R.id.spinner_bankaccounts);
        this.busunitSpinner = this.rootView.findViewById(R.id.spinner_busunit);
        this.submitButton = this.rootView.findViewById(R.id.button_postreceipt);
        this.submitButton.setOnClickListener(this);
        this.submitButton.setVisibility(View.VISIBLE);
        this.totalText = this.rootView.findViewById(R.id.text_booked_total);
        this.totalText.setText(getString(R.string.generic_totallabel) + " 0 €");
        // A single watcher instance with code 3 is shared by the three fields that the submit
        // check reads.
        TextWatcher authenticationFormWatcher = new ConfigurableTextWatcher(this, 3);
        this.amountEdit.addTextChangedListener(authenticationFormWatcher);
        this.referenceEdit.addTextChangedListener(authenticationFormWatcher);
        this.descriptionEdit.addTextChangedListener(authenticationFormWatcher);
        List<String> bankList = new ArrayList<>();
        // The bank list starts with a prompt entry, so spinner position i + 1 stands for
        // banks.get(i); the bank account and unit lists below have no prompt, so their positions
        // match the list indexes directly.
        bankList.add(getString(R.string.generic_pickbankcaption));
        List<Bank> banks = this.presenter.banks;
        // A missing list is treated as empty, leaving only the prompt in the bank spinner and
        // empty account and unit spinners.
        if (banks == null) banks = new ArrayList<>();
        for (int i = 0; i < banks.size(); i++) {
            bankList.add(banks.get(i).getCode() + " | " + banks.get(i).getName());
        }
        ArrayAdapter<String> bankListSpinnerArrayAdapter = new ArrayAdapter<>(getContext(),
                R.layout.item_spinneritem, bankList);
        this.bankSpinner.setAdapter(bankListSpinnerArrayAdapter);
        List<String> bankAccountList = new ArrayList<>();
        List<BankAccount> bankAccounts = this.presenter.bankAccounts;
        if (bankAccounts == null) bankAccounts = new ArrayList<>();
        for (int i = 0; i < bankAccounts.size(); i++) {
            bankAccountList.add(bankAccounts.get(i).getName() + " | " + bankAccounts.get(i).getCode());
        }
        ArrayAdapter<String> bankAccountListSpinnerArrayAdapter = new ArrayAdapter<>(getContext(),
                R.layout.item_spinneritem, bankAccountList);
        this.bankAccountSpinner.setAdapter(bankAccountListSpinnerArrayAdapter);
        List<String> busunitsList = new ArrayList<>();
        List<Busunits> busunits = this.presenter.businessUnits;
        if (busunits == null) busunits = new ArrayList<>();
        for (int i = 0; i < busunits.size(); i++) {
            busunitsList.add(busunits.get(i).getName() + " | " + busunits.get(i).getCode());
        }
        ArrayAdapter<String> busunitsListSpinnerArrayAdapter = new ArrayAdapter<>(getContext(),
                R.layout.item_spinneritem, busunitsList);
        this.busunitSpinner.setAdapter(busunitsListSpinnerArrayAdapter);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Either argument being positive loads that receipt; otherwise a receipt already held by
        // the controller with a stored id gets the same lock rule as loadReceipt without being
        // read again.
        if (findoc > 0 || busdistribution > 0) {
            loadReceipt(findoc, busdistribution);
        } else {
            if (presenter.controller.getReceipt() != null
                    && presenter.controller.getReceipt().getFindoc() > 0) {
                boolean vivaUsed = ReceiptPresenter.hasVivaTransaction(presenter.controller.getReceipt());
                // Apply form mode
                if (!presenter.forceReceiptEdit
                        || presenter.controller.getReceipt().isSended() || vivaUsed) {
                    int reprintMode = presenter.reprintMode;
                    boolean editable = reprintMode == 0 ||
                            (reprintMode == 1 && presenter.controller.getReceipt().isSended());
                    presenter.fragment.lockFields(editable);
                }
            }
        }

        return this.rootView;
    }

    /**
     * Clears every view reference so the fragment holds no views after they are torn down; the
     * presenter, view model and Viva launcher are kept and reused if the view is built again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.tabHost = null;
        this.amountEdit = null;
        this.referenceEdit = null;
        this.codeEdit = null;
        this.noteEdit = null;
        this.valueEdit = null;
        this.descriptionEdit = null;
        this.numberEdit = null;
        this.fincodeText = null;
        this.totalText = null;
        this.dateText = null;
        this.titleText = null;
        this.subtitleText = null;
        this.balanceText = null;
        this.dueText = null;
        this.branchDueText = null;
        this.datePicker = null;
        this.paymentTypeGroup = null;
        this.directionGroup = null;
        this.cashRadio = null;
        this.cardRadio = null;
        this.transferRadio = null;
        this.chequeRadio = null;
        this.bankLayout = null;
        this.calendarLayout = null;
        this.chequeLayout = null;
        this.submitButton = null;
        this.bankSpinner = null;
        this.bankAccountSpinner = null;
        this.busunitSpinner = null;
        this.rootView = null;
    }

    @Override
    public void onDetach() {
        jobsParent = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balances are reloaded on each resume, before the amount prefill below reads them.
        presenter.loadBalances();
        ReceiptPresenter localPresenter = presenter; // local reference
        SoactionController soactionController = localPresenter.controller;
        ReceiptDetailsFragment fragment = localPresenter.fragment;

        // Prefill happens only for a new receipt, one with document id 0, and only when the
        // presenter asks for a balance to be shown.
        if (localPresenter.showLbalance && soactionController.getReceipt().getFindoc() == 0) {
            String stringValue;
            // trdrLbal uses the general balance, branchLbal uses the branch balance when the
            // controller works on a branch and the general one otherwise, demandBal uses the
            // customer debt, and any other type falls back to the branch debt. Each minus sign is
            // removed, so -125.40 is entered as 125.40.
            if (localPresenter.lbalanceType.equalsIgnoreCase("trdrLbal")) {
                stringValue = localPresenter.generalBalance.replace("-", "");
            } else if (localPresenter.lbalanceType.equalsIgnoreCase("branchLbal")) {
                if (!soactionController.isTrdbranch()) {
                    stringValue = localPresenter.generalBalance.replace("-", "");
                } else {
                    stringValue = localPresenter.branchBalance.replace("-", "");
                }
            } else if (localPresenter.lbalanceType.equalsIgnoreCase("demandBal")) {
                stringValue = localPresenter.customerDebt.replace("-", "");
            } else {
                stringValue = localPresenter.branchDebt.replace("-", "");
            }

            fragment.amountEdit.setText(stringValue);
            // Selecting all on focus lets the user overwrite the suggested amount by typing; the
            // focus listener given code 0 is later removed by hideKeyboard.
            fragment.amountEdit.setSelectAllOnFocus(true);
            fragment.amountEdit.setOnFocusChangeListener(new FocusChangeListener(fragment,0));
        }

        Intent intent = getActivity().getIntent();
        Uri uri = intent.getData();
        // A result from the Viva payment app arrives as the activity intent's data URI, and only
        // the receipt-result host is handled here; this relies on vivaHelper having been created
        // in onViewCreated, which runs before onResume.
        if (uri != null && !vivaHandled) {
            if (uri.getHost().equals("receipt-result")) {
                vivaHelper.parseCallbackParams(uri);

                amountEdit.clearFocus();
                valueEdit.clearFocus();
                descriptionEdit.clearFocus();

                // Only the status value success saves the receipt; any other value shows a retry
                // message and leaves vivaHandled false, so the same URI is checked again on the
                // next resume.
                if ("success".equals(uri.getQueryParameter("status"))) {
                    // vivaDetails is set before saveReceipt runs and cleared right after, so it
                    // holds values only during that save.
                    vivaDetails = vivaHelper.parseTransactionDetails(uri);
                    presenter.saveReceipt();
                    vivaHandled = true;
                    vivaDetails = null;
                } else {
                    showMessage("Η συναλλαγή απέτυχε, προσπαθήστε ξανά");
                }

            }

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView, so a recreated fragment does not save the same Viva payment
        // twice.
        outState.putBoolean("vivaHandled", vivaHandled);
    }

    @Override
    public void onStop() {
        // Restores only what onCreateView recorded: a recorded portrait becomes sensor portrait,
        // landscape becomes sensor landscape, any other recorded value becomes free sensor
        // rotation, and -1 means no change.
        if (getActivity() instanceof ActivityFindocsList) {
            if (originalOrientation >= 0) {
                if (originalOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else if (originalOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }

        hideKeyboard();

        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Created once the view exists, so the launcher is ready before onResume handles a payment
        // result.
        this.vivaHelper = new VivaPaymentLauncher(getContext(), 1);
    }
}
