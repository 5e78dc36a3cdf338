/*
 * Bundles several unrelated screen and state actions into one Runnable, picked by an integer mode
 * fixed at construction and applied to a target whose runtime type must match that mode, or run
 * throws ClassCastException. Modes 0 to 4 each do a single step: RoutesSyncCallback's success
 * action, opening the SSCC transload screen, finishing the jobs screen, posting -1 as the credit
 * state, or showing a fixed snackbar. Any other mode treats the target as SplashActivity and
 * builds its login screen. It binds fields and radio listeners, can wipe the local database into a
 * demo account, signs out of the Microsoft account on a login error, and shows only the warning
 * checkboxes whose flags are set.
 */
package com.erp.orders.activities;

import com.erp.orders.R;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.DialogUtils;
import com.erp.orders.misc.SignOutListener;
import com.erp.orders.model.TransloadType;
import com.erp.orders.viewmodels.JobsViewModel;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;

import database.OrdersDatabase;

import java.util.Set;

@SuppressWarnings("checkstyle:VisibilityModifier")
public final class ActivityActionRunnable implements Runnable {

  /**
   * Selects the branch in run; every value outside 0 to 4 takes the SplashActivity branch.
   */
  public final int mode;

  /**
   * Object the chosen branch casts and acts on; its type is dictated by mode, not checked.
   */
  public final Object target;

  public ActivityActionRunnable(final Object target, final int mode) {
    this.mode = mode;
    this.target = target;
  }

