package com.erp.orders.viewmodels;

import app.backpress.ErrorReporter;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.AppUtils;
import com.erp.orders.restsync.http.HttpAuthService;

import database.OrdersDatabase;

import io.sentry.s_2;

import app.adapter.AuthTokenCallback;
import app.adapter.DispatchAdapter;

import java.text.SimpleDateFormat;

public class AuthViewModel extends CloudsalesBaseViewModel {

    final public DispatchAdapter authHelper;

    public AuthViewModel() {
        authHelper = new DispatchAdapter(0);
    }

    /**
     * Requests an auth token for the device UID. The request also says whether the local database
     * already holds data.
     */
    public final void requestAuthToken(String authCredentials, ErrorReporter resultConsumer) {
        s_2 handler = new s_2(14, this, resultConsumer, false);
        String uid = new SettingsManager().getUID();
        HttpAuthService authService = (HttpAuthService) authHelper.service;
        // touches AppUtils so its static state is initialised
        SimpleDateFormat dateFormat = AppUtils.dateFormat;
        boolean hasLocalData;
        // try-with-resources closes the database before the request is queued, so no connection
        // stays open while the request is pending.
        try (OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance()) {
            hasLocalData = db.hasLocalData();
        }
        authService.getAuthToken(authCredentials, uid, hasLocalData).enqueue(new AuthTokenCallback(handler));
    }

}
