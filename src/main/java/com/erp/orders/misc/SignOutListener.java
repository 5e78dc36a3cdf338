/*
 * Handles the result of signing out a single Microsoft account. Success needs no action, and
 * errors are logged and passed to the provider's handleError.
 */
package com.erp.orders.misc;

import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;

import io.sentry.android.core.SentryLogcatAdapter;

public final class SignOutListener implements ISingleAccountPublicClientApplication.SignOutCallback {
    public final MicrosoftAuthenticationProvider provider;

    public SignOutListener(MicrosoftAuthenticationProvider microsoftAuthenticationProvider) {
        this.provider = microsoftAuthenticationProvider;
    }

    @Override
    public final void onError(MsalException msalException) {
        // Only a client exception saying no account is signed in is skipped, since nobody is
        // signed in at that point. Any other error, even a non-client one with that text, is
        // reported.
        if (!(msalException instanceof MsalClientException) || !msalException.getMessage().contains("There is no signed in account")) {
            SentryLogcatAdapter.e("MICROSOFT_LOGIN", "Error signing out microsoft account", msalException);
            this.provider.handleError(msalException);
        }
    }

    @Override
    public final void onSignOut() {
    }
}
