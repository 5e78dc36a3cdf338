/*
 * Handles the Retrofit result of assigning a license to a device serial number. A transport
 * failure is logged to Sentry and reported as an AsyncError with code 500 and a fixed message. A
 * non-2xx status or an empty body is reported with the server's code and message. Otherwise
 * onSuccess runs. Each error carries an AssignLicenseRetry that holds this callback and the same
 * request arguments, so a retry goes through this callback's ApiClient and reports to the same
 * handlers.
 */
package app.adapter;

import com.erp.orders.restsync.ApiClient;

import com.erp.orders.restsync.model.AsyncError;

import io.sentry.android.core.SentryLogcatAdapter;

import dorvolin.LoginErrorConsumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AssignLicenseCallback implements Callback {
    public final ApiClient api;
    public final Runnable onSuccess;
    public final LoginErrorConsumer onError;
    public final String serialNumber;
    public final int licenseId;
    public final String licenseKey;

    public AssignLicenseCallback(ApiClient api, Runnable onSuccess, LoginErrorConsumer onError, String serialNumber, int licenseId, String licenseKey) {
        this.api = api;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.serialNumber = serialNumber;
        this.licenseId = licenseId;
        this.licenseKey = licenseKey;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        SentryLogcatAdapter.e("ASSIGN_LICENSE_TO_SN", "Unable assign license to sn. Error: " + t.getMessage());
        // There is no HTTP response on this path, so the error gets code 500. The retry is built
        // with origin 1 to mark a transport failure.
        onError.accept(new AsyncError(500,
                "Αδυναμία αντιστοίχισης συσκευής με την επιλεγμένη άδεια. Προσπαθήστε ξανά",
                new AssignLicenseRetry(this, this.serialNumber, this.licenseId, this.licenseKey, this.onSuccess, this.onError, 1)));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A 2xx reply with no body, such as a 204, is treated as an error too and gets a retry
        // with origin 0.
        if (!response.isSuccessful() || response.body() == null) {
            onError.accept(new AsyncError(response.code(),
                    response.message(),
                    new AssignLicenseRetry(this, this.serialNumber, this.licenseId, this.licenseKey, this.onSuccess, this.onError, 0)));
            return;
        }

        onSuccess.run();
    }
}
