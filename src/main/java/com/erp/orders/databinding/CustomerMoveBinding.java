/*
 * Wraps the customer_move layout: a LinearLayout root holding a ListView, five TextViews and one
 * EditText. Either inflate overload builds the tree and passes its root to bind. bind looks up the
 * seven children in a fixed order and throws a NullPointerException naming the first absent id.
 * Otherwise it fills the final fields through the private constructor.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class CustomerMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvCustomerMove;

  @NonNull
  public final TextView tvCustomerMoveCharge;

  @NonNull
  public final TextView tvCustomerMoveCredit;

  @NonNull
  public final TextView tvCustomerMoveDate;

  /**
   * Typed EditText, not TextView like the fields around it; bind casts the view with this id to
   * EditText, so changing its widget in the layout means changing this type too.
   */
  @NonNull
  public final EditText tvCustomerMoveName;

  @NonNull
  public final TextView tvCustomerMovePbal;

  @NonNull
  public final TextView tvCustomerMoveType;

  /**
   * Arguments follow bind's lookup order; five are TextView, so swapping two of them compiles but
   * mixes up the fields.
   */
  private CustomerMoveBinding(@NonNull LinearLayout rootView, @NonNull ListView lvCustomerMove,
      @NonNull TextView tvCustomerMoveCharge, @NonNull TextView tvCustomerMoveCredit,
      @NonNull TextView tvCustomerMoveDate, @NonNull EditText tvCustomerMoveName,
      @NonNull TextView tvCustomerMovePbal, @NonNull TextView tvCustomerMoveType) {
    this.rootView = rootView;
    this.lvCustomerMove = lvCustomerMove;
    this.tvCustomerMoveCharge = tvCustomerMoveCharge;
    this.tvCustomerMoveCredit = tvCustomerMoveCredit;
    this.tvCustomerMoveDate = tvCustomerMoveDate;
    this.tvCustomerMoveName = tvCustomerMoveName;
    this.tvCustomerMovePbal = tvCustomerMovePbal;
    this.tvCustomerMoveType = tvCustomerMoveType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, is returned; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.customer_move, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerMoveBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported below.
    int id;
    // Example: if tvCustomerMoveDate is missing, the first three lookups succeed, the fourth sets
    // id to R.id.tvCustomerMoveDate and breaks out, and the throw below names that id.
    missingId: {
      id = R.id.lvCustomerMove;
      ListView lvCustomerMove = ViewBindings.findChildViewById(rootView, id);
      if (lvCustomerMove == null) {
        break missingId;
      }

      id = R.id.tvCustomerMoveCharge;
      TextView tvCustomerMoveCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerMoveCharge == null) {
        break missingId;
      }

      id = R.id.tvCustomerMoveCredit;
      TextView tvCustomerMoveCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerMoveCredit == null) {
        break missingId;
      }

      id = R.id.tvCustomerMoveDate;
      TextView tvCustomerMoveDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerMoveDate == null) {
        break missingId;
      }

      id = R.id.tvCustomerMoveName;
      // The generic lookup returns whatever view has this id; if that view is not an EditText, the
      // assignment throws ClassCastException.
      EditText tvCustomerMoveName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerMoveName == null) {
        break missingId;
      }

      id = R.id.tvCustomerMovePbal;
      TextView tvCustomerMovePbal = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerMovePbal == null) {
        break missingId;
      }

      id = R.id.tvCustomerMoveType;
      TextView tvCustomerMoveType = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerMoveType == null) {
        break missingId;
      }

      return new CustomerMoveBinding((LinearLayout) rootView, lvCustomerMove, tvCustomerMoveCharge,
          tvCustomerMoveCredit, tvCustomerMoveDate, tvCustomerMoveName, tvCustomerMovePbal,
          tvCustomerMoveType);
    }
    // getResourceName resolves the failed id to a package:id/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
