/*
 * Runs one of two steps on an AuthActivity. Mode 0 wires the login-mode radio buttons and the ok
 * button to their listeners and signs out of any Microsoft account. Any other mode writes a
 * session row with the salesman id and the current timestamp into the authSession table.
 */
package com.erp.orders.activities;

import android.content.ContentValues;

import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.SignOutListener;
import com.erp.orders.viewmodels.CloudsalesBaseViewModel;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;

import database.OrdersDatabase;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class AuthRunnable implements Runnable {

  public final int mode;

  public final AuthActivity activity;

  public AuthRunnable(final AuthActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @SuppressWarnings({"checkstyle:FallThrough", "checkstyle:CyclomaticComplexity", "checkstyle:BooleanExpressionComplexity"})
  @Override
  public void run() {
    switch (this.mode) {

      case 0:
        // The secondary radio gets toggle index 0 and the primary gets 1, so the index order does
        // not follow the radio names.
        this.activity.binding.radioSecondary.setOnCheckedChangeListener(new AuthFieldsToggleListener(activity, 0));
        this.activity.binding.radioPrimary.setOnCheckedChangeListener(new AuthFieldsToggleListener(activity, 1));
        this.activity.binding.btOk.setOnClickListener(new FindocClickListener(activity, 2));
        final ISingleAccountPublicClientApplication msalClient = this.activity.singleAccountApp;
        if (msalClient == null) {
          io.sentry.android.core.SentryLogcatAdapter.d("MICROSOFT_LOGIN", "MSAL instance is null. Cannot sign out.");
        } else {
          msalClient.signOut(new SignOutListener(this.activity));
        }
        return;

      default:
        final CloudsalesBaseViewModel viewModel = this.activity.viewModel;
        final ContentValues updatedUserValues = new ContentValues();
        // The salesman id is read from the view model's settings when this runs, so it must
        // already be set by then.
        updatedUserValues.put("salesman", Integer.valueOf(viewModel.settings.getSalesman()));
        updatedUserValues.put("loginDate", OrdersHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        final OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        // Works like try-with-resources: if the insert fails, the database is closed and any close
        // error is added as suppressed before the original error is rethrown.
        try {
          db.insertRow(updatedUserValues, "authSession");
        } catch (final Throwable error) {
          if (db != null) {
            try {
              db.close();
            } catch (final Throwable closeError) {
              error.addSuppressed(closeError);
            }
          }
          throw error;
        }
        // The success path closes the database too, so every path closes it exactly once.
        db.close();
    }

  }
}
