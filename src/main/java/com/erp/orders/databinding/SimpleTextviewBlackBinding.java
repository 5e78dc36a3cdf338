/*
 * Binds R.layout.simple_textview_black, whose root is a lone TextView exposed both through
 * getRoot() and as etListBlack. Both refer to the same object because bind only null-checks and
 * casts the root. inflate attaches that root to parent only when attachToParent is true.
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

public final class SimpleTextviewBlackBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView etListBlack;

  private SimpleTextviewBlackBinding(@NonNull TextView rootView, @NonNull TextView etListBlack) {
    this.rootView = rootView;
    this.etListBlack = etListBlack;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextviewBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextviewBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters for parent while
    // returning the root itself to bind.
    View root = inflater.inflate(R.layout.simple_textview_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextviewBlackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView etListBlack = (TextView) rootView;

    return new SimpleTextviewBlackBinding((TextView) rootView, etListBlack);
  }
}
