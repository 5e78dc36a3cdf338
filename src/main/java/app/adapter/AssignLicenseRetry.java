/*
 * Retry action that AssignLicenseCallback attaches to an AsyncError. It keeps the serial number,
 * license id, license key and both handlers. retry() sends the license assignment again through
 * the owning callback's ApiClient.
 */
package app.adapter;

import com.erp.orders.restsync.model.AsyncError;


import dorvolin.LoginErrorConsumer;

public final class AssignLicenseRetry implements AsyncError.RetryCallback {
    /**
     * Records which path built this retry: 0 for an unsuccessful or empty response, 1 for a
     * transport failure.
     */
    public final int origin;
    public final AssignLicenseCallback owner;
    public final String serialNumber;
    public final int licenseId;
    public final String licenseKey;
    public final Runnable onSuccess;
    public final LoginErrorConsumer onError;

    public AssignLicenseRetry(AssignLicenseCallback owner, String serialNumber, int licenseId, String licenseKey, Runnable onSuccess, LoginErrorConsumer onError, int origin) {
        this.origin = origin;
        this.owner = owner;
        this.serialNumber = serialNumber;
        this.licenseId = licenseId;
        this.licenseKey = licenseKey;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void retry() {
        // Every origin repeats the same request
        switch (this.origin) {
            case 0:
                // The same onSuccess and onError are passed on, so a repeated attempt reports to
                // the handlers of the first one.
                this.owner.api.requestSnLicense(this.serialNumber, this.licenseId, this.licenseKey, this.onSuccess, this.onError);
                return;
            default:
                this.owner.api.requestSnLicense(this.serialNumber, this.licenseId, this.licenseKey, this.onSuccess, this.onError);
                return;
        }
    }
}
