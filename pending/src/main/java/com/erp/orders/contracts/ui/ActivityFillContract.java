package com.erp.orders.contracts.ui;

import app.orders.ui.ClickHandler;
import app.orders.ui.DateWatcher;
import app.orders.ui.FocusListener;
import app.orders.ui.ActionClickListener3;
import app.orders.ui.ListClickListener;

import app.backpress.BackPressCallback;
import app.backpress.ClearIconTouchListener;
import app.backpress.ContractFieldSpinnerListener;
import app.backpress.ContractFieldWatcher;
import app.backpress.EmptyCheckWatcher;
import app.backpress.FillContractObserver;
import app.backpress.RowClickListener;

import app.printer.BarcodeFooterBinding;
import app.printer.PrinterViewHolder;

import listener.SearchFieldBinding;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import layout.MarginParams;

import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.model.ContractFieldOption;
import com.erp.orders.contracts.model.ContractInstallment;
import com.erp.orders.contracts.model.FieldTypes;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.entity.Customer;
import com.erp.orders.misc.DeviceIdProvider;
import com.msa.dateedittext.DateEditText;

import filter.AmountInputFilter;

import res.AuthClickListener;
import res.ColorResources;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.db.DialogClickListener2;
import app.db.DialogUtils;
import app.db.ViewFinder;

public class ActivityFillContract extends AppCompatActivity {
    /**
     * These codes are the lowercase names of the TAXIS_* field types handled in populateForm.
     */
    public static final List<String> taxisFieldCodes = Arrays.asList("taxis_doy_descr", "taxis_onomasia", "taxis_postal_address", "taxis_postal_address_no", "taxis_postal_zip_code");
    /**
     * Created once when the class loads and shared by all instances.
     */
    public static final SettingsManager session = new SettingsManager();

    public SearchFieldBinding binding;
    public ContractWithFieldsDto contractDto;
    public int contractId;
    public boolean newContract;
    public List<ContractField> pendingFields;
    public SoactionController soactionController;
    public int mode = 0;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public ViewModelFillContract viewModel = null;
    public final DeviceIdProvider dataLoader = new DeviceIdProvider(this);

    /**
     * Replaces any layout params the view already had. At density 2.0 the margin is 15 * 2.0 + 0.5
     * = 30.5, truncated to 30px; at density 1.5 it is 23px.
     */
    public final void applyBottomMargin(View view) {
        MarginParams params = new MarginParams(-1, -1);
        // 15dp bottom margin
        params.setMargins(0, 0, 0, (int) ((getResources().getDisplayMetrics().density * 15.0f) + 0.5f));
        view.setLayoutParams(params);
    }

    public static void setDateRange(DateEditText field) {
        // Calendar months are zero-based, so the range runs from 1 Jan 2000 to 31 Dec 2100,
        // keeping the current time of day. getTime returns a new Date, so reusing the calendar
        // leaves the max date already set unchanged.
        Calendar c = Calendar.getInstance();
        c.set(2100, 11, 31);
        field.setMaxDate(c.getTime());
        c.set(2000, 0, 1);
        field.setMinDate(c.getTime());
    }

    public final DateEditText createDateField(String str) {
        DateEditText beginDateEditText = new DateEditText(this);
        beginDateEditText.setHint("Ημ/νία");
        beginDateEditText.setSelectAllOnFocus(true);
        setDateRange(beginDateEditText);
        beginDateEditText.setCursorVisible(true);
        if (!TextUtils.isEmpty(str)) {
            beginDateEditText.setText(DialogClickListener2.formatDate(str));
        }
        // Width 0 with weight 1 makes the date and amount fields split the row equally, while the
        // delete button keeps its own width.
        beginDateEditText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        beginDateEditText.setOnFocusChangeListener(new FocusListener(beginDateEditText, 1));
        return beginDateEditText;
    }

    public final EditText createAmountField(BigDecimal bigDecimal) {
        EditText amountField = new EditText(this);
        // 8194 is the numeric input class with the decimal flag.
        amountField.setInputType(8194);
        amountField.setHint("Ποσό");
        amountField.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        if (bigDecimal != null) {
            amountField.setText(bigDecimal.toPlainString());
        }
        // The amount field is disabled, so only code sets its value. toPlainString keeps amounts
        // out of exponent form, e.g. 1E+3 shows as "1000".
        amountField.setEnabled(false);
        amountField.setBackgroundColor(ColorResources.getColor(this, 2131034246));
        return amountField;
    }

