/*
 * Binds R.layout.simple_textview_settings, a layout holding just one TextView as its root. Since
 * there is nothing to search for, bind only guards against a null root and casts it, so
 * etListSpinner is the root itself. inflate attaches to parent only when asked.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.erp.orders.R;

public final class SimpleTextviewSettingsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView etListSpinner;

  private SimpleTextviewSettingsBinding(@NonNull TextView rootView,
      @NonNull TextView etListSpinner) {
    this.rootView = rootView;
    this.etListSpinner = etListSpinner;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextviewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextviewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than the inflater keeps the returned root as the TextView
    // that bind casts. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.simple_textview_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextviewSettingsBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView etListSpinner = (TextView) rootView;

    return new SimpleTextviewSettingsBinding((TextView) rootView, etListSpinner);
  }
}
