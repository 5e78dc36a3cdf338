/*
 * Binds the username and password inputs of an AuthActivity into its fields and routes taps on the
 * OK button to btOkClick, undoing both on unbind. The button view is kept here only so unbind can
 * detach its listener.
 */
package com.erp.orders.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  private View okButtonView;

  public AuthActivity_ViewBinding(AuthActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btOk, "method 'btOkClick'");
    okButtonView = view;
    // Debounced, so a fast second tap that arrives before the first click is handled does not call
    // btOkClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btOkClick();
      }
    });
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // Unbinding twice throws here, because the first call nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etPassword = null;

    // The listener captures target, so removing it keeps the button from holding the activity
    // after unbind.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
