package com.erp.orders.activities;

import android.widget.CompoundButton;

import com.erp.orders.R;

/**
 * Reacts to a checkbox. Mode 0 shows the option fields and the normal customer-code label, and any
 * other mode hides them and uses the demo label.
 */
public final class AuthFieldsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final AuthActivity activity;

    public AuthFieldsToggleListener(AuthActivity authActivity, int n) {
        this.mode = n;
        this.activity = authActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only a checked box changes anything. Unchecking leaves the fields and label as they are.
        if(this.mode != 0) {
            AuthActivity authActivity = this.activity;
            if(checked) {
                authActivity.binding.etUsername.setVisibility(8);
                authActivity.binding.etPassword.setVisibility(8);
                authActivity.binding.btLoginHint.setVisibility(8);
                authActivity.binding.btOk.setText(R.string.input_customer_code_demo);
            }
            return;
        }
        AuthActivity authActivity = this.activity;
        if(checked) {
            authActivity.binding.etUsername.setVisibility(0);
            authActivity.binding.etPassword.setVisibility(0);
            authActivity.binding.btLoginHint.setVisibility(0);
            authActivity.binding.btOk.setText(R.string.input_customer_code);
        }
    }
}
