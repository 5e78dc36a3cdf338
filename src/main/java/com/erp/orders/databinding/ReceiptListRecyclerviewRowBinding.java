/*
 * Binds one receipt_list_recyclerview_row layout, a LinearLayout root with six TextViews, to final
 * fields for direct access. inflate can take a parent, in which case the row gets layout
 * parameters made for that parent but is attached only if asked; it can also take no parent at
 * all. Both paths call bind, which looks up the six ids in field order and throws on the first one
 * absent.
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

public final class ReceiptListRecyclerviewRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field here starts with et, yet all six are typed and looked up as TextView, not
   * EditText; a view of any TextView subclass under these ids still fits.
   */
  @NonNull
  public final TextView etCash;

  @NonNull
  public final TextView etCreditCard;

  @NonNull
  public final TextView etCustomer;

  @NonNull
  public final TextView etExchange;

  @NonNull
  public final TextView etSended;

  @NonNull
  public final TextView etTotal;

  private ReceiptListRecyclerviewRowBinding(@NonNull LinearLayout rootView, @NonNull TextView etCash,
      @NonNull TextView etCreditCard, @NonNull TextView etCustomer, @NonNull TextView etExchange,
      @NonNull TextView etSended, @NonNull TextView etTotal) {
    this.rootView = rootView;
    this.etCash = etCash;
    this.etCreditCard = etCreditCard;
    this.etCustomer = etCustomer;
    this.etExchange = etExchange;
    this.etSended = etSended;
    this.etTotal = etTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptListRecyclerviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, this returns a detached root that already carries layout parameters
   * built for parent; with true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ReceiptListRecyclerviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_list_recyclerview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptListRecyclerviewRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, so whichever id is the first absent one is the id named in the
    // error.
    missingId: {
      id = R.id.etCash;
      TextView etCash = ViewBindings.findChildViewById(rootView, id);
      if (etCash == null) {
        break missingId;
      }

      id = R.id.etCreditCard;
      TextView etCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (etCreditCard == null) {
        break missingId;
      }

      id = R.id.etCustomer;
      TextView etCustomer = ViewBindings.findChildViewById(rootView, id);
      if (etCustomer == null) {
        break missingId;
      }

      id = R.id.etExchange;
      TextView etExchange = ViewBindings.findChildViewById(rootView, id);
      if (etExchange == null) {
        break missingId;
      }

      id = R.id.etSended;
      TextView etSended = ViewBindings.findChildViewById(rootView, id);
      if (etSended == null) {
        break missingId;
      }

      id = R.id.etTotal;
      TextView etTotal = ViewBindings.findChildViewById(rootView, id);
      if (etTotal == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view; the LinearLayout cast is the last check
      // on the root.
      return new ReceiptListRecyclerviewRowBinding((LinearLayout) rootView, etCash, etCreditCard,
          etCustomer, etExchange, etSended, etTotal);
    }
    // Turns the failed numeric id into its resource name, for example ending in id/etTotal if only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
