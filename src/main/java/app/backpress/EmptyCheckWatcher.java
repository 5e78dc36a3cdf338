/*
 * Checks a required contract input after each edit: empty text sets an error on the EditText, and
 * any other text calls ViewModelFillContract.distributeAmount with the dto, this EditText and the
 * container. The two other TextWatcher callbacks do nothing.
 */
package app.backpress;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.erp.orders.contracts.model.dtos.request.ContractWithFieldsDto;
import com.erp.orders.contracts.ui.ViewModelFillContract;

public final class EmptyCheckWatcher implements TextWatcher {
    public final EditText editText;
    public final ContractWithFieldsDto dto;
    public final LinearLayout container;
    public final ViewModelFillContract viewModel;

    public EmptyCheckWatcher(final ViewModelFillContract viewModel, final EditText editText, final ContractWithFieldsDto dto, final LinearLayout container) {
        this.viewModel = viewModel;
        this.editText = editText;
        this.dto = dto;
        this.container = container;
    }

    public void afterTextChanged(final Editable editable) {
        // An empty edit skips distributeAmount entirely, so only non-empty text is ever passed on.
        if (TextUtils.isEmpty((CharSequence)editable.toString())) {
            this.editText.setError((CharSequence)"Το πεδίο είναι υποχρεωτικό");
        }
        else {
            ViewModelFillContract.distributeAmount(this.dto, this.editText, this.container);
        }
    }
    
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
    
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
