/*
 * Handles the Retrofit result of fetching one page of a customer's licenses. A transport failure,
 * a non-2xx status or an empty body goes to onError as an AsyncError. Its retry lambda calls
 * fetchCustomerLicenses again with the same customer code, page and handlers. On success the
 * wrapped data list is filtered and the items that pass are handed to onSuccess.
 */
package app.adapter;

import com.erp.orders.restsync.ApiClient;

import com.erp.orders.activities.FilterPredicate;
import com.erp.orders.contracts.model.dtos.response.ApiResponseWrapper;
import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;
import java.util.stream.Collectors;

import dorvolin.ConsumerPair;
import dorvolin.LiveDataPoster;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CustomerLicenseCallback implements Callback {
    public final ApiClient api;
    public final LiveDataPoster onSuccess;
    public final ConsumerPair onError;
    public final String customerCode;
    public final int page;

    public CustomerLicenseCallback(ApiClient api, LiveDataPoster onSuccess, ConsumerPair onError, String customerCode, int page) {
        this.api = api;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.customerCode = customerCode;
        this.page = page;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        SentryLogcatAdapter.e("GET_CUSTOMER_LICENSES", "Unable to fetch customer's licenses. Error: " + t.getMessage());
        // Transport failures have no status, so they are reported as 500 after being logged to
        // Sentry.
        onError.accept(new AsyncError(500,
                "Αδυναμία ανάκτησης αδειών πελάτη. Προσπαθήστε ξανά",
                () -> api.fetchCustomerLicenses(customerCode, page, onSuccess, onError)));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null body is rejected here because the success path dereferences it right away.
        if (!response.isSuccessful() || response.body() == null) {
            onError.accept(new AsyncError(response.code(),
                    response.message(),
                    () -> api.fetchCustomerLicenses(customerCode, page, onSuccess, onError)));
            return;
        }

        // The body is an ApiResponseWrapper whose getData() is cast to a List. Only elements
        // accepted by FilterPredicate(10) are kept. The resulting list, which may be empty, is a
        // new list and not the wrapper's own.
        List licenseData = (List) ((List) ((ApiResponseWrapper) response.body()).getData()).stream()
                .filter(new FilterPredicate(10))
                .collect(Collectors.toList());

        onSuccess.accept(licenseData);
    }
}
