/*
 * Binds R.layout.simple_textview, a layout consisting of a single TextView root. bind checks the
 * root for null and casts it, so etListSpinner and getRoot() return one and the same view. inflate
 * adds the root to parent itself when attachToParent is true.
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

public final class SimpleTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView etListSpinner;

  private SimpleTextviewBinding(@NonNull TextView rootView, @NonNull TextView etListSpinner) {
    this.rootView = rootView;
    this.etListSpinner = etListSpinner;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.simple_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextviewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    TextView etListSpinner = (TextView) rootView;

    return new SimpleTextviewBinding((TextView) rootView, etListSpinner);
  }
}
