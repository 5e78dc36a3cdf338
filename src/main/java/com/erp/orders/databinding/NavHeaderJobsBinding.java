/*
 * Binds the nav_header_jobs layout, a LinearLayout holding five TextViews. bind locates all five
 * by id and builds the binding only if none is missing; otherwise it throws, naming the first
 * missing id. The binding holds no state beyond these views, so callers work with the layout
 * through the public fields.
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

public final class NavHeaderJobsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once by the private constructor; instances come only from bind, which guarantees this and
   * the other fields are non-null.
   */
  @NonNull
  public final TextView tvBranchCode;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvCustAddress;

  @NonNull
  public final TextView tvCustCode;

  @NonNull
  public final TextView tvCustName;

  private NavHeaderJobsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBranchCode,
      @NonNull TextView tvBranchName, @NonNull TextView tvCustAddress,
      @NonNull TextView tvCustCode, @NonNull TextView tvCustName) {
    this.rootView = rootView;
    this.tvBranchCode = tvBranchCode;
    this.tvBranchName = tvBranchName;
    this.tvCustAddress = tvCustAddress;
    this.tvCustCode = tvCustCode;
    this.tvCustName = tvCustName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent is given, so the parent's layout parameters
    // still apply; attaching follows only if requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderJobsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Each step stores the id before searching, so whichever search returns null leaves its own id
    // behind; e.g. a missing tvCustCode after three found views leaves id as R.id.tvCustCode.
    missingId: {
      id = R.id.tvBranchCode;
      TextView tvBranchCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchCode == null) {
        break missingId;
      }

      id = R.id.tvBranchName;
      TextView tvBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchName == null) {
        break missingId;
      }

      id = R.id.tvCustAddress;
      TextView tvCustAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCustAddress == null) {
        break missingId;
      }

      id = R.id.tvCustCode;
      TextView tvCustCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCustCode == null) {
        break missingId;
      }

      id = R.id.tvCustName;
      TextView tvCustName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustName == null) {
        break missingId;
      }

      return new NavHeaderJobsBinding((LinearLayout) rootView, tvBranchCode, tvBranchName,
          tvCustAddress, tvCustCode, tvCustName);
    }
    // Converts the id to a name such as package:id/tvCustCode, then throws instead of returning a
    // partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
