/*
 * Wraps a view inflated from the customer_move_grid layout and exposes its LinearLayout root and
 * six TextViews as typed final fields. Callers can use inflate, which builds the view and passes
 * it to bind, or they can call bind on a view they already have. bind resolves every required id
 * before the private constructor runs, so an instance only exists when all six views were found.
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

public final class CustomerMoveGridBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind fills it by casting the view it was given, so it is the same
   * object the caller passed in or that inflate created.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etCustomerCharge;

  @NonNull
  public final TextView etCustomerCredit;

  @NonNull
  public final TextView etCustomerDate;

  @NonNull
  public final TextView etCustomerPbal;

  @NonNull
  public final TextView etCustomerS1Findoc;

  @NonNull
  public final TextView etCustomerType;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * a null check.
   */
  private CustomerMoveGridBinding(@NonNull LinearLayout rootView,
      @NonNull TextView etCustomerCharge, @NonNull TextView etCustomerCredit,
      @NonNull TextView etCustomerDate, @NonNull TextView etCustomerPbal,
      @NonNull TextView etCustomerS1Findoc, @NonNull TextView etCustomerType) {
    this.rootView = rootView;
    this.etCustomerCharge = etCustomerCharge;
    this.etCustomerCredit = etCustomerCredit;
    this.etCustomerDate = etCustomerDate;
    this.etCustomerPbal = etCustomerPbal;
    this.etCustomerS1Findoc = etCustomerS1Findoc;
    this.etCustomerType = etCustomerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerMoveGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent. The inflated root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerMoveGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout parameters, but attaching
    // happens separately below. When attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.customer_move_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerMoveGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup. On the first view that is not found, the break
    // leaves id naming that view, and later ids are never checked.
    missingId: {
      id = R.id.etCustomerCharge;
      TextView etCustomerCharge = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerCharge == null) {
        break missingId;
      }

      id = R.id.etCustomerCredit;
      TextView etCustomerCredit = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerCredit == null) {
        break missingId;
      }

      id = R.id.etCustomerDate;
      TextView etCustomerDate = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerDate == null) {
        break missingId;
      }

      id = R.id.etCustomerPbal;
      TextView etCustomerPbal = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerPbal == null) {
        break missingId;
      }

      id = R.id.etCustomerS1Findoc;
      TextView etCustomerS1Findoc = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerS1Findoc == null) {
        break missingId;
      }

      id = R.id.etCustomerType;
      TextView etCustomerType = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerType == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root that is not a LinearLayout fails here
      // with ClassCastException.
      return new CustomerMoveGridBinding((LinearLayout) rootView, etCustomerCharge,
          etCustomerCredit, etCustomerDate, etCustomerPbal, etCustomerS1Findoc, etCustomerType);
    }
    // getResourceName turns the int into the full resource name, so the message ends in something
    // like id/etCustomerDate rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
