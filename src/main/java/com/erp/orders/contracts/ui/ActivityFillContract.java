/*
 * Builds and runs an Android screen that creates a new contract or edits an existing one. onCreate
 * reads newContract and contractId from the intent, registers six view-model observers and asks
 * the view model for contract types or contract details. populateForm then builds the whole form
 * in code from one shared ContractWithFieldsDto: the fixed customer and salesman fields, a payment
 * card with a total and instalment rows, then one view per contract field by its type. Each input
 * writes back into that same DTO through watchers and listeners, so the DTO holds the form's
 * state; saveContract checks it and sends it to be saved or updated.
 */
package com.erp.orders.contracts.ui;

import app.backpress.BackPressCallback;
import app.backpress.ClearIconTouchListener;
import app.backpress.ContractFieldSpinnerListener;
import app.backpress.EditorActionHandler;
import app.backpress.EmptyCheckWatcher;
import app.backpress.FillContractObserver;
import app.backpress.RowClickListener;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.text.DatePatterns;

import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.model.ContractFieldOption;
import com.erp.orders.contracts.model.ContractInstallment;
import com.erp.orders.contracts.model.FieldTypes;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.R;
import com.erp.orders.activities.DialogClickListener2;
import com.erp.orders.contracts.model.ContractType;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.databinding.ActivityFillContractBinding;
import com.erp.orders.entity.Customer;
import com.erp.orders.misc.DeviceIdProvider;
import com.google.android.material.snackbar.Snackbar;
import com.msa.dateedittext.DateEditText;

