/*
 * Drives device activation and user sign-in: each public method starts an asynchronous request
 * through loginRepository or authHelper.service and hands it a success and an error consumer.
 * Results reach observers through customers, licenses, syncCount and activationResult.
 * postLoginResult is the end point of a successful activation, storing the result and device name
 * and posting whether the result was "ok".
 */
package com.erp.orders.viewmodels;

import com.erp.orders.restsync.ApiClient;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.restsync.http.HttpAuthService;
import com.erp.orders.restsync.model.auth.BasicAuthUserLoginRequest;
import com.erp.orders.restsync.model.auth.OtpRequest;
import com.erp.orders.restsync.model.auth.TokenUserLoginRequest;

import app.adapter.MicrosoftLoginCallback;
import app.adapter.OtpCallback;
import app.adapter.UserLoginCallback;

import dorvolin.ConsumerPair;
import dorvolin.LiveDataPoster;
import dorvolin.LoginErrorConsumer;
import dorvolin.PasswordLoginErrorConsumer;
import dorvolin.LoginSuccessConsumer;
import consumers.RequestErrorConsumer;

public class LoginViewModel extends AuthViewModel {
    public final MutableLiveData customers = new MutableLiveData();
    public final MutableLiveData licenses = new MutableLiveData();
    public final MutableLiveData activationResult = new MutableLiveData();
    public final MutableLiveData syncCount = new MutableLiveData();

    public final ApiClient loginRepository = new ApiClient();

    /**
     * Requests the license for the chosen customer with the stored auth token; on success
     * activation is completed as "ok", and on failure LoginErrorConsumer receives every argument
     * of this call.
     */
    public final void loadLicense(int customerId, String username, String password, boolean testMode) {
        String authToken = settings.getAuthToken();

        // Deferred as a Runnable so the result is posted only once the license request succeeds.
        Runnable successConsumer = () -> postLoginResult(password, "ok");
        LoginErrorConsumer errorConsumer = new LoginErrorConsumer(this, testMode, customerId, username, password);

        loginRepository.requestSnLicense(authToken, customerId, username, successConsumer, errorConsumer);
    }

    /**
     * The access token travels in a TokenUserLoginRequest and the call is enqueued, so the outcome
     * arrives on a callback, not as a return value.
     */
    public final void signInWithToken(String accessToken, boolean testMode) {
        LoginSuccessConsumer successConsumer = new LoginSuccessConsumer(this, 0);
        RequestErrorConsumer errorConsumer = new RequestErrorConsumer(this, testMode, accessToken, 1);
        TokenUserLoginRequest requestBody = new TokenUserLoginRequest(accessToken);
        ((HttpAuthService) authHelper.service).clientMicrosoftLogin(requestBody).enqueue(new MicrosoftLoginCallback(successConsumer, errorConsumer));
    }

    /**
     * A successful license fetch is posted to licenses. Failures go to a pair that keeps
     * customerId and testMode.
     */
    public final void loadCustomer(int customerId, boolean testMode) {
        String authToken = settings.getAuthToken();
        LiveDataPoster liveDataConsumer = new LiveDataPoster(licenses, 1);
        ConsumerPair errorListener = new ConsumerPair(this, testMode, customerId);

        loginRepository.fetchCustomerLicenses(authToken, customerId, liveDataConsumer, errorListener);
    }

    /**
     * The OTP response is posted to syncCount.
     */
    public final void requestOtp(String username, boolean testMode) {
        LiveDataPoster successListener = new LiveDataPoster(syncCount, 0);
        RequestErrorConsumer errorConsumer = new RequestErrorConsumer(this, testMode, username, 0);
        ((HttpAuthService) authHelper.service).getOpt(new OtpRequest(username)).enqueue(new OtpCallback(successListener, errorConsumer));
    }

    /**
     * Looks up the user's customers by username and posts the result to customers.
     */
    public final void verifyDevice(String username, boolean testMode) {
        LiveDataPoster successConsumer = new LiveDataPoster(customers, 1);
        RequestErrorConsumer errorConsumer = new RequestErrorConsumer(this, testMode, username, 2);
        loginRepository.fetchUserCustomers(username, successConsumer, errorConsumer);
    }


    /**
     * Writes through a new SettingsManager rather than the inherited settings field;
     * activationResult gets true only when result is exactly "ok", and a null result makes equals
     * throw.
     */
    public final void postLoginResult(String deviceName, String result) {
        SettingsManager settings = new SettingsManager();
        settings.setResult(result);
        settings.setDeviceName(deviceName);
        Boolean status = result.equals("ok");
        activationResult.postValue(status);
    }

    public final void login(String authUrl, String username, String password, boolean testMode) {
        // With both username and password empty (TextUtils.isEmpty treats null as empty), only an
        // auth token is requested from authUrl and activation completes as "ok" with no device
        // name; if just one is empty, the password login below still runs.
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
            requestAuthToken(authUrl, () -> postLoginResult(null, "ok"));
            return;
        }
        LoginSuccessConsumer successConsumer = new LoginSuccessConsumer(this, 1);
        PasswordLoginErrorConsumer errorConsumer = new PasswordLoginErrorConsumer(this, testMode, authUrl, username, password, 0);
        ((HttpAuthService) authHelper.service).userLogin(new BasicAuthUserLoginRequest(username, password)).enqueue(new UserLoginCallback(successConsumer, errorConsumer));
    }
}
