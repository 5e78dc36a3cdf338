/*
 * Shows one customer's details in text fields and lets the user dial either phone number or start
 * an email to the customer. A CustomerShowPresenter is created with the view and fills the screen
 * by calling back fillCustomerScreen, showSnackBar and toggleNavStartCrmItem; onResume asks it to
 * refresh every time the fragment comes back. When a branch is enabled, most contact fields take
 * the branch value if it holds a usable value and fall back to the customer's otherwise. The host
 * triggers navigation through the public navClick methods. onDestroyView drops the views and the
 * presenter, so the next onCreateView binds a fresh presenter to the new views.
 */
package com.erp.orders.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.erp.orders.R;
import com.erp.orders.activities.ActivityMaps;
import com.erp.orders.entity.Trdbranch;
import com.erp.orders.entity.Trdr;
import com.erp.orders.interfaces.CustomerShowInterface;
import com.erp.orders.interfaces.JobsFragmentToActivityInterface;
import com.erp.orders.misc.GeneralFunctions;
import com.erp.orders.misc.MyDialog;
import com.erp.orders.presenter.CustomerShowPresenter;
import com.google.android.material.snackbar.Snackbar;

public class FragmentCustomerShow extends Fragment
        implements CustomerShowInterface.View {
    /**
     * Taken from the parent fragment, not the activity; it is null when there is no parent or the
     * parent does not implement the interface, so its use is null-checked.
     */
    private JobsFragmentToActivityInterface activityInterface;
    /**
     * Null before onCreateView and after onDestroyView; every public method that uses it checks
     * for null first.
     */
    private CustomerShowPresenter presenter;
    private MyDialog myDialog;

    private EditText etGeneralBal, etAfm,
            etPhone1, etPhone2, etAddress,
            etPayment, etShipment, etEmail,
            etPlafon, etCity, etIrsdata,
            etBranchBal,
            etDemandBal,
            etDemandBalBranch,
            etFld1, etFld2, etFld3, etFld4, etFld5;

    /**
     * The Bundle is empty but not null, and onCreateView only builds the presenter when
     * getArguments() is non-null.
     */
    public static FragmentCustomerShow newInstance() {
        FragmentCustomerShow fragment = new FragmentCustomerShow();
        Bundle args = new Bundle(1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_show, container, false);

        // An instance created without arguments never gets a presenter, so refreshes and
        // navClickCustomerMoves do nothing for it.
        if (getArguments() != null && presenter == null)
            presenter = new CustomerShowPresenter(this, getActivity());

        myDialog = new MyDialog(getActivity());

        initializeViews(view);

        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so data changed on another screen shows up on return.
        this.refreshScreen();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Casting a null parent yields null without throwing, so only a parent of the wrong
            // type reaches the catch.
            activityInterface = (JobsFragmentToActivityInterface) getParentFragment();
        } catch (ClassCastException e) {
            activityInterface = null;
        }

        setHasOptionsMenu(true);
    }

    @Override
    public void onDetach() {
        activityInterface = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the references lets the destroyed view hierarchy be collected; initializeViews
        // assigns them again with the next view.
        etGeneralBal = etAfm = etPhone1 = etPhone2 = etAddress =
                etBranchBal = etFld1 = etFld2 = etFld3 = etFld4 = etFld5 =
                        etIrsdata = etPayment = etShipment = etEmail = etPlafon =
                                etDemandBal = etDemandBalBranch = etCity = null;

        // Forces onCreateView to build a new presenter bound to the new views.
        presenter = null;
    }

    /**
     * Every branch access sits behind branchEnable in a short-circuit && or an if, so branch is
     * never read and may be null when branchEnable is false.
     */
    @Override
    public void fillCustomerScreen(Trdr customer, Trdbranch branch, boolean branchEnable) {
        // Each balance is the sum of two getters turned into a String; the last formatBalance
        // argument (0 to 3) differs for each of the four balance fields.
        etGeneralBal.setText(GeneralFunctions.formatBalance(getContext(), String.valueOf(customer.getLbal() + customer.getTbal()), 0));

        etDemandBal.setText(GeneralFunctions.formatBalance(getContext(), String.valueOf(customer.getDbal() + customer.getTbal()), 2));

        // When branches are disabled, the branch balance fields are not touched and keep whatever
        // text they had.
        if (branchEnable) {
            etBranchBal.setText(GeneralFunctions.formatBalance(getContext(), String.valueOf(branch.getLbal() + branch.getTbal()), 1));

            etDemandBalBranch.setText(GeneralFunctions.formatBalance(getContext(), String.valueOf(branch.getDbal() + branch.getTbal()), 3));
        }

        etAfm.setText(customer.getAfm());

        // The branch value wins only if isTextFieldValueValid accepts it; for example, a branch
        // phone of "0" makes the customer's phone show instead.
        etPhone1.setText(branchEnable && isTextFieldValueValid(branch.getPhone1()) ?
                branch.getPhone1() : customer.getPhone1());
        etPhone2.setText(branchEnable && isTextFieldValueValid(branch.getPhone2()) ?
                branch.getPhone2() : customer.getPhone2());

        etAddress.setText(branchEnable && isTextFieldValueValid(branch.getAddress()) ?
                branch.getAddress() : customer.getAddress());

        etIrsdata.setText(branchEnable && isTextFieldValueValid(branch.getIrsdata()) ?
                branch.getIrsdata() : customer.getIrsdata());

        // Payment and shipment are chosen by a code above zero rather than by text, and the name
        // of the chosen object is shown.
        etPayment.setText((branchEnable && branch.getPayment().getPayment() > 0 ?
                branch.getPayment() : customer.getPayment()).getName());

        etShipment.setText((branchEnable && branch.getShipment().getShipemnt() > 0 ?
                branch.getShipment() : customer.getShipment()).getName());

        etEmail.setText(branchEnable && isTextFieldValueValid(branch.getEmail()) ?
                branch.getEmail() : customer.getEmail());

        etCity.setText(branchEnable && isTextFieldValueValid(branch.getCity()) ?
                branch.getCity() : customer.getCity());

        // The credit-limit value and the AFM field always come from the customer, never from the
        // branch.
        etPlafon.setText(String.valueOf(customer.getPlafon()));


        etFld1.setText(branchEnable && isTextFieldValueValid(branch.getTrdbranchFld1()) ?
                branch.getTrdbranchFld1() : customer.getTrdrFld1());
        etFld2.setText(branchEnable && isTextFieldValueValid(branch.getTrdbranchFld2()) ?
                branch.getTrdbranchFld2() : customer.getTrdrFld2());
        etFld3.setText(branchEnable && isTextFieldValueValid(branch.getTrdbranchFld3()) ?
                branch.getTrdbranchFld3() : customer.getTrdrFld3());
        etFld4.setText(branchEnable && isTextFieldValueValid(branch.getTrdbranchFld4()) ?
                branch.getTrdbranchFld4() : customer.getTrdrFld4());
        etFld5.setText(branchEnable && isTextFieldValueValid(branch.getTrdbranchFld5()) ?
                branch.getTrdbranchFld5() : customer.getTrdrFld5());

        // Called only after all four balance fields have their text.
        GeneralFunctions.toggleCustomerBalances(etGeneralBal, etBranchBal, etDemandBal, etDemandBalBranch);

        // Runs after the custom fields are filled, so it works on their final text.
        GeneralFunctions.formatEditTextToUrl(etFld1, "", getContext());
        GeneralFunctions.formatEditTextToUrl(etFld2, "", getContext());
        GeneralFunctions.formatEditTextToUrl(etFld3, "", getContext());
        GeneralFunctions.formatEditTextToUrl(etFld4, "", getContext());
        GeneralFunctions.formatEditTextToUrl(etFld5, "", getContext());
    }

    @Override
    public void showSnackBar(String message) {
        // The snackbar is anchored to the activity's main_content view; requireActivity throws if
        // the fragment is detached.
        myDialog.showSnackbar(requireActivity().findViewById(R.id.main_content),
                message, Snackbar.LENGTH_LONG);
    }

    @Override
    public void toggleNavStartCrmItem(boolean show) {
        if (activityInterface != null)
            activityInterface.toggleNavStartCrmItem(show);
    }

    /**
     * The button listeners read the phone and email fields at click time, so they act on whatever
     * the screen currently shows.
     */
    private void initializeViews(View view) {
        etGeneralBal = view.findViewById(R.id.etGeneralBal);
        etAfm = view.findViewById(R.id.etAfm);
        etPhone1 = view.findViewById(R.id.etPhone1);
        etPhone2 = view.findViewById(R.id.etPhone2);
        etAddress = view.findViewById(R.id.etAddress);
        etPayment = view.findViewById(R.id.etPayment);
        etShipment = view.findViewById(R.id.etShipment);
        etEmail = view.findViewById(R.id.etEmail);
        etPlafon = view.findViewById(R.id.etPlafon);
        etCity = view.findViewById(R.id.etCity);
        etIrsdata = view.findViewById(R.id.etIrsdata);
        etBranchBal = view.findViewById(R.id.etBranchBal);
        etDemandBal = view.findViewById(R.id.etDemandBal);
        etDemandBalBranch = view.findViewById(R.id.etDemandBalBranch);
        etFld1 = view.findViewById(R.id.etTrdrFld1);
        etFld2 = view.findViewById(R.id.etTrdrFld2);
        etFld3 = view.findViewById(R.id.etTrdrFld3);
        etFld4 = view.findViewById(R.id.etTrdrFld4);
        etFld5 = view.findViewById(R.id.etTrdrFld5);

        Button btCallPhone1 = view.findViewById(R.id.btCallPhone1);
        btCallPhone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(etPhone1.getText().toString());
            }
        });

        Button btCallPhone2 = view.findViewById(R.id.btCallPhone2);
        btCallPhone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(etPhone2.getText().toString());
            }
        });

        Button btSendEmail = view.findViewById(R.id.btSendEmail);
        btSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEmailApp(etEmail.getText().toString());
            }
        });
    }

    /**
     * Public so the host can force a reload; it does nothing while there is no presenter.
     */
    public void refreshScreen() {
        if (presenter != null)
            presenter.refreshCustomerScreen();
    }

    /**
     * Returns false when there is no presenter, telling the caller that nothing was started.
     */
    public boolean navClickCustomerMoves() {
        if (presenter != null) {
            startActivity(presenter.getCustomerMovesIntent());
            return true;
        }

        return false;
    }

    public void navClickMap() {
        Intent intent = new Intent(getActivity(), ActivityMaps.class);
        startActivity(intent);
    }

    public void navClickRefreshPrcrdata() {
        if (presenter != null)
            presenter.refreshPrcrdata();
    }

    /**
     * Dashes and spaces are removed before the length check; for example "210-123 4567" becomes
     * "2101234567", which has 10 characters and passes. Returns true once the number is accepted,
     * even if no dialer could be started.
     */
    private boolean callPhone(String phone) {
        phone = phone.trim().replace("-", "").replace(" ", "");
        if (!TextUtils.isEmpty(phone) && phone.length() >= 10) {
            try {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the fixed "+30" is
                // always placed before the cleaned digits.
                callIntent.setData(Uri.parse("tel:" + "+30" + phone));
                startActivity(callIntent);
            } catch (Exception ex) {
                showSnackBar("Δεν υπάρχει δυνατότητα τηλεφωνικών κλήσεων στη συσκευή.");
            }
            return true;
        } else {
            showSnackBar("Το νούμερο του πελάτη δεν είναι σωστό");
            return false;
        }
    }

    /**
     * Returns false only for an empty address after all spaces are removed; otherwise it returns
     * true, even when no mail app is found.
     */
    private boolean openEmailApp(String email) {
        email = email.trim().replace(" ", "");
        if (TextUtils.isEmpty(email)) {
            showSnackBar("Ο πελάτης δεν έχει email");
            return false;
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type with a chooser offers only apps that handle email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(Intent.createChooser(emailIntent, "Αποστολή e-mail..."));
        } catch (ActivityNotFoundException ex) {
            showSnackBar("Δεν υπάρχει εγκατεστημένο πρόγραμμα αποστολής email");
        }
        return true;
    }

    /**
     * Null, empty, "1" and "0" all count as no value, so the caller falls back to the customer's
     * field.
     */
    private boolean isTextFieldValueValid(String textValue) {
        return !TextUtils.isEmpty(textValue) && !textValue.equals("1") && !textValue.equals("0");
    }
}
