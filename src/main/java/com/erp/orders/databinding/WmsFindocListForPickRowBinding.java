/*
 * Wraps one row of a list layout, holding the four text views that show its data. inflate creates
 * the row and passes its root to bind, and bind can also be called directly on a root that already
 * exists. bind finds each text view by id, throws NullPointerException naming the first one
 * absent, and otherwise returns a holder built through the private constructor.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class WmsFindocListForPickRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvWmsBranchName;

  @NonNull
  public final TextView tvWmsCustomer;

  @NonNull
  public final TextView tvWmsFincode;

  @NonNull
  public final TextView tvWmsListDate;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private WmsFindocListForPickRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvWmsBranchName, @NonNull TextView tvWmsCustomer,
      @NonNull TextView tvWmsFincode, @NonNull TextView tvWmsListDate) {
    this.rootView = rootView;
    this.tvWmsBranchName = tvWmsBranchName;
    this.tvWmsCustomer = tvWmsCustomer;
    this.tvWmsFincode = tvWmsFincode;
    this.tvWmsListDate = tvWmsListDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmsFindocListForPickRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmsFindocListForPickRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here; when attachToParent is true the root is added with addView afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.wms_findoc_list_for_pick_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmsFindocListForPickRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is assigned before its lookup, so after a break id names the first missing view;
    // with tvWmsCustomer and tvWmsListDate both missing, tvWmsCustomer is reported.
    missingId: {
      id = R.id.tvWmsBranchName;
      TextView tvWmsBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsBranchName == null) {
        break missingId;
      }

      id = R.id.tvWmsCustomer;
      TextView tvWmsCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsCustomer == null) {
        break missingId;
      }

      id = R.id.tvWmsFincode;
      TextView tvWmsFincode = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsFincode == null) {
        break missingId;
      }

      id = R.id.tvWmsListDate;
      TextView tvWmsListDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWmsListDate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WmsFindocListForPickRowBinding((ConstraintLayout) rootView, tvWmsBranchName,
          tvWmsCustomer, tvWmsFincode, tvWmsListDate);
    }
    // Only reached on a missing view; builds the message from the full resource name rather than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
