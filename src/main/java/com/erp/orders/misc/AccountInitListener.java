/*
 * Receives the outcome of creating a single-account MSAL client and reports it to a
 * MicrosoftAuthenticationProvider. On success the created application is stored in the provider's
 * singleAccountApp, and on failure the exception goes to the provider's handleError. The callback
 * runs after either outcome, so it cannot assume the application was set.
 */
package com.erp.orders.misc;

import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

public final class AccountInitListener implements IPublicClientApplication.ISingleAccountApplicationCreatedListener {
   public final MicrosoftAuthenticationProvider provider;
   public final Runnable callback;

   public AccountInitListener(MicrosoftAuthenticationProvider provider, Runnable callback) {
      this.provider = provider;
      this.callback = callback;
   }

   @Override
   public final void onCreated(ISingleAccountPublicClientApplication application) {
      this.provider.singleAccountApp = application;
      this.callback.run();
   }

   @Override
   public final void onError(MsalException exception) {
      this.provider.handleError(exception);
      this.callback.run();
   }
}
