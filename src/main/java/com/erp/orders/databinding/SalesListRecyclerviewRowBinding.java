/*
 * Wraps one row of the sales_list_recyclerview_row layout, a LinearLayout root holding six
 * TextViews exposed as final fields. inflate builds that row and passes its root to bind, which
 * looks each TextView up by id in declaration order. It builds the object only when all six are
 * present; otherwise it throws a NullPointerException naming the first missing id.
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

public final class SalesListRecyclerviewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etSended;

  @NonNull
  public final TextView etWeekOrdersAA;

  @NonNull
  public final TextView etWeekOrdersCustomer;

  @NonNull
  public final TextView etWeekOrdersQty1;

  @NonNull
  public final TextView etWeekOrdersQty2;

  @NonNull
  public final TextView etWeekOrdersValue;

  /**
   * Private; bind is the only caller and passes the six text views in field order after the root.
   */
  private SalesListRecyclerviewRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView etSended, @NonNull TextView etWeekOrdersAA,
      @NonNull TextView etWeekOrdersCustomer, @NonNull TextView etWeekOrdersQty1,
      @NonNull TextView etWeekOrdersQty2, @NonNull TextView etWeekOrdersValue) {
    this.rootView = rootView;
    this.etSended = etSended;
    this.etWeekOrdersAA = etWeekOrdersAA;
    this.etWeekOrdersCustomer = etWeekOrdersCustomer;
    this.etWeekOrdersQty1 = etWeekOrdersQty1;
    this.etWeekOrdersQty2 = etWeekOrdersQty2;
    this.etWeekOrdersValue = etWeekOrdersValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesListRecyclerviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For a RecyclerView row, call this with the list as parent and attachToParent false:
   * RecyclerView adds item views itself, and the parent still supplies the root's layout
   * parameters.
   */
  @NonNull
  public static SalesListRecyclerviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sales_list_recyclerview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout only at the end, so a root of another class fails with
   * ClassCastException after all six lookups succeed.
   */
  @NonNull
  public static SalesListRecyclerviewRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id is updated before every lookup so that, on a break, it names the missing view; e.g. with
    // etWeekOrdersQty1 and etWeekOrdersValue both absent, only etWeekOrdersQty1 is reported.
    missingId: {
      id = R.id.etSended;
      TextView etSended = ViewBindings.findChildViewById(rootView, id);
      if (etSended == null) {
        break missingId;
      }

      id = R.id.etWeekOrdersAA;
      TextView etWeekOrdersAA = ViewBindings.findChildViewById(rootView, id);
      if (etWeekOrdersAA == null) {
        break missingId;
      }

      id = R.id.etWeekOrdersCustomer;
      TextView etWeekOrdersCustomer = ViewBindings.findChildViewById(rootView, id);
      if (etWeekOrdersCustomer == null) {
        break missingId;
      }

      id = R.id.etWeekOrdersQty1;
      TextView etWeekOrdersQty1 = ViewBindings.findChildViewById(rootView, id);
      if (etWeekOrdersQty1 == null) {
        break missingId;
      }

      id = R.id.etWeekOrdersQty2;
      TextView etWeekOrdersQty2 = ViewBindings.findChildViewById(rootView, id);
      if (etWeekOrdersQty2 == null) {
        break missingId;
      }

      id = R.id.etWeekOrdersValue;
      TextView etWeekOrdersValue = ViewBindings.findChildViewById(rootView, id);
      if (etWeekOrdersValue == null) {
        break missingId;
      }

      return new SalesListRecyclerviewRowBinding((LinearLayout) rootView, etSended, etWeekOrdersAA,
          etWeekOrdersCustomer, etWeekOrdersQty1, etWeekOrdersQty2, etWeekOrdersValue);
    }
    // Resolves the id to its resource name so the message shows a readable name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
