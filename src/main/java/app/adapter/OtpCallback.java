/*
 * Requests a one-time password and delivers it. A successful response with a body hands its otp
 * int to onSuccess, while a network failure, an unsuccessful status or a null body each send
 * onError an AsyncError with status 500, a fixed message and no retry. Network failures are also
 * logged under the USER_LOGIN tag with the throwable's message.
 */
package app.adapter;

import com.erp.orders.restsync.model.AsyncError;
import com.erp.orders.restsync.model.auth.OtpResponse;

import io.sentry.android.core.SentryLogcatAdapter;

import consumers.RequestErrorConsumer;
import dorvolin.LiveDataPoster;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OtpCallback implements Callback {

    public final LiveDataPoster onSuccess;
    public final RequestErrorConsumer onError;

    public OtpCallback(LiveDataPoster onSuccess, RequestErrorConsumer onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        SentryLogcatAdapter.e("USER_LOGIN", "Get OTP failed. Error: " + throwable.getMessage());
        AsyncError error = new AsyncError(500, "Αδυναμία λήψης προσωρινού κωδικού πρόσβασης (OTP)", null);
        onError.accept(error);
    }

    @Override
    public final void onResponse(Call call, Response retrofitResponse) {
        // The body is read only after the status check, so nothing from an unsuccessful response
        // reaches the cast to OtpResponse.
        if (retrofitResponse.isSuccessful()) {
            Object result = retrofitResponse.body();
            if (result != null) {
                OtpResponse otpResponse = (OtpResponse) result;
                int otp = otpResponse.otp();
                // What to do on success is left to the onSuccess consumer
                onSuccess.accept(otp);
                return;
            }
        }
        AsyncError error = new AsyncError(500, "Αδυναμία λήψης προσωρινού κωδικού πρόσβασης (OTP)", null);
        onError.accept(error);
    }
}
