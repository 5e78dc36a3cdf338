/*
 * Requests an auth token through ApiClient's HTTP service, sending the given credentials, the
 * device UID from settings and a flag saying whether the local orders database already holds data.
 * The call is enqueued, so it returns at once and AuthTokenCallback later gets this view model and
 * the ErrorReporter.
 */
package com.erp.orders.viewmodels;

import app.backpress.ErrorReporter;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.restsync.ApiClient;
import com.erp.orders.restsync.http.HttpAuthService;

import database.OrdersDatabase;

import app.adapter.AuthTokenCallback;

import java.text.SimpleDateFormat;

public class AuthViewModel extends CloudsalesBaseViewModel {

    final public ApiClient authHelper;

    public AuthViewModel() {
        authHelper = new ApiClient();
    }

    public final void requestAuthToken(String authCredentials, ErrorReporter resultConsumer) {
        String uid = new SettingsManager().getUID();
        HttpAuthService authService = authHelper.service;
        // touches OrdersHelper so its static state is initialised
        SimpleDateFormat dateFormat = OrdersHelper.dayMonthYearFormat;
        boolean hasLocalData;
        // The database is awaited on the calling thread and closed by try-with-resources before
        // the network call is queued.
        try (OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance()) {
            hasLocalData = !db.isDatabaseEmpty();
        }
        authService.getAuthToken(authCredentials, uid, hasLocalData).enqueue(new AuthTokenCallback(this, resultConsumer));
    }

}
