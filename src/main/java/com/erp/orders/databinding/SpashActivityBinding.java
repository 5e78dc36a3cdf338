/*
 * Wraps the spash_activity layout, whose ScrollView root holds two buttons, six check boxes, two
 * EditTexts and two TextViews. inflate produces the tree, and bind fills the final fields by
 * looking up each widget by id, failing on the first one that is absent. The tvTitleMessage id is
 * the same R.id constant that the dialog binding uses, and each bind searches only under its own
 * root.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * getRoot returns ScrollView rather than View, so callers can use scrolling methods without a
 * cast.
 */
public final class SpashActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btLoginHint;

  @NonNull
  public final CheckBox cbDataCleared;

  @NonNull
  public final CheckBox cbDaysWithoutSendSync;

  @NonNull
  public final CheckBox cbDaysWithoutSync;

  @NonNull
  public final CheckBox cbDownloadError;

  @NonNull
  public final CheckBox cbJSError;

  @NonNull
  public final CheckBox cbLoginError;

  @NonNull
  public final Button okButton;

  @NonNull
  public final EditText passwordEditTxt;

  @NonNull
  public final TextView tvDevOps;

  @NonNull
  public final TextView tvTitleMessage;

  @NonNull
  public final EditText usernameEditTxt;

  /**
   * The root and all twelve widget references are passed in the order bind finds them, and bind is
   * the only caller.
   */
  private SpashActivityBinding(@NonNull ScrollView rootView, @NonNull Button btLoginHint,
      @NonNull CheckBox cbDataCleared, @NonNull CheckBox cbDaysWithoutSendSync,
      @NonNull CheckBox cbDaysWithoutSync, @NonNull CheckBox cbDownloadError,
      @NonNull CheckBox cbJSError, @NonNull CheckBox cbLoginError, @NonNull Button okButton,
      @NonNull EditText passwordEditTxt, @NonNull TextView tvDevOps,
      @NonNull TextView tvTitleMessage, @NonNull EditText usernameEditTxt) {
    this.rootView = rootView;
    this.btLoginHint = btLoginHint;
    this.cbDataCleared = cbDataCleared;
    this.cbDaysWithoutSendSync = cbDaysWithoutSendSync;
    this.cbDaysWithoutSync = cbDaysWithoutSync;
    this.cbDownloadError = cbDownloadError;
    this.cbJSError = cbJSError;
    this.cbLoginError = cbLoginError;
    this.okButton = okButton;
    this.passwordEditTxt = passwordEditTxt;
    this.tvDevOps = tvDevOps;
    this.tvTitleMessage = tvTitleMessage;
    this.usernameEditTxt = usernameEditTxt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and no attachment, for callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root equal to the inflated ScrollView instead of the parent, which bind
    // relies on for its cast.
    View root = inflater.inflate(R.layout.spash_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpashActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with one break
    // instead of twelve separate throws.
    missingId: {
      id = R.id.btLoginHint;
      Button btLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (btLoginHint == null) {
        break missingId;
      }

      id = R.id.cbDataCleared;
      CheckBox cbDataCleared = ViewBindings.findChildViewById(rootView, id);
      if (cbDataCleared == null) {
        break missingId;
      }

      id = R.id.cbDaysWithoutSendSync;
      CheckBox cbDaysWithoutSendSync = ViewBindings.findChildViewById(rootView, id);
      if (cbDaysWithoutSendSync == null) {
        break missingId;
      }

      id = R.id.cbDaysWithoutSync;
      CheckBox cbDaysWithoutSync = ViewBindings.findChildViewById(rootView, id);
      if (cbDaysWithoutSync == null) {
        break missingId;
      }

      id = R.id.cbDownloadError;
      CheckBox cbDownloadError = ViewBindings.findChildViewById(rootView, id);
      if (cbDownloadError == null) {
        break missingId;
      }

      id = R.id.cbJSError;
      CheckBox cbJSError = ViewBindings.findChildViewById(rootView, id);
      if (cbJSError == null) {
        break missingId;
      }

      id = R.id.cbLoginError;
      CheckBox cbLoginError = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginError == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.passwordEditTxt;
      EditText passwordEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditTxt == null) {
        break missingId;
      }

      id = R.id.tvDevOps;
      TextView tvDevOps = ViewBindings.findChildViewById(rootView, id);
      if (tvDevOps == null) {
        break missingId;
      }

      id = R.id.tvTitleMessage;
      TextView tvTitleMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMessage == null) {
        break missingId;
      }

      id = R.id.usernameEditTxt;
      EditText usernameEditTxt = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditTxt == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null. The ScrollView cast then throws
      // ClassCastException if the view passed to bind has a different type.
      return new SpashActivityBinding((ScrollView) rootView, btLoginHint, cbDataCleared,
          cbDaysWithoutSendSync, cbDaysWithoutSync, cbDownloadError, cbJSError, cbLoginError,
          okButton, passwordEditTxt, tvDevOps, tvTitleMessage, usernameEditTxt);
    }
    // id still holds the last id assigned, which is the one whose lookup failed. For example, a
    // missing okButton gives a message ending in its id/okButton resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
