/*
 * Receives the result of a Microsoft sign-in request made through MicrosoftAuthenticationProvider.
 * Errors go to the provider's handleError. A cancel does nothing, so no dialog opens and the
 * consumer is never called.
 */
package com.erp.orders.misc;

import android.content.Context;

import com.erp.orders.R;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;

import java.util.function.Consumer;

public final class AuthCallback implements AuthenticationCallback {
    public final MicrosoftAuthenticationProvider provider;
    public final Context context;
    public final Consumer resultConsumer;

    public AuthCallback(MicrosoftAuthenticationProvider microsoftAuthenticationProvider, Context context, Consumer consumer) {
        this.provider = microsoftAuthenticationProvider;
        this.context = context;
        this.resultConsumer = consumer;
    }

    @Override
    public final void onError(MsalException msalException) {
        this.provider.handleError(msalException);
    }

    @Override
    public final void onSuccess(IAuthenticationResult iAuthenticationResult) {
        iAuthenticationResult.getAccessToken();
        String string = this.provider.getString(R.string.loading);
        // The loading dialog opens before the consumer runs. Because it is not cancelable, it
        // stays up until something dismisses it.
        DialogUtils.showProgressDialog(this.context, string);

        this.resultConsumer.accept(iAuthenticationResult);
    }

    @Override
    public final void onCancel() {
    }
}
