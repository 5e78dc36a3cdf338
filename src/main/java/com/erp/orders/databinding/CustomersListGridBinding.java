/*
 * Wraps a view inflated from the customers_list_grid layout. It exposes the LinearLayout root plus
 * an EditText, a nested LinearLayout and two TextViews as typed final fields. inflate builds the
 * view and passes it to bind, and bind can also be called on an existing view. bind checks all
 * four ids before the private constructor runs, so a live instance never holds a missing view.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class CustomersListGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etActstatus;

  @NonNull
  public final LinearLayout llCustInfo;

  @NonNull
  public final TextView tvBranchAddress;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so only bind calls it, and every argument has already been checked for null.
   */
  private CustomersListGridBinding(@NonNull LinearLayout rootView, @NonNull EditText etActstatus,
      @NonNull LinearLayout llCustInfo, @NonNull TextView tvBranchAddress,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.etActstatus = etActstatus;
    this.llCustInfo = llCustInfo;
    this.tvBranchAddress = tvBranchAddress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomersListGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomersListGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters without attaching. When attachToParent is
    // true, addView attaches the view afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.customers_list_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomersListGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in this order, and id is updated before each lookup. If only tvName is
    // absent, the first three lookups pass and the message names tvName.
    missingId: {
      id = R.id.etActstatus;
      EditText etActstatus = ViewBindings.findChildViewById(rootView, id);
      if (etActstatus == null) {
        break missingId;
      }

      id = R.id.llCustInfo;
      LinearLayout llCustInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCustInfo == null) {
        break missingId;
      }

      id = R.id.tvBranchAddress;
      TextView tvBranchAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchAddress == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CustomersListGridBinding((LinearLayout) rootView, etActstatus, llCustInfo,
          tvBranchAddress, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
