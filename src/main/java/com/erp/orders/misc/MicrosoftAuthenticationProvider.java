/*
 * Activity base that starts a single-account Microsoft sign-in and reports login failures.
 * requestLogin does nothing until singleAccountApp has been set; otherwise it signs in on this
 * activity for the user.read scope and passes the caller's context and follow-up consumer to an
 * AuthCallback. handleError logs the failure through Sentry's logcat adapter and shows its message
 * as a long toast.
 */
package com.erp.orders.misc;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.SignInParameters;
import com.microsoft.identity.client.exception.MsalException;

import java.util.function.Consumer;

public class MicrosoftAuthenticationProvider extends AppCompatActivity {

    public ISingleAccountPublicClientApplication singleAccountApp;

    public final void requestLogin(final Context context, final Consumer startNextActivity) {
        ISingleAccountPublicClientApplication singleAccountAppTemp = singleAccountApp;
        if (singleAccountAppTemp == null) {
            return;
        }
        singleAccountAppTemp.signIn(SignInParameters.builder().withActivity(this).withScope("user.read").withCallback(new AuthCallback(this, context, startNextActivity)).build());
    }

    public final void handleError(MsalException exception) {
        io.sentry.android.core.SentryLogcatAdapter.e("MICROSOFT_LOGIN", "Error in microsoft login flow", exception);
        Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
    }

}
