/*
 * Holds typed references to the views of the auth_activity layout, whose root is a ScrollView. The
 * two inflate overloads build that layout and pass its root to bind, and bind can also wrap a tree
 * that a caller inflated itself. bind resolves the child views one by one and calls the private
 * constructor only when each has been found. The constructor stores them in final fields that
 * never change afterwards.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * Binding for auth_activity. All eleven views are required, and any one missing makes bind throw
 * instead of returning a partial binding.
 */
public final class AuthActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btLoginHint;

  @NonNull
  public final Button btOk;

  @NonNull
  public final CheckBox cbLoginError;

  @NonNull
  public final CheckBox cbLoginError2;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final RadioGroup loginModeGroup;

  @NonNull
  public final RadioButton radioPrimary;

  @NonNull
  public final RadioButton radioSecondary;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvTitleMessage;

  /**
   * The constructor is private so that bind is the only way to create a binding, which keeps every
   * field non-null as annotated.
   */
  private AuthActivityBinding(@NonNull ScrollView rootView, @NonNull Button btLoginHint,
      @NonNull Button btOk, @NonNull CheckBox cbLoginError, @NonNull CheckBox cbLoginError2,
      @NonNull EditText etPassword, @NonNull EditText etUsername,
      @NonNull RadioGroup loginModeGroup, @NonNull RadioButton radioPrimary,
      @NonNull RadioButton radioSecondary, @NonNull TextView tvDeviceName,
      @NonNull TextView tvTitleMessage) {
    this.rootView = rootView;
    this.btLoginHint = btLoginHint;
    this.btOk = btOk;
    this.cbLoginError = cbLoginError;
    this.cbLoginError2 = cbLoginError2;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.loginModeGroup = loginModeGroup;
    this.radioPrimary = radioPrimary;
    this.radioSecondary = radioSecondary;
    this.tvDeviceName = tvDeviceName;
    this.tvTitleMessage = tvTitleMessage;
  }

  /**
   * Returns the ScrollView given to the constructor, typed as ScrollView so callers can use it
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a root with no parent: no parent supplies layout params and nothing gets
   * attached.
   */
  @NonNull
  public static AuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and added afterwards with addView, so parent is still
   * used to build layout params. If attachToParent is true and parent is null, addView throws a
   * NullPointerException.
   */
  @NonNull
  public static AuthActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step stores id before its lookup, so a break carries the failing id out of the block.
    // For example, with etPassword absent, btLoginHint through cbLoginError2 pass and the message
    // names the etPassword resource.
    missingId: {
      id = R.id.btLoginHint;
      Button btLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (btLoginHint == null) {
        break missingId;
      }

      id = R.id.btOk;
      Button btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.cbLoginError;
      CheckBox cbLoginError = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginError == null) {
        break missingId;
      }

      id = R.id.cbLoginError2;
      CheckBox cbLoginError2 = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginError2 == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.loginModeGroup;
      RadioGroup loginModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginModeGroup == null) {
        break missingId;
      }

      id = R.id.radioPrimary;
      RadioButton radioPrimary = ViewBindings.findChildViewById(rootView, id);
      if (radioPrimary == null) {
        break missingId;
      }

      id = R.id.radioSecondary;
      RadioButton radioSecondary = ViewBindings.findChildViewById(rootView, id);
      if (radioSecondary == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvTitleMessage;
      TextView tvTitleMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMessage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Any other root type throws a
      // ClassCastException here, even when every child was found.
      return new AuthActivityBinding((ScrollView) rootView, btLoginHint, btOk, cbLoginError,
          cbLoginError2, etPassword, etUsername, loginModeGroup, radioPrimary, radioSecondary,
          tvDeviceName, tvTitleMessage);
    }
    // This is reached only through a break. getResourceName turns the failing integer id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