    public final CardView createInstallmentRow(LinearLayout dynamicContainer, EditText input, ContractInstallment installment) {
        CardView cardView = new CardView(this, null);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(0);
        // Gravity 16 centres children vertically, and orientation 0 lays the row out horizontally.
        linearLayout.setGravity(16);
        DateEditText dateinst;
        EditText editText;
        ContractInstallment installment2;
        // A new row starts with an empty date and a zero amount, since a fresh amount field has no
        // text. Its installment is appended to contractDto at once, so contractDto must already be
        // set.
        if (installment == null) {
            dateinst = createDateField(null);
            editText = createAmountField(null);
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
        // DateWatcher is attached before the reset below, so it sees that reset. The field's own
        // watcher, added afterwards, does not.
        dateinst.addTextChangedListener(new DateWatcher(dateinst, installment2));
        if (TextUtils.isEmpty(installment2.getPaymentDate())) {
            dateinst.setText("");
            editText.setText("");
        }
        // the date field's own watcher is attached after the initial text is set
        dateinst.addTextChangedListener(dateinst.f0);
        ImageButton deleteBtnib = new ImageButton(this);
        deleteBtnib.setImageResource(android.R.drawable.ic_menu_delete);
        deleteBtnib.setBackgroundColor(0);
        deleteBtnib.setOnClickListener(new RowClickListener(this, cardView, dynamicContainer, input, installment2));
        linearLayout.addView(dateinst);
        linearLayout.addView(editText);
        linearLayout.addView(deleteBtnib);
        cardView.addView(linearLayout);
        return cardView;
    }

    /**
     * Opens the preview as neither signed nor approved and finishes this screen, so going back
     * from the preview does not return here.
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

    /**
     * Builds the form in display order: fixed fields, then the payment card, then one control per
     * contract field. Each fixed field is found by the ID addTextField returns, which works
     * because that view is already in the content layout.
     */
    public final void populateForm(Collection<ContractField> fields) {
        EditText field = (EditText) findViewById(addTextField(null, "Ονοματεπώνυμο Πωλητή*", 1));
        String salesmanFullName = this.contractDto.getSalesmanFullName();
        // Seller name, tax ID and customer code fall back to the session or the current customer
        // when the DTO has none, and that fallback is written back to the DTO.
        if (TextUtils.isEmpty(salesmanFullName)) {
            field.setText(session.getPrsnName());
            this.contractDto.setSalesmanFullName(field.getText().toString());
        } else {
            field.setText(salesmanFullName);
        }
        // setText above runs the field's ContractFieldWatcher. Any error left on these prefilled
        // fields is cleared whether the text is empty or not.
        field.setError(null);
        EditText taxIdField = (EditText) findViewById(addTextField(null, "ΑΦΜ*", 1));
        String taxId = this.contractDto.getTaxId();
        if (TextUtils.isEmpty(taxId)) {
            taxIdField.setText(this.soactionController.getCrm().getCustomer().getTrdr().getAfm());
            this.contractDto.setTaxId(taxIdField.getText().toString());
        } else {
            taxIdField.setText(taxId);
        }
        taxIdField.setError(null);
        Drawable clearDrawable = AuthClickListener.getDrawable(this, 2131165391);
        if (clearDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first. The icon sits at the end of the tax ID field.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
            taxIdField.setCompoundDrawables(null, null, clearDrawable, null);
            taxIdField.setOnTouchListener(new ClearIconTouchListener(this, taxIdField));
        }
        EditText subscriberCodeET = (EditText) findViewById(addTextField(null, "Κωδικός Πελάτη*", 1));
        String trdrCode = this.contractDto.getTrdrCode();
        if (TextUtils.isEmpty(trdrCode)) {
            subscriberCodeET.setText(this.soactionController.getCrm().getCustomer().getTrdr().getCode());
            this.contractDto.setTrdrCode(subscriberCodeET.getText().toString());
        } else {
            subscriberCodeET.setText(trdrCode);
        }
        subscriberCodeET.setError(null);
        String firstName = this.contractDto.getFirstName();
        EditText firstNameET = (EditText) findViewById(addTextField(null, "Όνομα*", 1));
        if (firstName == null) {
            firstName = "";
        }
        firstNameET.setText(firstName);
        // Unlike the prefilled fields, the error is cleared only for a non-empty value, so an
        // empty required field keeps any error it has.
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
        EditText mailET = (EditText) findViewById(addTextField(null, "Email*", 32));
        String str = email != null ? email : "";
        mailET.setText(str);
        if (!TextUtils.isEmpty(str)) {
            mailET.setError(null);
        }
        fillDateField("Ημ/νία Έναρξης*", this.contractDto.getStartDate());
        fillDateField("Ημ/νία Λήξης*", this.contractDto.getEndDate());
        CardView paymentCard = new CardView(this, null);
        // 16px content padding on the card
        paymentCard.f.set(16, 16, 16, 16);
        CardView.q.e(paymentCard.n);
        applyBottomMargin(paymentCard);
        LinearLayout paymentLayout = new LinearLayout(this);
        paymentLayout.setOrientation(1);
        paymentLayout.setPadding(16, 16, 16, 16);
        paymentCard.addView(paymentLayout);
        TextView sectionTitle = new TextView(this);
        sectionTitle.setText("Πληρωμή");
        sectionTitle.setTextSize(18.0f);
        // -16777216 is opaque black (0xFF000000).
        sectionTitle.setTextColor(-16777216);
        applyBottomMargin(sectionTitle);
        Button addInstallmentBtn = new Button(this);
        addInstallmentBtn.setText("Προσθήκη Δόσης");
        TextView totalLabel = new TextView(this);
        totalLabel.setText("Συνολικό Ποσό*");
        final EditText totalInput = new EditText(this);
        totalInput.setId(View.generateViewId());
        totalInput.setBackgroundResource(2131165319);
        totalInput.setInputType(8194);
        totalInput.setFocusable(true);
        totalInput.setSelectAllOnFocus(true);
        ViewModelFillContract viewModelFillContract = this.viewModel;
        ContractWithFieldsDto contractWithFieldsDto = this.contractDto;
        totalInput.addTextChangedListener(new EmptyCheckWatcher(viewModelFillContract, totalInput, contractWithFieldsDto, paymentLayout));
        totalInput.setFilters(new InputFilter[]{new AmountInputFilter()});
        applyBottomMargin(totalInput);
        paymentLayout.addView(sectionTitle);
        paymentLayout.addView(totalLabel);
        paymentLayout.addView(totalInput);
        paymentLayout.addView(addInstallmentBtn);
        // With no installments, one blank row is added, which also adds an installment to the DTO.
        // Otherwise every amount must be non-null. For example, 33.333 + 33.333 + 33.334 shows as
        // "100.00", rounded half-up to two places.
        if (this.contractDto.getInstallments().isEmpty()) {
            paymentLayout.addView(createInstallmentRow(paymentLayout, totalInput, null));
        } else {
            BigDecimal sum = BigDecimal.ZERO;
            for (ContractInstallment installment : this.contractDto.getInstallments()) {
                sum = sum.add(installment.getPaymentAmount());
                paymentLayout.addView(createInstallmentRow(paymentLayout, totalInput, installment));
            }
            // Setting the total runs the EmptyCheckWatcher attached above.
            totalInput.setText(sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        ContractWithFieldsDto contractWithFieldsDto2 = this.contractDto;
        ViewModelFillContract.distributeAmount(contractWithFieldsDto2, totalInput, paymentLayout);
        addInstallmentBtn.setOnClickListener(new ClickHandler(this, paymentLayout, totalInput, 2));
        ((LinearLayout) this.binding.content).addView(paymentCard);
        for (ContractField field2 : fields) {
            // The upper-cased field code must name a FieldTypes constant. Any other code throws
            // IllegalArgumentException and stops the rest of the form from being built. Constants
            // not listed here get no control.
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
                    addTextField(field2, null, 2);
                    break;
                case CHECKBOX:
                    LinearLayout checkboxLayout = new LinearLayout(this);
                    checkboxLayout.setOrientation(0);
                    LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                    checkboxLayoutParams.setMargins(0, 0, 0, (int) ((getResources().getDisplayMetrics().density * 15.0f) + 0.5f));
                    checkboxLayout.setLayoutParams(checkboxLayoutParams);
                    TextView questionText = new TextView(this);
                    questionText.setText(ViewModelFillContract.getFieldLabel(field2, null));
                    CheckBox checkboxYesNo = new CheckBox(this);
                    checkboxYesNo.setOnClickListener(new ClickHandler(this, field2, checkboxYesNo, 1));
                    // A non-null value must be a Boolean, or the cast fails.
                    if (field2.getValue() != null) {
                        checkboxYesNo.setChecked(((Boolean) field2.getValue()).booleanValue());
                    }
                    checkboxLayout.addView(checkboxYesNo);
                    checkboxLayout.addView(questionText);
                    ((LinearLayout) this.binding.content).addView(checkboxLayout);
                    break;
                case DROPDOWN:
                    TextView labelSp = new TextView(this);
                    labelSp.setText(ViewModelFillContract.getFieldLabel(field2, null));
                    ((LinearLayout) this.binding.content).addView(labelSp);
                    Spinner mySpinner = new Spinner(this);
                    List<String> spinnerArray = new ArrayList<>();
                    for (ContractFieldOption option : field2.getOptions()) {
                        spinnerArray.add(option.getValue());
                    }
                    ContractWithFieldsDto contractWithFieldsDto3 = this.contractDto;
                    mySpinner.setAdapter(new ArrayAdapter(this, 2131427546, spinnerArray));
                    applyBottomMargin(mySpinner);
                    mySpinner.setOnItemSelectedListener(new ContractFieldSpinnerListener(spinnerArray, field2, contractWithFieldsDto3));
                    // The stored value is matched against the option values by its string form.
                    if (field2.getValue() != null) {
                        mySpinner.setSelection(spinnerArray.indexOf(field2.getValue().toString()));
                    }
                    ((LinearLayout) this.binding.content).addView(mySpinner);
                    break;
                case DATE:
                    addDateField(field2, null);
                    break;
                default:
                    break;
            }
        }
    }

    public final void fillDateField(String str, String str2) {
        // A null date gives an empty field, and the error is cleared only when a date is present.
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
        View root = getLayoutInflater().inflate(2131427356, null, false);
        int id1 = 2131230849;
        Button action = (Button) ViewFinder.findChildViewById(root, id1);
        if (action != null) {
            id1 = 2131230897;
            Button back = (Button) ViewFinder.findChildViewById(root, id1);
            if (back != null) {
                id1 = 2131231023;
                ConstraintLayout frame = (ConstraintLayout) ViewFinder.findChildViewById(root, id1);
                if (frame != null) {
                    id1 = 2131231045;
                    View toolbar_field = ViewFinder.findChildViewById(root, id1);
                    if (toolbar_field != null) {
                        PrinterViewHolder toolbar = PrinterViewHolder.bind(toolbar_field);
                        id1 = 2131231474;
                        LinearLayout viewgroup = (LinearLayout) ViewFinder.findChildViewById(root, id1);
                        if (viewgroup != null) {
                            id1 = 2131231912;
                            ScrollView viewgroup11 = (ScrollView) ViewFinder.findChildViewById(root, id1);
                            if (viewgroup11 != null) {
                                this.binding = new SearchFieldBinding((ConstraintLayout) root, action, back, frame, toolbar, viewgroup, 4);
                                setContentView(root);
                                setSupportActionBar(toolbar.toolbar);
                                BarcodeFooterBinding controller = new BarcodeFooterBinding(this);
                                this.viewModel = (ViewModelFillContract) controller.get(ViewModelFillContract.class);
                                this.soactionController = new SoactionController(this);
                                // All observers are registered before any load starts below, and
                                // observe(this) ties them to this activity's lifecycle.
                                this.viewModel.contractTypesState.observe(this, new FillContractObserver(this, 0));
                                this.viewModel.loadingState.observe(this, new FillContractObserver(this, 1));
                                this.viewModel.contractDetailsState.observe(this, new FillContractObserver(this, 2));
                                this.viewModel.saveState.observe(this, new FillContractObserver(this, 3));
                                this.viewModel.taxIdLookupState.observe(this, new FillContractObserver(this, 4));
                                this.viewModel.updateState.observe(this, new FillContractObserver(this, 5));
                                Bundle extras = getIntent().getExtras();
                                // Without extras, newContract keeps its field default of false and
                                // contractId stays 0, so the screen loads contract 0 for editing.
                                // With extras but no "newContract" key, the default is true.
                                if (extras != null) {
                                    this.newContract = extras.getBoolean("newContract", true);
                                    this.contractId = extras.getInt("contractId", 0);
                                }
                                boolean newContract = this.newContract;
                                if (newContract) {
                                    ActionBar actionBar = getSupportActionBar();
                                    Objects.requireNonNull(actionBar);
                                    actionBar.t(2131821027);
                                    DialogUtils.showLoading(this, getString(2131820836));
                                    // A new contract's DTO starts with an empty field set and
                                    // installment list and is bound to the current customer's
                                    // trader and branch. For an existing contract, contractDto
                                    // stays null until the details load, so populateForm cannot
                                    // run before that.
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
                                    actionBar2.t(2131820808);
                                    DialogUtils.showLoading(this, getString(2131820721));
                                    this.viewModel.loadContractDetails(this.contractId, this.dataLoader.getDeviceId(), false);
                                }
                                Button button = (Button) this.binding.primaryButton;
                                String buttonTxt = this.newContract ? getString(2131821275) : getString(2131821274);
                                button.setOnClickListener(new ListClickListener(this, 3, buttonTxt));
                                // Both branches attach the same listener; only the button text
                                // differs.
                                if (!this.newContract) {
                                    String prev = getString(2131821255);
                                    Button button2 = (Button) this.binding.secondaryButton;
                                    button2.setText(prev);
                                    button2.setOnClickListener(new ActionClickListener3(this, 2));
                                } else {
                                    String prev = getString(2131821118);
                                    Button button2 = (Button) this.binding.secondaryButton;
                                    button2.setText(prev);
                                    button2.setOnClickListener(new ActionClickListener3(this, 2));
                                }
                                getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 0));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // id1 always holds the ID of the lookup just tried, so when a required view is missing the
        // exception names that view. Every new lookup must set id1 before calling
        // findChildViewById.
        String resourceName = root.getResources().getResourceName(id1);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so nothing posted to uiHandler
        // runs after the activity is destroyed.
        this.uiHandler.removeCallbacksAndMessages(null);
        // Any later call that reaches binding, such as addTextField, would throw from here on.
        this.binding = null;
    }

    public final int addTextField(ContractField contractField, String title, int inputType) {
        TextView label = new TextView(this);
        label.setText(ViewModelFillContract.getFieldLabel(contractField, title));
        ((LinearLayout) this.binding.content).addView(label);
        EditText textField = new EditText(this);
        int viewId = View.generateViewId();
        textField.setId(viewId);
        ViewModelFillContract viewModelFillContract = this.viewModel;
        ContractWithFieldsDto contractWithFieldsDto = this.contractDto;
        textField.addTextChangedListener(new ContractFieldWatcher(viewModelFillContract, contractField, textField, contractWithFieldsDto, title));
        // The watcher is attached before the initial value is set, so that value also passes
        // through ContractFieldWatcher. The returned ID works with findViewById because the field
        // is added to the content layout before returning.
        if (contractField != null) {
            if (!TextUtils.isEmpty(contractField.getCode())) {
                textField.setTag(contractField.getCode());
            }
            if (contractField.getValue() != null) {
                textField.setText(contractField.getValue().toString());
                textField.setError(null);
            }
        }
        textField.setBackgroundResource(2131165319);
        textField.setInputType(inputType);
        applyBottomMargin(textField);
        ((LinearLayout) this.binding.content).addView(textField);
        return viewId;
    }

    public final int addDateField(ContractField contractField, String str) {
        TextView label = new TextView(this);
        label.setText(ViewModelFillContract.getFieldLabel(contractField, str));
        ((LinearLayout) this.binding.content).addView(label);
        DateEditText beginDateEditText = new DateEditText(this);
        beginDateEditText.setSelectAllOnFocus(true);
        beginDateEditText.setOnFocusChangeListener(new FocusListener(beginDateEditText, 1));
        setDateRange(beginDateEditText);
        beginDateEditText.setId(View.generateViewId());
        beginDateEditText.setBackgroundResource(2131165319);
        beginDateEditText.setCursorVisible(true);
        ViewModelFillContract viewModelFillContract = this.viewModel;
        ContractWithFieldsDto contractWithFieldsDto = this.contractDto;
        beginDateEditText.addTextChangedListener(new ContractFieldWatcher(viewModelFillContract, contractField, beginDateEditText, contractWithFieldsDto, str));
        // Both paths set the text, so ContractFieldWatcher always sees an initial value, which is
        // empty when there is none.
        if (contractField == null || contractField.getValue() == null) {
            beginDateEditText.setText("");
        } else {
            beginDateEditText.setText(DialogClickListener2.formatDate(contractField.getValue().toString()));
            beginDateEditText.setError(null);
        }
        // the date field's own watcher is attached after the initial text is set
        beginDateEditText.addTextChangedListener(beginDateEditText.f0);
        applyBottomMargin(beginDateEditText);
        ((LinearLayout) this.binding.content).addView(beginDateEditText);
        return beginDateEditText.getId();
    }
}