  @SuppressWarnings({"checkstyle:FallThrough", "checkstyle:CyclomaticComplexity", "checkstyle:BooleanExpressionComplexity"})
  @Override
  public void run() {
    switch (this.mode) {

      case 0:
        RoutesSyncCallback.runSuccessAction((RoutesSyncCallback) this.target);
        return;

      case 1:
        final ActivityWms source = (ActivityWms) this.target;
        final Intent intent = new Intent(source, ActivityWmsTransload.class);
        // The transload screen gets the enum's ordinal, not the enum, so it has to map the int
        // back using the same TransloadType order.
        intent.putExtra("transloadType", TransloadType.SSCC_TRANSLOAD.ordinal());
        source.startActivity(intent);
        return;

      case 2:
        ((JobsMainActivity) this.target).finish();
        return;

      case 3:
        final JobsViewModel viewModel = (JobsViewModel) this.target;
        // postValue lets this run off the main thread; LiveData hands -1 to observers later on the
        // main thread.
        viewModel.creditState.postValue(-1);
        return;

      case 4:
        final SettingsActivity context = (SettingsActivity) this.target;
        new DialogUtils(context).showSnackbarOnContent(1,
            "\u0397 \u03b1\u03bd\u03b1\u03bd\u03ad\u03c9\u03c3\u03b7 \u03c4\u03c9\u03bd \u03c1\u03c5\u03b8\u03bc\u03af\u03c3\u03b5\u03c9\u03bd \u03bf\u03bb\u03bf\u03ba\u03bb\u03b7\u03c1\u03ce\u03b8\u03b7\u03ba\u03b5.");
        return;

      default:
        final SplashActivity activity = (SplashActivity) this.target;
        // A failure while changing the soft-input mode is swallowed so the rest of the screen
        // setup still runs.
        try {
          activity.getWindow().setSoftInputMode(3);
        } catch (final Exception exception) {
        }

        final View versionText = activity.findViewById(R.id.username_tv);
        final SettingsManager settingsManager = new SettingsManager();
        // username_tv is made visible only when the sync mode is exactly "demo" and gone for any
        // other mode; a null sync mode would throw here.
        if (settingsManager.getSyncMode().equals("demo")) {
          versionText.setVisibility(0);
        } else {
          versionText.setVisibility(8);
        }


        // Kept on the activity, which is also okButton's click listener, so its own handlers can
        // read these views later.
        activity.usernameField = (EditText) activity.findViewById(R.id.usernameEditTxt);
        activity.passwordField = (EditText) activity.findViewById(R.id.passwordEditTxt);
        final CheckBox terms = (CheckBox) activity.findViewById(R.id.cbLoginError);
        final CheckBox errors = (CheckBox) activity.findViewById(R.id.cbDownloadError);
        final CheckBox jsError = (CheckBox) activity.findViewById(R.id.cbJSError);
        final CheckBox newYearError = (CheckBox) activity.findViewById(R.id.newYearError);
        final CheckBox daysError = (CheckBox) activity.findViewById(R.id.cbDaysWithoutSync);
        final CheckBox daysSendError = (CheckBox) activity.findViewById(R.id.cbDaysWithoutSendSync);
        final CheckBox clearData = (CheckBox) activity.findViewById(R.id.cbDataCleared);
        final Button loginButton = (Button) activity.findViewById(R.id.btLoginHint);
        final Button skipButton = (Button) activity.findViewById(R.id.okButton);
        skipButton.setOnClickListener(activity);

        activity.loginModeGroup = (RadioGroup) activity.findViewById(R.id.loginModeGroup);
        activity.radioPrimary = (RadioButton) activity.findViewById(R.id.radioPrimary);
        activity.radioSecondary = (RadioButton) activity.findViewById(R.id.radioSecondary);
        activity.radioTertiary = (RadioButton) activity.findViewById(R.id.radioTertiary);
        final LinearLayout microsoftAccountSection = (LinearLayout) activity.findViewById(R.id.microsoftAccountSection);
        // Each radio button gets a ButtonVisibilityListener over the same three views, told apart
        // only by index 0, 1 or 2.
        activity.radioPrimary.setOnCheckedChangeListener(new ButtonVisibilityListener(microsoftAccountSection, loginButton, skipButton, 0));
        activity.radioSecondary.setOnCheckedChangeListener(new ButtonVisibilityListener(microsoftAccountSection, loginButton, skipButton, 1));
        activity.radioTertiary.setOnCheckedChangeListener(new ButtonVisibilityListener(microsoftAccountSection, loginButton, skipButton, 2));
        // After the wipe, hasLoginError is forced true, so the block below keeps the login
        // controls visible and runs the Microsoft sign-out.
        if (activity.hasDataToClear) {
          // Empty every table and switch the app to the demo account
          final OrdersDatabase database = OrdersDatabase.getInstance().awaitInstance();
          // Walks every table key the helper knows; the cast assumes the keys are table-name
          // strings.
          for (final String tableName : (Set<String>) database.helper.getTables().keySet()) {
            database.clearTable(tableName);
          }
          // Indexes are switched off and the shared instance closed only after every table is
          // emptied, before the settings are rewritten.
          database.setIndexes(false);
          OrdersDatabase.getInstance().close();
          settingsManager.setResult("error");
          settingsManager.setDeviceName("Cloud Sales Demo Account");
          settingsManager.setPrsnName("Demo Prsn");
          activity.hasLoginError = true;
        } else {
          // With nothing to clear, the data-cleared notice is removed from the layout.
          clearData.setVisibility(8);
        }

        // Without a login error, the mode group, terms box, credential fields and login button are
        // removed, and the ok button is relabelled as skip-and-continue.
        if (!activity.hasLoginError) {
          activity.loginModeGroup.setVisibility(8);
          terms.setVisibility(8);
          activity.usernameField.setVisibility(8);
          activity.passwordField.setVisibility(8);
          loginButton.setVisibility(8);
          skipButton.setText(R.string.skip_continue);
        } else {
          io.sentry.android.core.SentryLogcatAdapter.d("MICROSOFT_LOGIN", "App has login error. Signing out from microsoft account (if logged-in)");
          final ISingleAccountPublicClientApplication msalClient = activity.singleAccountApp;
          // singleAccountApp can still be null at this point; then sign-out is skipped and only a
          // log line is written.
          if (msalClient == null) {
            io.sentry.android.core.SentryLogcatAdapter.d("MICROSOFT_LOGIN", "MSAL instance is null. Cannot sign out.");
          } else {
            msalClient.signOut(new SignOutListener(activity));
          }
        }
        // Each remaining warning checkbox is removed when its flag is false; the ones left visible
        // may get their text filled in.
        if (!activity.hasDownloadError) {
          errors.setVisibility(8);
        }

        if (!activity.hasJSError) {
          jsError.setVisibility(8);
        } else {
          jsError.setText(activity.getString(R.string.js_error));
        }

        if (!activity.newYearNoSync) {
          newYearError.setVisibility(8);
        } else {
          newYearError.setText(R.string.new_year_no_sync);
        }

        if (!activity.hasDaysWithoutSync) {
          daysError.setVisibility(8);
        } else {
          // "#days" in the template is replaced by the day count; as a regex it has no special
          // characters, so it matches literally. Example: daysDifference 5 puts "5" wherever #days
          // appears.
          daysError.setText(activity.getString(R.string.days_without_sync).replaceAll("#days", String.valueOf(activity.daysDifference)));
        }

        if (!activity.hasDaysWithoutSendSync) {
          daysSendError.setVisibility(8);
        } else {
          daysSendError.setText(activity.getString(R.string.days_without_send).replaceAll("#days", String.valueOf(activity.daysSendDifference)));
        }
    }

  }
}
