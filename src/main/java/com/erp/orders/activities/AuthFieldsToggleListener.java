/*
 * Shows or hides the username, password and login-hint views of an AuthActivity when a compound
 * button becomes checked, and relabels the OK button to match. The mode fixed at construction
 * decides the direction: 0 reveals the credential views with the customer-code label, and any
 * other value hides them and switches to the demo label.
 */
package com.erp.orders.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.erp.orders.R;

public final class AuthFieldsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final AuthActivity activity;

    public AuthFieldsToggleListener(AuthActivity authActivity, int n) {
        this.mode = n;
        this.activity = authActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Work happens only on a check; unchecking leaves the views as they are in either mode.
        if(this.mode != 0) {
            AuthActivity authActivity = this.activity;
            if(checked) {
                authActivity.binding.etUsername.setVisibility(View.GONE);
                authActivity.binding.etPassword.setVisibility(View.GONE);
                authActivity.binding.btLoginHint.setVisibility(View.GONE);
                authActivity.binding.btOk.setText(R.string.input_customer_code_demo);
            }
            return;
        }
        AuthActivity authActivity = this.activity;
        if(checked) {
            authActivity.binding.etUsername.setVisibility(View.VISIBLE);
            authActivity.binding.etPassword.setVisibility(View.VISIBLE);
            authActivity.binding.btLoginHint.setVisibility(View.VISIBLE);
            authActivity.binding.btOk.setText(R.string.input_customer_code);
        }
    }
}
