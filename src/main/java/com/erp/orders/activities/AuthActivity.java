/*
 * Sign-in screen built on MicrosoftAuthenticationProvider. onCreate checks that each required view
 * of auth_activity is present, binds the layout and obtains SalesmanAuthViewModel. It shows the
 * device name stored in settings, and starts creating a single-account MSAL public client from the
 * raw auth_config_single_account configuration. That result is delivered to an AccountInitListener
 * wrapping an AuthRunnable. The screen then follows the view model's salesmanState and
 * loadingState through two AuthResultObserver instances, indexes 0 and 1.
 */
package com.erp.orders.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.lifecycle.ViewModelProvider;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.databinding.AuthActivityBinding;
import com.erp.orders.misc.AccountInitListener;
import com.erp.orders.misc.MicrosoftAuthenticationProvider;
import com.erp.orders.viewmodels.SalesmanAuthViewModel;
import com.microsoft.identity.client.PublicClientApplication;

public class AuthActivity extends MicrosoftAuthenticationProvider {

    public SalesmanAuthViewModel viewModel;
    public AuthActivityBinding binding;

    public static final int DEFAULT_ID = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base provider class's onCreate runs before any view or authentication setup here.
        super.onCreate(savedInstanceState);

        View view = this.getLayoutInflater().inflate(R.layout.auth_activity, null, false);
        // missingId follows each lookup in turn. The checkboxes, the radio group and the title
        // text are only checked for existence, and any missing view ends at the throw below with
        // its id.
        int missingId = R.id.btLoginHint;
        Button firstButton = (Button) ViewBindings.findChildViewById(view, R.id.btLoginHint);
        if (firstButton != null) {
            missingId = R.id.btOk;
            Button secondButton = (Button) ViewBindings.findChildViewById(view, R.id.btOk);
            if (secondButton != null) {
                missingId = R.id.cbLoginError;
                if ((CheckBox) ViewBindings.findChildViewById(view, R.id.cbLoginError) != null) {
                    missingId = R.id.cbLoginError2;
                    if ((CheckBox) ViewBindings.findChildViewById(view, R.id.cbLoginError2) != null) {
                        missingId = R.id.etPassword;
                        EditText firstInput = (EditText) ViewBindings.findChildViewById(view, R.id.etPassword);
                        if (firstInput != null) {
                            missingId = R.id.etUsername;
                            EditText secondInput = (EditText) ViewBindings.findChildViewById(view, R.id.etUsername);
                            if (secondInput != null) {
                                missingId = R.id.radioSecondary;
                                RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioSecondary);
                                if (firstRadio != null) {
                                    missingId = R.id.radioPrimary;
                                    RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioPrimary);
                                    if (secondRadio != null) {
                                        missingId = R.id.loginModeGroup;
                                        if ((RadioGroup) ViewBindings.findChildViewById(view, R.id.loginModeGroup) != null) {
                                            missingId = R.id.tvDeviceName;
                                            TextView deviceNameText = (TextView) ViewBindings.findChildViewById(view, R.id.tvDeviceName);
                                            if (deviceNameText != null) {
                                                missingId = R.id.tvTitleMessage;
                                                if ((TextView) ViewBindings.findChildViewById(view, R.id.tvTitleMessage) != null) {
                                                    // Binding happens only after every required view has
                                                    // been found, so the binding's fields used below are
                                                    // non-null.
                                                    this.binding = AuthActivityBinding.bind(view);
                                                    // Activity-scoped, so the same view model and its
                                                    // state survive rotation.
                                                    this.viewModel = (SalesmanAuthViewModel) new ViewModelProvider(this).get(SalesmanAuthViewModel.class);

                                                    this.setContentView(this.binding.getRoot());

                                                    SettingsManager settingsMgr = new SettingsManager();
                                                    // A fresh SettingsManager reads the stored device
                                                    // name for display.
                                                    this.binding.tvDeviceName.setText(settingsMgr.getDeviceName());

                                                    AuthRunnable authCallback = new AuthRunnable(this, 0);
                                                    // MSAL creates the client application asynchronously
                                                    // and reports the outcome to the listener. It is
                                                    // created with the application instance as context
                                                    // rather than the activity.
                                                    PublicClientApplication.createSingleAccountPublicClientApplication(OrdersApplication.instance, R.raw.auth_config_single_account, new AccountInitListener(this, authCallback));

                                                    // Observe ViewModel
                                                    this.viewModel.salesmanState.observe(this, new AuthResultObserver(this, 0));
                                                    this.viewModel.loadingState.observe(this, new AuthResultObserver(this, 1));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. The full resource name of the missing view goes into
        // the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
