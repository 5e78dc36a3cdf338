/*
 * Wraps a layout whose root is itself one TextView, so no child lookup is needed. inflate loads
 * R.layout.simple_orders_cart_spinner and optionally adds it to parent. bind casts the root,
 * leaving etListSpinner and getRoot() as the same TextView.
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

public final class SimpleOrdersCartSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView etListSpinner;

  private SimpleOrdersCartSpinnerBinding(@NonNull TextView rootView,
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
  public static SimpleOrdersCartSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleOrdersCartSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_orders_cart_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleOrdersCartSpinnerBinding bind(@NonNull View rootView) {
    // Takes the place of the id checks the other bindings make, so a null root fails here with the
    // message "rootView" rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView etListSpinner = (TextView) rootView;

    return new SimpleOrdersCartSpinnerBinding((TextView) rootView, etListSpinner);
  }
}
