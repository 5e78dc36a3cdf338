/*
 * Gives typed access to the lingrid layout: a LinearLayout root with six TextView children, all
 * required. inflate builds the row and passes it to bind, which resolves the six views by id in
 * declaration order and builds the binding through the private constructor. The first missing view
 * stops bind with a NullPointerException naming its id. The fields are public and final, set once
 * from the found views.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class LingridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etLinAA;

  @NonNull
  public final TextView etLinAfm;

  @NonNull
  public final TextView etLinFindoc;

  @NonNull
  public final TextView etLinType;

  @NonNull
  public final TextView etLinValue;

  @NonNull
  public final TextView etLinVatValue;

  /**
   * Only bind calls this, with non-null views in the same order as the fields.
   */
  private LingridBinding(@NonNull LinearLayout rootView, @NonNull TextView etLinAA,
      @NonNull TextView etLinAfm, @NonNull TextView etLinFindoc, @NonNull TextView etLinType,
      @NonNull TextView etLinValue, @NonNull TextView etLinVatValue) {
    this.rootView = rootView;
    this.etLinAA = etLinAA;
    this.etLinAfm = etLinAfm;
    this.etLinFindoc = etLinFindoc;
    this.etLinType = etLinType;
    this.etLinValue = etLinValue;
    this.etLinVatValue = etLinVatValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LingridBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with no parent layout params; the caller adds getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LingridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the LinearLayout root comes back for bind. attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.lingrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LingridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etLinAA;
      // The variable's TextView type drives the generic cast, so any view with this id must be a
      // TextView or subclass; otherwise a ClassCastException is thrown here.
      TextView etLinAA = ViewBindings.findChildViewById(rootView, id);
      if (etLinAA == null) {
        break missingId;
      }

      id = R.id.etLinAfm;
      TextView etLinAfm = ViewBindings.findChildViewById(rootView, id);
      if (etLinAfm == null) {
        break missingId;
      }

      id = R.id.etLinFindoc;
      TextView etLinFindoc = ViewBindings.findChildViewById(rootView, id);
      if (etLinFindoc == null) {
        break missingId;
      }

      id = R.id.etLinType;
      TextView etLinType = ViewBindings.findChildViewById(rootView, id);
      if (etLinType == null) {
        break missingId;
      }

      id = R.id.etLinValue;
      TextView etLinValue = ViewBindings.findChildViewById(rootView, id);
      if (etLinValue == null) {
        break missingId;
      }

      id = R.id.etLinVatValue;
      TextView etLinVatValue = ViewBindings.findChildViewById(rootView, id);
      if (etLinVatValue == null) {
        break missingId;
      }

      return new LingridBinding((LinearLayout) rootView, etLinAA, etLinAfm, etLinFindoc, etLinType,
          etLinValue, etLinVatValue);
    }
    // For example, if the first five lookups succeed and etLinVatValue is missing, id still holds
    // R.id.etLinVatValue and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
