/*
 * Shows one customer's details in a form and refreshes them from the database each time the
 * fragment resumes. onCreateView binds every field, creates a CustomerShowPresenter with its own
 * SoactionController only when arguments were supplied, and wires the two call buttons and the map
 * button to ActionClickListener. refreshCustomerInfo reloads the current customer through that
 * controller and fills the fields, taking a branch value over the customer's own where a branch
 * exists and the branch value is set. It also counts question records to show or hide a menu item
 * in the parent FragmentJobsMain. onDestroyView drops the field references and the presenter, so
 * nothing refreshes until a new view rebuilds them.
 */
package com.erp.orders.fragments;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.erp.orders.R;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.Trdbranch;
import com.erp.orders.entity.Trdr;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.presenter.CustomerShowPresenter;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import database.OrdersDatabase;

import java.util.ArrayList;

public class CustomerInfoFragment extends Fragment {
    // fragment that contains the Customers information layout
    public EditText creditBalance, phone1Field, phone2Field, afmField,
            addressField, irsDataField, paymentMethod, shipmentMethod, email, city,
            creditLimit, debitBalance, branchDebitBalance, extraField1, extraField2,
            extraField3, extraField4, extraField5, branchCreditBalance;
    /**
     * Null when the fragment was created without arguments; refreshCustomerInfo then does nothing.
     */
    public CustomerShowPresenter customerPresenter;
    /**
     * Set in onAttach; null when the parent fragment is absent or not a FragmentJobsMain.
     */
    public FragmentJobsMain jobsParentFragment;
    public DialogUtils messageHelper;

    /**
     * Trims the number and strips dashes and spaces, then opens the dialer with +30 in front; for
     * example "69 1234-5678" becomes "6912345678" (10 characters) and is dialled as
     * "tel:+306912345678". Anything empty or shorter than 10 characters after cleaning only shows
     * a message. ACTION_DIAL only fills in the dialer, and any exception from starting it, such as
     * a device with no dialer, is shown as a message.
     */
    public static void dialPhone(CustomerInfoFragment fragment, String phone) {
        String cleanPhone = phone.trim().replace("-", "").replace(" ", "");
        if (TextUtils.isEmpty(cleanPhone) || cleanPhone.length() < 10) {
            fragment.showMessage("Το νούμερο του πελάτη δεν είναι σωστό");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:+30" + cleanPhone));
            fragment.startActivity(intent);
        } catch (Exception exp) {
            fragment.showMessage("Δεν υπάρχει δυνατότητα τηλεφωνικών κλήσεων στην συσκευή.");
        }
    }

    /**
     * False for null, empty, "1" or "0", so a branch field holding "0" falls back to the
     * customer's value.
     */
    public static boolean hasValue(String input) {
        return !TextUtils.isEmpty(input) && !input.equals("1") && !input.equals("0");
    }