import filter.AmountInputFilter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class ActivityFillContract extends AppCompatActivity {
    /**
     * Upper-cased, these five codes match the TAXIS_* cases of FieldTypes that populateForm turns
     * into text or numeric fields.
     */
    public static final List<String> taxisFieldCodes = Arrays.asList("taxis_doy_descr", "taxis_onomasia", "taxis_postal_address", "taxis_postal_address_no", "taxis_postal_zip_code");
    /**
     * Static, so every instance of this screen shares it; populateForm takes the default salesman
     * name from it.
     */
    public static final SettingsManager session = new SettingsManager();

    public ActivityFillContractBinding binding;
    /**
     * The one mutable DTO that every watcher and listener built here writes into. Only the
     * new-contract path of onCreate creates it. populateForm and the field builders dereference
     * it, so it must be set before they run.
     */
    public ContractWithFieldsDto contractDto;
    public int contractId;
    public boolean newContract;
    public List<ContractType> pendingFields;
    /**
     * The contract fields the form was last built from; saving checks them.
     */
    public Collection<ContractField> formFields = new ArrayList<>();
    public SoactionController soactionController;
    /**
     * Upper limit on instalment rows, checked by the add-instalment button with an equality test;
     * it stays 0 unless set from outside this class.
     */
    public int installmentsCount = 0;
    /**
     * Bound to the main looper; onDestroy drops everything still queued on it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public ViewModelFillContract viewModel = null;
    /**
     * Built with this activity; its device ID goes with every view-model request.
     */
    public final DeviceIdProvider dataLoader = new DeviceIdProvider(this);

    public final void applyBottomMargin(View view) {
        // The new params replace any the view had, with -1 (MATCH_PARENT) for width and height.
        // The margin adds 0.5 before the int cast to round: at density 2.0, 15 × 2.0 + 0.5 = 30.5,
        // which becomes 30 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        // 15dp bottom margin
        params.setMargins(0, 0, 0, (int) ((getResources().getDisplayMetrics().density * 15.0f) + 0.5f));
        view.setLayoutParams(params);
    }

    /**
     * Calendar months count from zero, so 11 is December: the allowed range is 1 Jan 2000 to 31
     * Dec 2100, with the current time of day kept. One Calendar is reused, so the max is read
     * before it is moved to the min.
     */
    public static void setDateRange(DateEditText field) {
        Calendar c = Calendar.getInstance();
        c.set(2100, 11, 31);
        field.setMaxDate(c.getTime());
        c.set(2000, 0, 1);
        field.setMinDate(c.getTime());
    }

    /**
     * Date input for an instalment row. Unlike addDateField it gets no view ID, background or
     * label. Zero width with weight 1 splits the row evenly with the amount field. A stored date
     * is reformatted through formatDate, and losing focus runs checkDate.
     */
    public final DateEditText createDateField(String str) {
        DateEditText beginDateEditText = new DateEditText(this);
        beginDateEditText.setHint("Ημ/νία");
        beginDateEditText.setSelectAllOnFocus(true);
        setDateRange(beginDateEditText);
        beginDateEditText.setCursorVisible(true);
        if (!TextUtils.isEmpty(str)) {
            beginDateEditText.setText(DialogClickListener2.formatDate(str));
        }
        beginDateEditText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        beginDateEditText.setOnFocusChangeListener((v, hasFocus) -> checkDate(beginDateEditText, hasFocus));
        return beginDateEditText;
    }

    public final EditText createAmountField(BigDecimal bigDecimal) {
        EditText amountField = new EditText(this);
        // 8194 is TYPE_CLASS_NUMBER (2) plus TYPE_NUMBER_FLAG_DECIMAL (8192): digits with a
        // decimal point.
        amountField.setInputType(8194);
        amountField.setHint("Ποσό");
        amountField.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        if (bigDecimal != null) {
            // toPlainString keeps exponent notation out of the field, so a scale of -2 shows "100"
            // rather than "1E+2".
            amountField.setText(bigDecimal.toPlainString());
        }
        // Disabled and greyed, so the user cannot type an amount in a row; its text comes only
        // from code.
        amountField.setEnabled(false);
        amountField.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_400));
        return amountField;
    }

    /**
     * Builds one instalment card with a date, an amount and a delete button. With no instalment
     * given, it creates a new one at amount 0 and adds it to the DTO's list right away, so the
     * list and the visible rows grow together. A given instalment is reused, so edits change it in
     * place. The caller must add the returned card to the layout.
     */
    public final CardView createInstallmentRow(LinearLayout dynamicContainer, EditText input, ContractInstallment installment) {
        CardView cardView = new CardView(this, null);
        LinearLayout linearLayout = new LinearLayout(this);
        // Orientation 0 is horizontal; gravity 16 is Gravity.CENTER_VERTICAL.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        DateEditText dateinst;
        EditText editText;
        ContractInstallment installment2;
        if (installment == null) {
            dateinst = createDateField(null);
            editText = createAmountField(null);
            // The new amount field has no text yet, so bd stays 0.0 and the new instalment's
            // amount is BigDecimal.valueOf(0.0).
            String text = editText.getText().toString();
            double bd = 0.0d;
            if (!TextUtils.isEmpty(text)) {
                bd = Double.parseDouble(text);
            }
            installment2 = new ContractInstallment(dateinst.getText().toString(), BigDecimal.valueOf(bd));
            this.contractDto.getInstallments().add(installment2);
        } else {
            dateinst = createDateField(installment.getPaymentDate());
            editText = createAmountField(installment.getPaymentAmount());
            installment2 = installment;
        }
        // The date watcher is attached before the reset below, so it sees that reset. The field's own
        // watcher, added afterwards, does not.
        final DateEditText dateField = dateinst;
        // Final copies let the anonymous watcher below reach this row's field and instalment.
        final ContractInstallment rowInstallment = installment2;
        dateinst.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied date shows the required error and stores null, which saveContract
                // then counts as missing.
                if (TextUtils.isEmpty(editable.toString())) {
                    dateField.setError("Το πεδίο είναι υποχρεωτικό");
                    rowInstallment.setPaymentDate(null);
                } else {
                    rowInstallment.setPaymentDate(editable.toString());
                }
            }
        });
        // For a row with no date, emptying both texts runs the date watcher above, so the row
        // starts with its required error and a null payment date.
        if (TextUtils.isEmpty(installment2.getPaymentDate())) {
            dateinst.setText("");
            editText.setText("");
        }
        // the date field's own watcher is attached after the initial text is set
        dateinst.listen();
        ImageButton deleteBtnib = new ImageButton(this);
        deleteBtnib.setImageResource(android.R.drawable.ic_menu_delete);
        deleteBtnib.setBackgroundColor(0);
        deleteBtnib.setOnClickListener(new RowClickListener(this, cardView, dynamicContainer, input, installment2));
        // The row reads left to right as date, amount, delete.
        linearLayout.addView(dateinst);
        linearLayout.addView(editText);
        linearLayout.addView(deleteBtnib);
        cardView.addView(linearLayout);
        return cardView;
    }

    /**
     * Opens the preview marked as neither signed nor approved. finish() removes this form, so
     * leaving the preview does not return to it.
     */
    public final void openPreview(int contractId2) {
        Bundle bundle = new Bundle(1);
        bundle.putInt("contractId", contractId2);
        bundle.putBoolean("isSigned", false);
        bundle.putBoolean("isApproved", false);
        Intent intent = new Intent(this, ActivityPreviewContract.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    public final void populateForm(Collection<ContractField> fields) {
        // The DTO's values are read before their fields are made, as for the names below: a new
        // field's setInputType re-sets its empty text, which runs its watcher and empties the value.
        String salesmanFullName = this.contractDto.getSalesmanFullName();
        // The fixed fields pass no ContractField, only a title and input type 1 (TYPE_CLASS_TEXT).
        // When the DTO has no salesman name, the name from the session fills the field and is then
        // copied into the DTO directly.
        EditText field = (EditText) findViewById(addTextField(null, "Ονοματεπώνυμο Πωλητή*", 1));
        if (TextUtils.isEmpty(salesmanFullName)) {
            field.setText(session.getPrsnName());
            this.contractDto.setSalesmanFullName(field.getText().toString());
        } else {
            field.setText(salesmanFullName);
        }
        // setText above runs the field's EditorActionHandler. Any error left on these prefilled
        // fields is cleared whether the text is empty or not.
        field.setError(null);
        String taxId = this.contractDto.getTaxId();
        EditText taxIdField = (EditText) findViewById(addTextField(null, "ΑΦΜ*", 1));
        if (TextUtils.isEmpty(taxId)) {
            // The fallback is the AFM of the current CRM customer's trdr; the setter below stores
            // whatever the field now shows.
            taxIdField.setText(this.soactionController.getCrm().getCustomer().getTrdr().getAfm());
            this.contractDto.setTaxId(taxIdField.getText().toString());
        } else {
            taxIdField.setText(taxId);
        }
        taxIdField.setError(null);
        Drawable clearDrawable = ContextCompat.getDrawable(this, R.drawable.ic_tax_id_search);
        if (clearDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first. The icon sits at the end of the tax ID field; a small word right above
            // it, between label and field, says what it does whether the field is filled or not.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
            taxIdField.setCompoundDrawables(null, null, clearDrawable, null);
            TextView searchCaption = new TextView(this);
            searchCaption.setText(R.string.contract_tax_id_search_caption);
            searchCaption.setTextSize(12.0f);
            searchCaption.setGravity(Gravity.END);
            // Its end padding, half the field's end padding and icon, puts the word's arrow over the icon's middle.
            searchCaption.setPadding(0, 0, taxIdField.getTotalPaddingRight() / 2, 0);
            // Inserting at the tax field's current index pushes the field down by one, so the
            // caption sits between its label and the field.
            this.binding.llContractFields.addView(searchCaption, this.binding.llContractFields.indexOfChild(taxIdField));
            // The touch handler is attached only when the icon drawable exists.
            taxIdField.setOnTouchListener(new ClearIconTouchListener(this, taxIdField));
        }
        String trdrCode = this.contractDto.getTrdrCode();
        EditText subscriberCodeET = (EditText) findViewById(addTextField(null, "Κωδικός Πελάτη*", 1));
        if (TextUtils.isEmpty(trdrCode)) {
            subscriberCodeET.setText(this.soactionController.getCrm().getCustomer().getTrdr().getCode());
            this.contractDto.setTrdrCode(subscriberCodeET.getText().toString());
        } else {
            subscriberCodeET.setText(trdrCode);
        }
        subscriberCodeET.setError(null);
        String firstName = this.contractDto.getFirstName();
        EditText firstNameET = (EditText) findViewById(addTextField(null, "Όνομα*", 1));
        // A null is turned into "" so that setText always runs. The error is cleared only for a
        // non-empty value, so an empty field keeps any error its watcher set.
        if (firstName == null) {
            firstName = "";
        }
        firstNameET.setText(firstName);
        if (!TextUtils.isEmpty(firstName)) {
            firstNameET.setError(null);
        }
        String lastName = this.contractDto.getLastName();
        EditText lastNameET = (EditText) findViewById(addTextField(null, "Επώνυμο*", 1));
        if (lastName == null) {
            lastName = "";
        }
        lastNameET.setText(lastName);
        if (!TextUtils.isEmpty(lastName)) {
            lastNameET.setError(null);
        }
        String email = this.contractDto.getEmail();
        // 33 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_EMAIL_ADDRESS (32).
        EditText mailET = (EditText) findViewById(addTextField(null, "Email*", 33));
        String str = email != null ? email : "";
        mailET.setText(str);
        if (!TextUtils.isEmpty(str)) {
            mailET.setError(null);
        }
        // The fixed start and end dates go through fillDateField, which also reformats the stored
        // value.
        fillDateField("Ημ/νία Έναρξης*", this.contractDto.getStartDate());
        fillDateField("Ημ/νία Λήξης*", this.contractDto.getEndDate());
        CardView paymentCard = new CardView(this, null);
        // 16px content padding on the card
        paymentCard.setContentPadding(16, 16, 16, 16);
        applyBottomMargin(paymentCard);
        LinearLayout paymentLayout = new LinearLayout(this);
        // Orientation 1 is vertical; the title, total and rows stack down the card.
        paymentLayout.setOrientation(1);
        paymentLayout.setPadding(16, 16, 16, 16);
        paymentCard.addView(paymentLayout);
        TextView sectionTitle = new TextView(this);
        sectionTitle.setText("Πληρωμή");
        sectionTitle.setTextSize(18.0f);
        // -16777216 is 0xFF000000, opaque black.
        sectionTitle.setTextColor(-16777216);
        applyBottomMargin(sectionTitle);
        Button addInstallmentBtn = new Button(this);
        addInstallmentBtn.setText("Προσθήκη Δόσης");
        TextView totalLabel = new TextView(this);
        totalLabel.setText("Συνολικό Ποσό*");
        // Final because the add-instalment lambda uses it; RowClickListener and distributeAmount
        // also receive it.
        final EditText totalInput = new EditText(this);
        totalInput.setId(View.generateViewId());
        totalInput.setBackgroundResource(R.drawable.contract_field_bg);
        totalInput.setInputType(8194);
        totalInput.setFocusable(true);
        totalInput.setSelectAllOnFocus(true);
        ViewModelFillContract viewModelFillContract = this.viewModel;
        ContractWithFieldsDto contractWithFieldsDto = this.contractDto;
        // Attached before the total is set below, so the watcher also sees the computed sum.
        totalInput.addTextChangedListener(new EmptyCheckWatcher(viewModelFillContract, totalInput, contractWithFieldsDto, paymentLayout));
        totalInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        applyBottomMargin(totalInput);
        // These four children always come first; the add button subtracts 4 from the child count
        // to get the number of instalment rows.
        paymentLayout.addView(sectionTitle);
        paymentLayout.addView(totalLabel);
        paymentLayout.addView(totalInput);
        paymentLayout.addView(addInstallmentBtn);
        // An empty list still gets one blank row, which also adds one instalment to the DTO; the
        // total is then left empty.
        if (this.contractDto.getInstallments().isEmpty()) {
            paymentLayout.addView(createInstallmentRow(paymentLayout, totalInput, null));
        } else {
            // The total is the sum of the stored amounts, rounded HALF_UP to 2 places: 33.333 +
            // 33.333 + 33.334 gives "100.00", and a sum of 10.005 shows as "10.01".
            BigDecimal sum = BigDecimal.ZERO;
            for (ContractInstallment installment : this.contractDto.getInstallments()) {
                sum = sum.add(installment.getPaymentAmount());
                paymentLayout.addView(createInstallmentRow(paymentLayout, totalInput, installment));
            }
            totalInput.setText(sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        ContractWithFieldsDto contractWithFieldsDto2 = this.contractDto;
        // Runs only after every row is in the layout, so it sees all of them.
        ViewModelFillContract.distributeAmount(contractWithFieldsDto2, totalInput, paymentLayout);
        addInstallmentBtn.setOnClickListener(v -> {
            // Rows are the children after the first four. With installmentsCount 3 and three rows,
            // 7 − 4 = 3, so the limit message shows and no row is added.
            if (paymentLayout.getChildCount() - 4 == installmentsCount) {
                Snackbar.make(binding.llContractFields, "Μέγιστος αριθμός δόσεων: " + installmentsCount, 0).show();
                return;
            }
            CardView installmentRow = createInstallmentRow(paymentLayout, totalInput, null);
            // Child 0 of the card is the row's inner layout; focus is requested before the card is
            // added.
            installmentRow.getChildAt(0).requestFocus();
            paymentLayout.addView(installmentRow);
            // Runs again so that the new row is included.
            ViewModelFillContract.distributeAmount(contractDto, totalInput, paymentLayout);
        });
        // The payment card goes after the fixed fields and before the contract's own fields.
        this.binding.llContractFields.addView(paymentCard);
        // saveContract checks only the fields of the latest build.
        formFields = fields;
        for (ContractField field2 : fields) {
            // The code is upper-cased in the default locale; a code with no matching FieldTypes
            // constant makes valueOf throw IllegalArgumentException and stops the build.
            switch (FieldTypes.valueOf(field2.getCode().toUpperCase())) {
                case TEXT:
                case TAXIS_ONOMASIA:
                case TAXIS_DOY_DESCR:
                case TAXIS_POSTAL_ADDRESS:
                    addTextField(field2, null, 1);
                    break;
                case NUMERIC:
                case TAXIS_POSTAL_ADDRESS_NO:
                case TAXIS_POSTAL_ZIP_CODE:
                    // Input type 2 is TYPE_CLASS_NUMBER: digits only, with no decimal point,
                    // unlike the total and amount fields.
                    addTextField(field2, null, 2);
                    break;
                case CHECKBOX:
                    LinearLayout checkboxLayout = new LinearLayout(this);
                    checkboxLayout.setOrientation(0);
                    LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                    // The same 15dp rounding as applyBottomMargin, but here the height is -2
                    // (WRAP_CONTENT).
                    checkboxLayoutParams.setMargins(0, 0, 0, (int) ((getResources().getDisplayMetrics().density * 15.0f) + 0.5f));
                    checkboxLayout.setLayoutParams(checkboxLayoutParams);
                    TextView questionText = new TextView(this);
                    questionText.setText(ViewModelFillContract.getFieldLabel(field2, null));
                    CheckBox checkboxYesNo = new CheckBox(this);
                    checkboxYesNo.setOnClickListener(v -> {
                        // The field is added with its current state on every click, whether the
                        // box is checked or not.
                        field2.setValue(checkboxYesNo.isChecked());
                        contractDto.getContractFieldsData().add(field2);
                    });
                    // The stored value must be a Boolean. setChecked does not run the click
                    // listener, so a prefilled state is not added to the DTO; only a user's click
                    // adds it.
                    if (field2.getValue() != null) {
                        checkboxYesNo.setChecked(((Boolean) field2.getValue()).booleanValue());
                    }
                    // The box is added first, so it sits left of its question.
                    checkboxLayout.addView(checkboxYesNo);
                    checkboxLayout.addView(questionText);
                    this.binding.llContractFields.addView(checkboxLayout);
                    break;
                case DROPDOWN:
                    TextView labelSp = new TextView(this);
                    labelSp.setText(ViewModelFillContract.getFieldLabel(field2, null));
                    this.binding.llContractFields.addView(labelSp);
                    Spinner mySpinner = new Spinner(this);
                    List<String> spinnerArray = new ArrayList<>();
                    // Spinner positions follow option order; the listener gets the same list so it
                    // can map a position back to a value.
                    for (ContractFieldOption option : field2.getOptions()) {
                        spinnerArray.add(option.getValue());
                    }
                    ContractWithFieldsDto contractWithFieldsDto3 = this.contractDto;
                    mySpinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_item, spinnerArray));
                    applyBottomMargin(mySpinner);
                    mySpinner.setOnItemSelectedListener(new ContractFieldSpinnerListener(spinnerArray, field2, contractWithFieldsDto3));
                    if (field2.getValue() != null) {
                        // The stored value's string must equal an option value exactly to
                        // preselect it.
                        mySpinner.setSelection(spinnerArray.indexOf(field2.getValue().toString()));
                    }
                    this.binding.llContractFields.addView(mySpinner);
                    break;
                case DATE:
                    addDateField(field2, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a fixed date field labelled by the title. A null date becomes "", and the error is
     * cleared only when there is text.
     */
    public final void fillDateField(String str, String str2) {
        DateEditText beginDateEditText = (DateEditText) findViewById(addDateField(null, str));
        String formatted;
        if (str2 != null) {
            formatted = DialogClickListener2.formatDate(str2);
        } else {
            formatted = "";
        }
        beginDateEditText.setText(formatted);
        if (!TextUtils.isEmpty(formatted)) {
            beginDateEditText.setError(null);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must exist before the toolbar and the field builders use it.
        this.binding = ActivityFillContractBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        setSupportActionBar(this.binding.contractToolbar.toolbar);
        this.viewModel = new ViewModelProvider(this).get(ViewModelFillContract.class);
        this.soactionController = new SoactionController(this);
        // Each LiveData gets a FillContractObserver with its own code, 0 to 5. All are registered
        // before any load starts.
        this.viewModel.contractTypesState.observe(this, new FillContractObserver(this, 0));
        this.viewModel.loadingState.observe(this, new FillContractObserver(this, 1));
        this.viewModel.saveResult.observe(this, new FillContractObserver(this, 2));
        this.viewModel.customerState.observe(this, new FillContractObserver(this, 3));
        this.viewModel.contractDetailsState.observe(this, new FillContractObserver(this, 4));
        this.viewModel.updateResult.observe(this, new FillContractObserver(this, 5));
        Bundle extras = getIntent().getExtras();
        // With no extras at all, newContract keeps its default false and contractId stays 0, so
        // the edit path runs for id 0. With extras but no key, newContract defaults to true.
        if (extras != null) {
            this.newContract = extras.getBoolean("newContract", true);
            this.contractId = extras.getInt("contractId", 0);
        }
        boolean newContract = this.newContract;
        if (newContract) {
            ActionBar actionBar = getSupportActionBar();
            // requireNonNull throws NullPointerException if there is no action bar;
            // setSupportActionBar above provides one.
            Objects.requireNonNull(actionBar);
            actionBar.setTitle(R.string.new_contract);
            ContractsCommonUi.showLoadingDialog(getString(R.string.loading_contract_types), this);
            // A fresh DTO gets an empty HashSet for field data and an empty list for instalments,
            // so checkboxes and instalment rows can add to them. Its trdr and branch come from the
            // current customer.
            this.contractDto = new ContractWithFieldsDto();
            this.contractDto.setContractFieldsData(new HashSet<>());
            this.contractDto.setInstallments(new ArrayList<>());
            Customer customer = this.soactionController.getCustomer();
            this.contractDto.setTrdr(customer.getTrdr().getTrdr());
            this.contractDto.setTrdbranch(customer.getTrdbranch().getTrdbranch());
            this.viewModel.loadContractTypes(this.dataLoader.getDeviceId(), false);
        } else {
            ActionBar actionBar2 = getSupportActionBar();
            Objects.requireNonNull(actionBar2);
            actionBar2.setTitle(R.string.edit_contract);
            ContractsCommonUi.showLoadingDialog(getString(R.string.loading_contract_details), this);
            // This path builds no DTO here, and no form either.
            this.viewModel.loadContractDetails(this.contractId, this.dataLoader.getDeviceId(), false);
        }
        Button button = this.binding.btSaveContract;
        String buttonTxt = this.newContract ? getString(R.string.confirm_create_contract) : getString(R.string.confirm_update_contract);
        // The save button asks first; yes checks the form and sends it.
        button.setOnClickListener(v -> ContractsCommonUi.showExitConfirmationDialog(this, buttonTxt,
                (dialog, which) -> saveContract(), null));
        Button button2 = this.binding.btCancelContract;
        // The label differs by mode, but either way the button just closes the screen without
        // saving.
        button2.setText(!this.newContract ? getString(R.string.contract_back) : getString(R.string.contract_cancel_new));
        button2.setOnClickListener(v -> finish());
        // Registered with this activity as lifecycle owner, so the callback goes away when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 0));
    }

    /**
     * Refuses the form while a required value is missing (the fixed fields, the instalment dates,
     * a mandatory contract field) or a DATE field does not read dd-MM-yyyy; otherwise saves a new
     * contract or updates this one.
     */
    public final void saveContract() {
        ContractWithFieldsDto dto = this.contractDto;
        // These checks read the DTO, not the views, so a typed value counts only once a watcher
        // has copied it in.
        boolean invalid = TextUtils.isEmpty(dto.getSalesmanFullName()) || TextUtils.isEmpty(dto.getTaxId())
                || TextUtils.isEmpty(dto.getTrdrCode()) || TextUtils.isEmpty(dto.getFirstName())
                || TextUtils.isEmpty(dto.getLastName()) || TextUtils.isEmpty(dto.getEmail())
                || TextUtils.isEmpty(dto.getStartDate()) || TextUtils.isEmpty(dto.getEndDate());
        for (ContractInstallment installment : dto.getInstallments()) {
            // Using |= keeps checking the remaining rows; any row with no date marks the form
            // invalid.
            invalid |= TextUtils.isEmpty(installment.getPaymentDate());
        }
        for (ContractField field : this.formFields) {
            Object value = field.getValue();
            // The format check applies only to non-null DATE values; a null passes here and is
            // caught only if the field is mandatory.
            if (FieldTypes.DATE.name().equals(field.getCode().toUpperCase()) && value != null
                    && !DatePatterns.DATE_PATTERN.matcher(value.toString()).matches()) {
                invalid = true;
            }
            // A value counts as missing when it is null or its string is empty; a checkbox's false
            // reads "false" and passes.
            if (field.isMandatory() && (value == null || value.toString().isEmpty())) {
                invalid = true;
            }
        }
        if (invalid) {
            Snackbar.make(this.binding.llContractFields, getString(R.string.missingFields), 0).show();
            return;
        }
        ContractsCommonUi.showLoadingDialog(getString(R.string.saving_contract), this);
        if (this.newContract) {
            // New contracts are saved and existing ones updated, each with the same DTO and the
            // device ID.
            this.viewModel.saveContract2(dto, this.dataLoader.getDeviceId(), false);
        } else {
            this.viewModel.updateContract2(dto, this.dataLoader.getDeviceId(), false);
        }
    }

    static void checkDate(DateEditText editText, boolean hasFocus) {
        // The check runs only when focus leaves the field; empty text passes, because missing
        // values are flagged elsewhere.
        if (!hasFocus && !TextUtils.isEmpty(editText.getText()) && !DatePatterns.DATE_PATTERN.matcher(editText.getText()).matches()) {
            editText.setError("Επιτρεπτή μορφή ημερομηνίας: ηη-μμ-εεεε");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message still queued on the handler.
        this.uiHandler.removeCallbacksAndMessages(null);
        this.binding = null;
    }

    /**
     * Adds a label and a text field to the contract layout and returns the field's new view ID. A
     * ContractField, when given, supplies the label, the tag and the initial text; otherwise the
     * title is used. The watcher gets the view model, field, DTO and title, so this must run after
     * contractDto is set.
     */
    public final int addTextField(ContractField contractField, String title, int inputType) {
        TextView label = new TextView(this);
        label.setText(ViewModelFillContract.getFieldLabel(contractField, title));
        this.binding.llContractFields.addView(label);
        EditText textField = new EditText(this);
        int viewId = View.generateViewId();
        textField.setId(viewId);
        ViewModelFillContract viewModelFillContract = this.viewModel;
        ContractWithFieldsDto contractWithFieldsDto = this.contractDto;
        textField.addTextChangedListener(new EditorActionHandler(viewModelFillContract, contractField, textField, contractWithFieldsDto, title));
        // The watcher is attached before the initial value is set, so that value also passes
        // through EditorActionHandler. The returned ID works with findViewById because the field
        // is added to the content layout before returning.
        if (contractField != null) {
            if (!TextUtils.isEmpty(contractField.getCode())) {
                // The tag carries the field's code; fields with no code get no tag.
                textField.setTag(contractField.getCode());
            }
            if (contractField.getValue() != null) {
                textField.setText(contractField.getValue().toString());
                textField.setError(null);
            }
        }
        textField.setBackgroundResource(R.drawable.contract_field_bg);
        // The input type is applied only after the initial text is set.
        textField.setInputType(inputType);
        applyBottomMargin(textField);
        // The label was added first, so it sits right above its field.
        this.binding.llContractFields.addView(textField);
        return viewId;
    }

    /**
     * Adds a labelled DateEditText to the contract layout and returns its ID. It works like
     * addTextField, but also has the date range, a focus check through checkDate and the field's
     * own listen().
     */
    public final int addDateField(ContractField contractField, String str) {
        TextView label = new TextView(this);
        label.setText(ViewModelFillContract.getFieldLabel(contractField, str));
        this.binding.llContractFields.addView(label);
        DateEditText beginDateEditText = new DateEditText(this);
        beginDateEditText.setSelectAllOnFocus(true);
        beginDateEditText.setOnFocusChangeListener((v, hasFocus) -> checkDate(beginDateEditText, hasFocus));
        setDateRange(beginDateEditText);
        beginDateEditText.setId(View.generateViewId());
        beginDateEditText.setBackgroundResource(R.drawable.contract_field_bg);
        beginDateEditText.setCursorVisible(true);
        ViewModelFillContract viewModelFillContract = this.viewModel;
        ContractWithFieldsDto contractWithFieldsDto = this.contractDto;
        // The watcher is added before the text is set, so it receives the initial value.
        beginDateEditText.addTextChangedListener(new EditorActionHandler(viewModelFillContract, contractField, beginDateEditText, contractWithFieldsDto, str));
        // Both paths set the text, so EditorActionHandler always sees an initial value, which is
        // empty when there is none.
        if (contractField == null || contractField.getValue() == null) {
            beginDateEditText.setText("");
        } else {
            beginDateEditText.setText(DialogClickListener2.formatDate(contractField.getValue().toString()));
            beginDateEditText.setError(null);
        }
        // the date field's own watcher is attached after the initial text is set
        beginDateEditText.listen();
        // The margin reset also makes the date field fill the layout's width.
        applyBottomMargin(beginDateEditText);
        this.binding.llContractFields.addView(beginDateEditText);
        return beginDateEditText.getId();
    }
}
