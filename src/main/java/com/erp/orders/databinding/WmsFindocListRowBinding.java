/*
 * Wraps a list row layout containing a guideline and two text views, so callers set row contents
 * through fields instead of view lookups. inflate builds the view tree and hands its root to bind,
 * and bind can also be called directly on an existing root. bind resolves the three children by id
 * and either constructs the holder or throws NullPointerException with the name of the first
 * missing one.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class WmsFindocListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline is checked like the text views, so a layout without it fails in bind even though
   * a guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvWmsCustomer;

  @NonNull
  public final TextView tvWmsFincode;

  /**
   * Reached only from bind, once every view has been found.
   */
  private WmsFindocListRowBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull TextView tvWmsCustomer, @NonNull TextView tvWmsFincode) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.tvWmsCustomer = tvWmsCustomer;
    this.tvWmsFincode = tvWmsFincode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmsFindocListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmsFindocListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the optional parent used only for layout parameters; when
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.wms_findoc_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmsFindocListRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups set id first, so a break leaves id on the first missing view in the order guideline,
    // tvWmsCustomer, tvWmsFincode; if only tvWmsFincode is absent, its name is the one reported.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // lookups succeed.
      return new WmsFindocListRowBinding((ConstraintLayout) rootView, guideline, tvWmsCustomer,
          tvWmsFincode);
    }
    // Converts the id kept from the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
