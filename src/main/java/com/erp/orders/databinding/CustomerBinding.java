/*
 * Wraps the customer layout, a LinearLayout root holding one ListView, so callers get lvCustomers
 * as a typed field. inflate builds the tree, and bind checks that the list is present before
 * building the holder.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class CustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvCustomers;

  private CustomerBinding(@NonNull LinearLayout rootView, @NonNull ListView lvCustomers) {
    this.rootView = rootView;
    this.lvCustomers = lvCustomers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is left for the next step so the layout root, not the parent, is returned; a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported below.
    int id;
    // Only one lookup, but the same break-out pattern: if lvCustomers is absent, id stays
    // R.id.lvCustomers and the throw below names it.
    missingId: {
      id = R.id.lvCustomers;
      ListView lvCustomers = ViewBindings.findChildViewById(rootView, id);
      if (lvCustomers == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is no longer a LinearLayout.
      return new CustomerBinding((LinearLayout) rootView, lvCustomers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