    /**
     * Re-initialises the controller with the customer's and branch's current ids so the data read
     * afterwards is fresh. The fields it writes belong to the presenter's fragment.
     */
    public final void refreshCustomerInfo() {
        CustomerShowPresenter presenter = this.customerPresenter;
        if (presenter != null) {
            SoactionController controller = presenter.soactionController;
            // reload the current customer and display its data
            controller.initCustomer(controller.getCustomer().getTrdr().getTrdr(),
                    controller.getCustomer().getTrdbranch().getTrdbranch());
            CustomerInfoFragment fragment = presenter.fragment;
            Trdr trdr = controller.getCustomer().getTrdr();
            Trdbranch trdbranch = controller.getCustomer().getTrdbranch();
            boolean hasBranch = controller.isTrdbranch();
            boolean hasRecords = false;
            // Credit is tbal + lbal and debit is tbal + dbal; the sum is passed as a string,
            // together with label mode 0 to 3, to OrdersHelper.formatBalanceLabel.
            fragment.creditBalance.setText(OrdersHelper.formatBalanceLabel(0, fragment.getContext(),
                    String.valueOf(trdr.getTbal() + trdr.getLbal())));
            fragment.debitBalance.setText(OrdersHelper.formatBalanceLabel(2, fragment.getContext(),
                    String.valueOf(trdr.getTbal() + trdr.getDbal())));
            // Without a branch, the branch balance fields are not written and keep whatever text
            // they already had.
            if (hasBranch) {
                fragment.branchCreditBalance.setText(OrdersHelper.formatBalanceLabel(1, fragment.getContext(),
                        String.valueOf(trdbranch.getTbal() + trdbranch.getLbal())));
                fragment.branchDebitBalance.setText(OrdersHelper.formatBalanceLabel(3, fragment.getContext(),
                        String.valueOf(trdbranch.getTbal() + trdbranch.getDbal())));
            }
            fragment.afmField.setText(trdr.getAfm());
            // Each field uses the branch value only when a branch exists and hasValue accepts it;
            // otherwise it uses the customer's value.
            fragment.phone1Field.setText(hasBranch && hasValue(trdbranch.getPhone1()) ? trdbranch.getPhone1() : trdr.getPhone1());
            fragment.phone2Field.setText(hasBranch && hasValue(trdbranch.getPhone2()) ? trdbranch.getPhone2() : trdr.getPhone2());
            fragment.addressField.setText(hasBranch && hasValue(trdbranch.getAddress()) ? trdbranch.getAddress() : trdr.getAddress());
            fragment.irsDataField.setText(hasBranch && hasValue(trdbranch.getIrsdata()) ? trdbranch.getIrsdata() : trdr.getIrsdata());
            // Payment and shipment take the branch object only when its id is above 0; otherwise
            // they use the customer's, and the chosen object's name is shown.
            fragment.paymentMethod.setText((hasBranch && trdbranch.getPayment().getPayment() > 0 ? trdbranch.getPayment()
                    : trdr.getPayment()).getName());
            fragment.shipmentMethod.setText((hasBranch && trdbranch.getShipment().getShipemnt() > 0 ? trdbranch.getShipment()
                    : trdr.getShipment()).getName());
            fragment.email.setText(hasBranch && hasValue(trdbranch.getEmail()) ? trdbranch.getEmail() : trdr.getEmail());
            fragment.city.setText(hasBranch && hasValue(trdbranch.getCity()) ? trdbranch.getCity() : trdr.getCity());
            // The credit limit always comes from the customer, never from the branch.
            fragment.creditLimit.setText(String.valueOf(trdr.getPlafon()));
            fragment.extraField1.setText(hasBranch && hasValue(trdbranch.getTrdbranchFld1()) ? trdbranch.getTrdbranchFld1()
                    : trdr.getTrdrFld1());
            fragment.extraField2.setText(hasBranch && hasValue(trdbranch.getTrdbranchFld2()) ? trdbranch.getTrdbranchFld2()
                    : trdr.getTrdrFld2());
            fragment.extraField3.setText(hasBranch && hasValue(trdbranch.getTrdbranchFld3()) ? trdbranch.getTrdbranchFld3()
                    : trdr.getTrdrFld3());
            fragment.extraField4.setText(hasBranch && hasValue(trdbranch.getTrdbranchFld4()) ? trdbranch.getTrdbranchFld4()
                    : trdr.getTrdrFld4());
            fragment.extraField5.setText(hasBranch && hasValue(trdbranch.getTrdbranchFld5()) ? trdbranch.getTrdbranchFld5()
                    : trdr.getTrdrFld5());
            // Runs after every balance text is set, so visibility is decided on the new values.
            OrdersHelper.applyBalanceVisibility(fragment.creditBalance, fragment.branchCreditBalance,
                    fragment.debitBalance, fragment.branchDebitBalance);
            // Must follow the setText calls above, since it re-renders the text already in each
            // extra field as HTML.
            OrdersHelper.setHtmlText(fragment.extraField1, fragment.getContext());
            OrdersHelper.setHtmlText(fragment.extraField2, fragment.getContext());
            OrdersHelper.setHtmlText(fragment.extraField3, fragment.getContext());
            OrdersHelper.setHtmlText(fragment.extraField4, fragment.getContext());
            OrdersHelper.setHtmlText(fragment.extraField5, fragment.getContext());
            // Reads the question records for this customer and branch, then closes the shared
            // database right away.
            ArrayList records = OrdersDatabase.getInstance().awaitInstance()
                    .getQuestions(controller.getCustomer().getTrdr().getTrdr(),
                            controller.getCustomer().getTrdbranch().getTrdbranch(), false);
            OrdersDatabase.getInstance().close();
            if (records.size() > 0) {
                hasRecords = true;
            }
            // The menu item is shown only when at least one record exists.
            FragmentJobsMain parent = fragment.jobsParentFragment;
            if (parent != null) {
                ((NavigationView) parent.binding.navigationView).getMenu().findItem(R.id.menu_item_037f).setVisible(hasRecords);
            }
        }
    }

