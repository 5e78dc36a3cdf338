/*
 * Turns a tap on an EditText's right-hand compound drawable into a tax-id lookup in
 * ActivityFillContract. On release it hides the soft keyboard, shows a loading dialog with the
 * typed text, and asks the activity's view model to find that tax id.
 */
package app.backpress;

import com.erp.orders.R;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.erp.orders.contracts.ui.ActivityFillContract;


import com.erp.orders.contracts.ui.ContractsCommonUi;

public final class ClearIconTouchListener implements View.OnTouchListener {
    public final ActivityFillContract contract;
    public final EditText field;

    public ClearIconTouchListener(ActivityFillContract activityFillContract, EditText editText) {
        this.contract = activityFillContract;
        this.field = editText;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ActivityFillContract contract = this.contract;
        // The lookup fires on release and not on press.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            float touchX = motionEvent.getX();
            EditText field = this.field;
            // Touch on the right-hand compound drawable
            if (touchX >= field.getWidth() - field.getCompoundDrawables()[2].getBounds().width()) {
                InputMethodManager inputMethodManager = (InputMethodManager) contract.getSystemService("input_method");
                View currentFocus = contract.getCurrentFocus();
                // When nothing has focus, a new unattached View supplies the window token so the
                // call still runs.
                inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(contract) : currentFocus)
                        .getWindowToken(), 0);
                ContractsCommonUi.showLoadingDialog(String.format(contract.getString(R.string.searching_tax_id), field.getText().toString()), contract);
                contract.viewModel.findByTaxId(field.getText().toString());
                // Returning true consumes the tap; every other touch returns false, so the
                // EditText keeps its normal behaviour.
                return true;
            }
        }
        return false;
    }
}
