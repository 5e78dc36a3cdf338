/*
 * Wraps the soaction_list_recyclerview_row layout, holding its LinearLayout root with three
 * buttons and five TextViews found by id. inflate creates a fresh row and hands it to bind, while
 * bind alone can wrap a row that already exists. Either way bind throws rather than return a
 * binding with an absent view. The fields are final, so one binding stays tied to the one view
 * tree it was built from.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class SoactionListRecyclerviewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSoactionHasPrjc;

  @NonNull
  public final Button btSoactionShowMap;

  @NonNull
  public final Button btSoactionType;

  @NonNull
  public final TextView etSended;

  @NonNull
  public final TextView etSoactionCustomer;

  @NonNull
  public final TextView tvSoactionComments;

  @NonNull
  public final TextView tvSoactionDuration;

  @NonNull
  public final TextView tvSoactionStartTime;

  /**
   * Private, so instances come only from bind after all eight lookups succeed, which is what lets
   * every field be marked non-null.
   */
  private SoactionListRecyclerviewRowBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSoactionHasPrjc, @NonNull Button btSoactionShowMap,
      @NonNull Button btSoactionType, @NonNull TextView etSended,
      @NonNull TextView etSoactionCustomer, @NonNull TextView tvSoactionComments,
      @NonNull TextView tvSoactionDuration, @NonNull TextView tvSoactionStartTime) {
    this.rootView = rootView;
    this.btSoactionHasPrjc = btSoactionHasPrjc;
    this.btSoactionShowMap = btSoactionShowMap;
    this.btSoactionType = btSoactionType;
    this.etSended = etSended;
    this.etSoactionCustomer = etSoactionCustomer;
    this.tvSoactionComments = tvSoactionComments;
    this.tvSoactionDuration = tvSoactionDuration;
    this.tvSoactionStartTime = tvSoactionStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoactionListRecyclerviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the row is built without a container's layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoactionListRecyclerviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the row itself, which bind needs. When
    // attaching is requested, it happens by addView just after.
    View root = inflater.inflate(R.layout.soaction_list_recyclerview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoactionListRecyclerviewRowBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first absent view, with id still holding that
    // view's id for the message below.
    missingId: {
      id = R.id.btSoactionHasPrjc;
      Button btSoactionHasPrjc = ViewBindings.findChildViewById(rootView, id);
      if (btSoactionHasPrjc == null) {
        break missingId;
      }

      id = R.id.btSoactionShowMap;
      Button btSoactionShowMap = ViewBindings.findChildViewById(rootView, id);
      if (btSoactionShowMap == null) {
        break missingId;
      }

      id = R.id.btSoactionType;
      Button btSoactionType = ViewBindings.findChildViewById(rootView, id);
      if (btSoactionType == null) {
        break missingId;
      }

      id = R.id.etSended;
      TextView etSended = ViewBindings.findChildViewById(rootView, id);
      if (etSended == null) {
        break missingId;
      }

      id = R.id.etSoactionCustomer;
      TextView etSoactionCustomer = ViewBindings.findChildViewById(rootView, id);
      if (etSoactionCustomer == null) {
        break missingId;
      }

      id = R.id.tvSoactionComments;
      TextView tvSoactionComments = ViewBindings.findChildViewById(rootView, id);
      if (tvSoactionComments == null) {
        break missingId;
      }

      id = R.id.tvSoactionDuration;
      TextView tvSoactionDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSoactionDuration == null) {
        break missingId;
      }

      id = R.id.tvSoactionStartTime;
      TextView tvSoactionStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSoactionStartTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a bound view of another type throws
      // ClassCastException here, after all child lookups have passed.
      return new SoactionListRecyclerviewRowBinding((LinearLayout) rootView, btSoactionHasPrjc,
          btSoactionShowMap, btSoactionType, etSended, etSoactionCustomer, tvSoactionComments,
          tvSoactionDuration, tvSoactionStartTime);
    }
    // For example, a layout lacking etSended breaks out at that check, so the exception names
    // etSended's resource name even if views after it are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