    /**
     * Needs an attached activity that has a floatingButton view, because requireActivity throws
     * when the fragment is detached.
     */
    public final void showMessage(String message) {
        DialogUtils.showSnackbar(requireActivity().findViewById(R.id.floatingButton), message, Snackbar.LENGTH_LONG);
    }

    /**
     * getParentFragment returns null when the fragment is not nested, and the cast leaves it null;
     * a parent of another type is caught and also gives null.
     */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            jobsParentFragment = (FragmentJobsMain) getParentFragment();
        } catch (ClassCastException e) {
            jobsParentFragment = null;
        }
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_info_fragment, container, false);

        // An existing presenter is reused; a new one gets this fragment, the activity and a new
        // SoactionController.
        Bundle args = getArguments();
        if (args != null) {
            if (customerPresenter == null) {
                FragmentActivity activity = getActivity();
                CustomerShowPresenter presenter = new CustomerShowPresenter();
                presenter.fragment = this;
                presenter.activity = activity;
                presenter.soactionController = new SoactionController(activity);
                customerPresenter = presenter;
            }

        }
        messageHelper = new DialogUtils(getActivity());

        creditBalance = (EditText) view.findViewById(R.id.creditBalance); // ΠΙΣΤΩΤΙΚΟ ΥΠΟΛΟΙΠΟ
        debitBalance = (EditText) view.findViewById(R.id.debitBalance); // ΧΡΕΩΣΤΙΚΟ ΥΠΟΛΟΙΠΟ

        afmField = (EditText) view.findViewById(R.id.txtAfm); // ΑΦΜ
        phone1Field = (EditText) view.findViewById(R.id.phone1);
        phone2Field = (EditText) view.findViewById(R.id.phone2);
        addressField = (EditText) view.findViewById(R.id.address);

        paymentMethod = (EditText) view.findViewById(R.id.paymentMethod);
        shipmentMethod = (EditText) view.findViewById(R.id.shipmentMethod);
        email = (EditText) view.findViewById(R.id.customerEmail);
        creditLimit = (EditText) view.findViewById(R.id.creditLimit);
        city = (EditText) view.findViewById(R.id.txtCity);

        irsDataField = (EditText) view.findViewById(R.id.irsDataField);
        branchCreditBalance = (EditText) view.findViewById(R.id.creditBalance2);
        branchDebitBalance = (EditText) view.findViewById(R.id.debitBalance2);
        extraField1 = (EditText) view.findViewById(R.id.extraField1);
        extraField2 = (EditText) view.findViewById(R.id.extraField2);
        extraField3 = (EditText) view.findViewById(R.id.extraField3);
        extraField4 = (EditText) view.findViewById(R.id.extraField4);
        extraField5 = (EditText) view.findViewById(R.id.extraField5);

        // Listener codes 0, 1 and 2 tell ActionClickListener which button was pressed; each
        // listener holds this fragment.
        Button callPhone1 = (Button) view.findViewById(R.id.call_phone1);
        callPhone1.setOnClickListener(new ActionClickListener(this, 0));

        Button callPhone2 = (Button) view.findViewById(R.id.call_phone2);
        callPhone2.setOnClickListener(new ActionClickListener(this, 1));

        Button mapButton = (Button) view.findViewById(R.id.mapButton);
        mapButton.setOnClickListener(new ActionClickListener(this, 2));

        return view;
    }

    /**
     * Drops the field references so the old view can be collected, and drops the presenter so the
     * next onCreateView builds a new one.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        creditBalance = null;
        afmField = null;
        phone1Field = null;
        phone2Field = null;
        addressField = null;
        branchCreditBalance = null;
        extraField1 = null;
        extraField2 = null;
        extraField3 = null;
        extraField4 = null;
        extraField5 = null;
        irsDataField = null;
        paymentMethod = null;
        shipmentMethod = null;
        email = null;
        creditLimit = null;
        debitBalance = null;
        branchDebitBalance = null;
        city = null;
        customerPresenter = null;
    }

    @Override
    public final void onDetach() {
        // Clears the parent reference before the fragment is detached from it.
        jobsParentFragment = null;
        super.onDetach();
    }

    @Override
    public final void onResume() {
        // Refreshes on every resume, so changes made elsewhere show when the user returns.
        super.onResume();
        refreshCustomerInfo();
    }

}
