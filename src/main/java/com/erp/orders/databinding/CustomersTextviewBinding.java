/*
 * Wraps a view inflated from the customers_textview layout and exposes its LinearLayout root and
 * four EditTexts as typed final fields. The inflate overloads create the view and pass it to bind,
 * and bind may also be used on a view built elsewhere. bind verifies all four ids before calling
 * the private constructor, so each field of an instance refers to a view that was present under
 * the root.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class CustomersTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCustomerTrdr;

  @NonNull
  public final EditText etCustomersTrdbranch;

  @NonNull
  public final EditText etListCustomers;

  @NonNull
  public final EditText etListCustomersBranch;

  /**
   * Private and reached only from bind. All four views are EditTexts, so swapping two arguments
   * would still compile, and the order in bind must match these parameters.
   */
  private CustomersTextviewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCustomerTrdr, @NonNull EditText etCustomersTrdbranch,
      @NonNull EditText etListCustomers, @NonNull EditText etListCustomersBranch) {
    this.rootView = rootView;
    this.etCustomerTrdr = etCustomerTrdr;
    this.etCustomersTrdbranch = etCustomersTrdbranch;
    this.etListCustomers = etListCustomers;
    this.etListCustomersBranch = etListCustomersBranch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomersTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomersTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching happens through
    // addView when attachToParent is true, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.customers_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomersTextviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a break leaves id naming the first EditText that was
    // not found, and the ids after it are not checked.
    missingId: {
      id = R.id.etCustomerTrdr;
      EditText etCustomerTrdr = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerTrdr == null) {
        break missingId;
      }

      id = R.id.etCustomersTrdbranch;
      EditText etCustomersTrdbranch = ViewBindings.findChildViewById(rootView, id);
      if (etCustomersTrdbranch == null) {
        break missingId;
      }

      id = R.id.etListCustomers;
      EditText etListCustomers = ViewBindings.findChildViewById(rootView, id);
      if (etListCustomers == null) {
        break missingId;
      }

      id = R.id.etListCustomersBranch;
      EditText etListCustomersBranch = ViewBindings.findChildViewById(rootView, id);
      if (etListCustomersBranch == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed, and the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new CustomersTextviewBinding((LinearLayout) rootView, etCustomerTrdr,
          etCustomersTrdbranch, etListCustomers, etListCustomersBranch);
    }
    // getResourceName converts the int id into its full resource name, so the exception message
    // ends in something like id/etListCustomers instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
