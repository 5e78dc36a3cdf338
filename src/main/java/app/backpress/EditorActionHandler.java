/*
 * Reacts to text edits in one of two ways, chosen by mode. In mode 0 it validates a contract input
 * and copies the text into a ContractWithFieldsDto, either through a ContractField or through the
 * dto setter picked by the label text. In mode 1 it searches WMS items by code once more than two
 * characters are typed and feeds the results to a RecyclerView adapter. Only afterTextChanged does
 * work; the generic fields change meaning with mode, and each branch casts them to the types its
 * constructor accepted.
 */
package app.backpress;

import app.orders.ui.MenuListAdapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.orders.activities.ActivityWms;
import com.erp.orders.contracts.model.ContractField;
import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.contracts.ui.ViewModelFillContract;

import java.util.ArrayList;

public final class EditorActionHandler implements TextWatcher {
    public final EditText editText;
    public final Object dataSource;
    public final Object label;
    public final Object target;
    public final Object viewModel;
    // 0: contract field input, 1: WMS item search
    public final int mode;

    /**
     * Field-based form: target may be null, in which case label decides which dto setter gets the
     * text.
     */
    public EditorActionHandler(final ViewModelFillContract viewModel, final ContractField target, final EditText editText, final ContractWithFieldsDto dataSource, final String label) {
        this.mode = 0;
        this.viewModel = viewModel;
        this.target = target;
        this.editText = editText;
        this.dataSource = dataSource;
        this.label = label;
    }

    /**
     * Search form: viewModel is the activity, target the list, dataSource its adapter and label
     * the button shown while typing.
     */
    public EditorActionHandler(final ActivityWms viewModel, final EditText editText, final RecyclerView target, final MenuListAdapter dataSource, final Button label) {
        this.mode = 1;
        this.viewModel = viewModel;
        this.editText = editText;
        this.target = target;
        this.dataSource = dataSource;
        this.label = label;
    }

    public void afterTextChanged(final Editable s) {
        switch (this.mode) {
            case 0: {
                final ContractWithFieldsDto dto = (ContractWithFieldsDto)this.dataSource;
                final String labelText = (String)this.label;
                final ContractField field = (ContractField)this.target;
                if (field != null) {
                    // A mandatory field left empty only gets an error; its stored value is not
                    // cleared.
                    if (field.isMandatory() && TextUtils.isEmpty(s.toString())) {
                        this.editText.setError("Το πεδίο είναι υποχρεωτικό");
                    }
                    else if (!TextUtils.isEmpty(s.toString())) {
                        field.setValue(s.toString());
                        // Each non-empty change calls add with the same field object on
                        // getContractFieldsData.
                        dto.getContractFieldsData().add(field);
                    }
                    else if (TextUtils.isEmpty(s.toString())) {
                        // Only an optional field reaches this branch when empty, since mandatory
                        // ones were caught above.
                        field.setValue(null);
                    }
                }
                else if (!TextUtils.isEmpty(labelText)) {
                    if (TextUtils.isEmpty(s)) {
                        this.editText.setError("Το πεδίο είναι υποχρεωτικό");
                    }
                    else if (labelText.equals("Email*") && !Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                        this.editText.setError("Μη έγκυρη διεύθυνση email");
                    }
                    // Each label maps to one dto setter and an unknown label stores nothing; empty
                    // text still reaches its setter.
                    switch (labelText) {
                        case "Ονοματεπώνυμο Πωλητή*":
                            dto.setSalesmanFullName(s.toString());
                            break;
                        case "ΑΦΜ*":
                            dto.setTaxId(s.toString());
                            break;
                        case "Ημ/νία Λήξης*":
                            dto.setEndDate(s.toString());
                            break;
                        case "Επώνυμο*":
                            dto.setLastName(s.toString());
                            break;
                        case "Όνομα*":
                            dto.setFirstName(s.toString());
                            break;
                        case "Κωδικός Πελάτη*":
                            dto.setTrdrCode(s.toString());
                            break;
                        case "Ημ/νία Έναρξης*":
                            dto.setStartDate(s.toString());
                            break;
                        case "Email*":
                            dto.setEmail(s.toString());
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            default: {
                final Button button = (Button)this.label;
                final MenuListAdapter adapter = (MenuListAdapter)this.dataSource;
                // Example: typing "abc" (length 3) queries loadMtrlsByCode("abc"), reattaches the
                // adapter and replaces its items; the button's visibility is not touched here.
                if (this.editText.getText().toString().length() > 2) {
                    final ActivityWms activityWms = (ActivityWms)this.viewModel;
                    final String query = this.editText.getText().toString();
                    final ArrayList list = activityWms.loadMtrlsByCode(query);
                    ((RecyclerView)this.target).setAdapter(adapter);
                    adapter.setItems(list);
                    break;
                }
                // A single character only shows the button. Two characters fall through to the
                // empty check below and change nothing.
                if (this.editText.getText().toString().length() == 1) {
                    button.setVisibility(View.VISIBLE);
                    break;
                }
                if (this.editText.getText().toString().isEmpty()) {
                    // Only an empty box resets the list; shortening the text to one or two
                    // characters keeps the last results.
                    button.setVisibility(View.GONE);
                    adapter.setItems(new ArrayList<>());
                }
                break;
            }
        }
    }
    
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
    
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
}
