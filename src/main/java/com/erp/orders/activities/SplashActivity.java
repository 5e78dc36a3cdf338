/*
 * Shows a splash screen that its caller opens with sync and error flags in the extras. It either
 * tells the caller which sync to start or retries a failed login. onCreate reads the flags,
 * subscribes five SplashLoadObserver instances to the LoginViewModel's live data, and creates the
 * single-account Microsoft authentication client. When hasLoginError is set, the OK button starts
 * the login method chosen by radio; otherwise it returns RESULT_OK with a startSend or
 * startDownload extra.
 */
package com.erp.orders.activities;

import androidx.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.AccountInitListener;
import com.erp.orders.misc.DeviceIdProvider;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.MicrosoftAuthenticationProvider;
import com.erp.orders.viewmodels.LoginViewModel;
import com.microsoft.identity.client.PublicClientApplication;

public class SplashActivity extends MicrosoftAuthenticationProvider implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    /**
     * These flags are copied from the starting intent's extras in onCreate; each one is false when
     * its key is missing.
     */
    public boolean hasJSError, hasLoginError, hasDownloadError, newYearNoSync;
    public int daysDifference, daysSendDifference;
    public boolean hasDaysWithoutSync, hasDataToClear, hasDaysWithoutSendSync;
    public SettingsManager settingsController;
    public RadioGroup loginModeGroup;
    public RadioButton radioPrimary, radioSecondary, radioTertiary;
    public LoginViewModel loginViewModel;
    public EditText usernameField, passwordField;
    public String uniqueId;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okButton) {
            if (hasLoginError) {
                // a previous login failed, so login is requested again
                if (radioPrimary.isChecked()) {
                    DialogUtils.showProgressDialog(this, getString(R.string.loggingIn));
                    loginViewModel.login(uniqueId, usernameField.getText().toString(), passwordField.getText().toString(), false);
                } else if (radioSecondary.isChecked()) {
                    // The second login mode passes a ResultConsumer to the inherited requestLogin
                    // instead of going through the view model.
                    requestLogin(this, new ResultConsumer(this, 2));
                } else if (radioTertiary.isChecked()) {
                    DialogUtils.showProgressDialog(this, getString(R.string.waitingForOTP));
                    // No username or password is sent for the OTP request, only the device id.
                    loginViewModel.requestOtp(uniqueId, false);
                }
            } else {
                Intent returnIntent = new Intent();
                // Send is chosen only when send sync is overdue and download sync is not. For
                // example, send true with download false gives startSend, while both true or both
                // false give startDownload.
                if (hasDaysWithoutSendSync && !hasDaysWithoutSync) {
                    returnIntent.putExtra("startSend", true);
                } else {
                    returnIntent.putExtra("startDownload", true);
                }
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        loginViewModel = (LoginViewModel) (new ViewModelProvider(this)).get(LoginViewModel.class);

        // The device id is read once here and reused for both the credential login and the OTP
        // request.
        uniqueId = (new DeviceIdProvider(this)).getDeviceId();

        settingsController = new SettingsManager();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            hasDaysWithoutSync = extras.getBoolean("hasDaysWithoutSync", false);
            hasDaysWithoutSendSync = extras.getBoolean("hasDaysWithoutSendSync", false);
            hasDataToClear = extras.getBoolean("hasDataToClear", false);
            hasDownloadError = extras.getBoolean("hasDownloadError", false);
            hasJSError = extras.getBoolean("hasJSError", false);
            hasLoginError = extras.getBoolean("hasLoginError", false);
            newYearNoSync = extras.getBoolean("newYearNoSync", false);
            daysDifference = extras.getInt("daysDifference", 0);
            daysSendDifference = extras.getInt("daysSendDifference", 0);
        } else {
            // Without extras the activity cancels and finishes. finish does not return from
            // onCreate, so the observers and authentication client below are still set up.
            setResult(RESULT_CANCELED);
            finish();
        }
        // Each observer gets a distinct number, 0 to 4, together with the live value it is
        // attached to.
        loginViewModel.customers.observe(this, new SplashLoadObserver(this, 0));
        loginViewModel.licenses.observe(this, new SplashLoadObserver(this, 1));
        loginViewModel.activationResult.observe(this, new SplashLoadObserver(this, 2));
        loginViewModel.syncCount.observe(this, new SplashLoadObserver(this, 3));
        loginViewModel.loadingState.observe(this, new SplashLoadObserver(this, 4));

        ActivityActionRunnable callback = new ActivityActionRunnable(this, 5);

        // The client is built from the raw auth_config_single_account resource.
        // AccountInitListener receives this activity and the runnable created just above.
        PublicClientApplication.createSingleAccountPublicClientApplication(OrdersApplication.instance, R.raw.auth_config_single_account, new AccountInitListener(this, callback));

    }

}
