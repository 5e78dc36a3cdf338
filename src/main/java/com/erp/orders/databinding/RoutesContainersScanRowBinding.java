/*
 * Binds the routes_containers_scan_row layout, a ConstraintLayout holding a LinearLayout and four
 * text views. inflate produces the view tree and bind resolves the five children by ID in order.
 * bind then either returns a binding whose final fields are all non-null or throws a
 * NullPointerException naming the first ID not found.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class RoutesContainersScanRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lContainers;

  @NonNull
  public final TextView tvContainerNum;

  @NonNull
  public final TextView tvContainersPrice;

  @NonNull
  public final TextView tvContainersScanCustomer;

  @NonNull
  public final TextView tvDeleteScannedContainers;

  private RoutesContainersScanRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lContainers, @NonNull TextView tvContainerNum,
      @NonNull TextView tvContainersPrice, @NonNull TextView tvContainersScanCustomer,
      @NonNull TextView tvDeleteScannedContainers) {
    this.rootView = rootView;
    this.lContainers = lContainers;
    this.tvContainerNum = tvContainerNum;
    this.tvContainersPrice = tvContainersPrice;
    this.tvContainersScanCustomer = tvContainersScanCustomer;
    this.tvDeleteScannedContainers = tvDeleteScannedContainers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutesContainersScanRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the row's future parent with attachToParent false lets the inflater build LayoutParams
   * of the parent's type from the row's layout_ attributes, while leaving the adding to the
   * caller.
   */
  @NonNull
  public static RoutesContainersScanRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.routes_containers_scan_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutesContainersScanRowBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress, so the exception after the block names exactly the
    // view that was absent.
    int id;
    missingId: {
      id = R.id.lContainers;
      LinearLayout lContainers = ViewBindings.findChildViewById(rootView, id);
      if (lContainers == null) {
        break missingId;
      }

      id = R.id.tvContainerNum;
      TextView tvContainerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvContainerNum == null) {
        break missingId;
      }

      id = R.id.tvContainersPrice;
      TextView tvContainersPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvContainersPrice == null) {
        break missingId;
      }

      id = R.id.tvContainersScanCustomer;
      TextView tvContainersScanCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvContainersScanCustomer == null) {
        break missingId;
      }

      id = R.id.tvDeleteScannedContainers;
      TextView tvDeleteScannedContainers = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteScannedContainers == null) {
        break missingId;
      }

      return new RoutesContainersScanRowBinding((ConstraintLayout) rootView, lContainers,
          tvContainerNum, tvContainersPrice, tvContainersScanCustomer, tvDeleteScannedContainers);
    }
    // Example: a row layout without tvContainersPrice passes lContainers and tvContainerNum and
    // breaks with id set to R.id.tvContainersPrice. The message then ends with that ID's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
