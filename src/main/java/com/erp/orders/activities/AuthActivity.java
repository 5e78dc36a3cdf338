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

/**
 * Sign-in screen. It shows the device name from settings and creates a single-account MSAL client.
 */
public class AuthActivity extends MicrosoftAuthenticationProvider {

    public SalesmanAuthViewModel viewModel;
    public AuthActivityBinding binding;

    public static final int DEFAULT_ID = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = this.getLayoutInflater().inflate(2131427372, null, false);
        // missingId always holds the id of the view being checked, so the exception names the
        // first missing view. The checkboxes, RadioGroup and last TextView are checked only for
        // presence and are not passed to the binding.
        int missingId = 2131230878;
        Button firstButton = (Button) ViewBindings.findChildViewById(view, 2131230878);
        if (firstButton != null) {
            missingId = 2131230883;
            Button secondButton = (Button) ViewBindings.findChildViewById(view, 2131230883);
            if (secondButton != null) {
                missingId = 2131230981;
                if ((CheckBox) ViewBindings.findChildViewById(view, 2131230981) != null) {
                    missingId = 2131230982;
                    if ((CheckBox) ViewBindings.findChildViewById(view, 2131230982) != null) {
                        missingId = 2131231220;
                        EditText firstInput = (EditText) ViewBindings.findChildViewById(view, 2131231220);
                        if (firstInput != null) {
                            missingId = 2131231250;
                            EditText secondInput = (EditText) ViewBindings.findChildViewById(view, 2131231250);
                            if (secondInput != null) {
                                missingId = 2131231720;
                                RadioButton firstRadio = (RadioButton) ViewBindings.findChildViewById(view, 2131231720);
                                if (firstRadio != null) {
                                    missingId = 2131231741;
                                    RadioButton secondRadio = (RadioButton) ViewBindings.findChildViewById(view, 2131231741);
                                    if (secondRadio != null) {
                                        missingId = 2131231752;
                                        if ((RadioGroup) ViewBindings.findChildViewById(view, 2131231752) != null) {
                                            missingId = 2131232052;
                                            TextView deviceNameText = (TextView) ViewBindings.findChildViewById(view, 2131232052);
                                            if (deviceNameText != null) {
                                                missingId = 2131232158;
                                                if ((TextView) ViewBindings.findChildViewById(view, 2131232158) != null) {
                                                    this.binding = AuthActivityBinding.bind(view);
                                                    this.viewModel = (SalesmanAuthViewModel) new ViewModelProvider(this).get(SalesmanAuthViewModel.class);

                                                    // The root ScrollView is taken back from the binding
                                                    // and used as the content view.
                                                    this.setContentView(this.binding.getRoot());

                                                    SettingsManager settingsMgr = new SettingsManager();
                                                    this.binding.tvDeviceName.setText(settingsMgr.getDeviceName());

                                                    AuthRunnable authCallback = new AuthRunnable(this, 0);
                                                    // MSAL creates the client asynchronously from the
                                                    // raw config resource. Its result arrives later
                                                    // through AccountInitListener, which holds
                                                    // authCallback. The application instance is passed
                                                    // as context, not the activity.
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
