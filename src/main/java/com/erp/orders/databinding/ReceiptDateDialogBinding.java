/*
 * Binds the receipt_date_dialog layout, a RelativeLayout root holding a TextView, a CalendarView
 * and one more plain View, to final fields. Both inflate methods end in bind. bind looks up
 * dateTitle, dpDate and v1 in that order and throws naming the first one absent, so a returned
 * instance never holds null.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class ReceiptDateDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTitle;

  /**
   * Held as the framework CalendarView; the id dpDate must resolve to that type, or bind fails at
   * this lookup with ClassCastException.
   */
  @NonNull
  public final CalendarView dpDate;

  @NonNull
  public final View v1;

  private ReceiptDateDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateTitle,
      @NonNull CalendarView dpDate, @NonNull View v1) {
    this.rootView = rootView;
    this.dateTitle = dateTitle;
    this.dpDate = dpDate;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflated root gets layout parameters suited to it; false leaves
    // attaching to the flag below.
    View root = inflater.inflate(R.layout.receipt_date_dialog, parent, false);
    // attachToParent true requires a non-null parent, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptDateDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to the failed id; a full pass returns from
    // inside the block.
    missingId: {
      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.dpDate;
      CalendarView dpDate = ViewBindings.findChildViewById(rootView, id);
      if (dpDate == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // Throws ClassCastException if a root passed to bind directly is not a RelativeLayout.
      return new ReceiptDateDialogBinding((RelativeLayout) rootView, dateTitle, dpDate, v1);
    }
    // The message names the first absent id in lookup order, for example id/dpDate when dateTitle
    // exists but dpDate does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
