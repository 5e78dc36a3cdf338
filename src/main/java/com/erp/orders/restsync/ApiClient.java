/*
 * Creates Retrofit services against the portal base URL and starts the asynchronous auth and
 * customer calls. Each call is enqueued with a callback object that receives this client, the
 * success and error handlers, the token and the call's own arguments. createService builds a new
 * OkHttpClient and a new Retrofit instance on every call, so nothing is shared between requests
 * except the base URL read from ApiConfig.
 */
package com.erp.orders.restsync;

import app.checks.MtrlInsertAction;
import app.adapter.AssignLicenseCallback;
import app.adapter.CustomerLicenseCallback;
import app.adapter.SalesmanLoginCallback;
import app.adapter.SalesmanLogoutCallback;
import app.adapter.UserCustomersCallback;

import com.erp.orders.misc.ApiConfig;
import com.erp.orders.restsync.http.HttpAuthService;
import com.erp.orders.restsync.http.HttpCustomerService;
import com.erp.orders.restsync.model.AssignLicenseToSnRequest;
import com.erp.orders.restsync.model.auth.SalesmanLoginRequest;

import consumers.RequestErrorConsumer;
import dorvolin.ActionErrorConsumer;
import dorvolin.ConsumerPair;
import dorvolin.LiveDataPoster;
import dorvolin.LoginErrorConsumer;
import dorvolin.PasswordLoginErrorConsumer;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The sync server's auth and customer/licence calls. Each call builds its service with the token
 * it is given, so the requests carry that token; the auth service kept in service has none.
 */
public final class ApiClient {

    public final HttpAuthService service = createService(HttpAuthService.class, null);

    /**
     * A null token leaves the interceptor out, so the requests carry no Authorization header. Any
     * non-null token adds one.
     */
    public static <S> S createService(Class<S> serviceClass, String authToken) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (authToken != null) {
            // The interceptor rebuilds each outgoing request with the header set to "Bearer "
            // followed by the token. OkHttp's header() replaces an existing value of that name
            // rather than adding a second one.
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + authToken).build()));
        }
        // Retrofit rejects a base URL that does not end in "/", which is why a slash is appended
        // to the configured portal URL.
        return new Retrofit.Builder().baseUrl(ApiConfig.getPortalBaseUrl() + "/").client(client.build())
                .addConverterFactory(GsonConverterFactory.create()).build().create(serviceClass);
    }

    /**
     * Each method returns as soon as the call is queued. Success or failure arrives later through
     * the callback, which is also given the token and the login and password.
     */
    public void salesmanLogin(String authToken, String login, String password, MtrlInsertAction onSuccess, PasswordLoginErrorConsumer onError) {
        createService(HttpAuthService.class, authToken).salesmanLogin(new SalesmanLoginRequest(login, password))
                .enqueue(new SalesmanLoginCallback(this, onSuccess, onError, authToken, login, password));
    }

    public void salesmanLogout(String authToken, Runnable onSuccess, ActionErrorConsumer onError) {
        createService(HttpAuthService.class, authToken).salesmanLogout()
                .enqueue(new SalesmanLogoutCallback(this, onSuccess, onError, authToken));
    }

    /**
     * The licence id and serial number go both into the request body and to the callback, so the
     * callback sees the same values that were sent.
     */
    public void requestSnLicense(String authToken, int licenseId, String serialNumber, Runnable onSuccess, LoginErrorConsumer onError) {
        createService(HttpCustomerService.class, authToken).assignLicenseToSn(new AssignLicenseToSnRequest(licenseId, serialNumber))
                .enqueue(new AssignLicenseCallback(this, onSuccess, onError, authToken, licenseId, serialNumber));
    }

    public void fetchCustomerLicenses(String authToken, int customerId, LiveDataPoster onSuccess, ConsumerPair onError) {
        // The page size asks for every licence at once.
        createService(HttpCustomerService.class, authToken).getCustomerLicenses(customerId, 10000000)
                .enqueue(new CustomerLicenseCallback(this, onSuccess, onError, authToken, customerId));
    }

    public void fetchUserCustomers(String authToken, LiveDataPoster onSuccess, RequestErrorConsumer onError) {
        createService(HttpCustomerService.class, authToken).getUserCustomers()
                .enqueue(new UserCustomersCallback(this, onSuccess, onError, authToken));
    }
}
