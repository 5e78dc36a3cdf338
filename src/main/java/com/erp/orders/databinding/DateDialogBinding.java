/*
 * Holds typed references to the views of the date_dialog layout: a NestedScrollView root, a
 * calendar, a comments field, three spinners, two buttons, a barrier and five text views. Both
 * inflate overloads build the layout and hand its root to bind, which looks up each view by id in
 * a fixed order and passes the results to the private constructor. A layout lacking any of these
 * ids makes bind throw rather than return a partly filled binding. The public fields are final, so
 * they keep pointing at the views found at bind time.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class DateDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btCancelDialog;

  @NonNull
  public final Button btRefreshPrcrules;

  @NonNull
  public final MaterialCalendarView dpDate;

  @NonNull
  public final EditText etComments;

  @NonNull
  public final Spinner spPaymentType;

  @NonNull
  public final Spinner spShipmentType;

  @NonNull
  public final Spinner spWhouseSec;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvShipment;

  @NonNull
  public final TextView tvTrdgroup;

  @NonNull
  public final TextView tvTrdgroupStr;

  @NonNull
  public final TextView tvWhouseSec;

  /**
   * Private, so bind is the only way to get an instance; it only stores views that bind has
   * already checked for null.
   */
  private DateDialogBinding(@NonNull NestedScrollView rootView, @NonNull Barrier barrier,
      @NonNull Button btCancelDialog, @NonNull Button btRefreshPrcrules,
      @NonNull MaterialCalendarView dpDate, @NonNull EditText etComments,
      @NonNull Spinner spPaymentType, @NonNull Spinner spShipmentType,
      @NonNull Spinner spWhouseSec, @NonNull TextView tvPayment, @NonNull TextView tvShipment,
      @NonNull TextView tvTrdgroup, @NonNull TextView tvTrdgroupStr,
      @NonNull TextView tvWhouseSec) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btCancelDialog = btCancelDialog;
    this.btRefreshPrcrules = btRefreshPrcrules;
    this.dpDate = dpDate;
    this.etComments = etComments;
    this.spPaymentType = spPaymentType;
    this.spShipmentType = spShipmentType;
    this.spWhouseSec = spWhouseSec;
    this.tvPayment = tvPayment;
    this.tvShipment = tvShipment;
    this.tvTrdgroup = tvTrdgroup;
    this.tvTrdgroupStr = tvTrdgroupStr;
    this.tvWhouseSec = tvWhouseSec;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies the root's layout params and the
    // addView below does the attaching. With attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in field order and any null breaks out with id still holding that view's id. If
    // tvPayment and tvShipment were both absent, the message would name tvPayment only.
    missingId: {
      id = R.id.barrier;
      // ViewBindings.findChildViewById searches below rootView, so a match on the root's own id
      // would not be found.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btCancelDialog;
      Button btCancelDialog = ViewBindings.findChildViewById(rootView, id);
      if (btCancelDialog == null) {
        break missingId;
      }

      id = R.id.btRefreshPrcrules;
      Button btRefreshPrcrules = ViewBindings.findChildViewById(rootView, id);
      if (btRefreshPrcrules == null) {
        break missingId;
      }

      id = R.id.dpDate;
      MaterialCalendarView dpDate = ViewBindings.findChildViewById(rootView, id);
      if (dpDate == null) {
        break missingId;
      }

      id = R.id.etComments;
      EditText etComments = ViewBindings.findChildViewById(rootView, id);
      if (etComments == null) {
        break missingId;
      }

      id = R.id.spPaymentType;
      Spinner spPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (spPaymentType == null) {
        break missingId;
      }

      id = R.id.spShipmentType;
      Spinner spShipmentType = ViewBindings.findChildViewById(rootView, id);
      if (spShipmentType == null) {
        break missingId;
      }

      id = R.id.spWhouseSec;
      Spinner spWhouseSec = ViewBindings.findChildViewById(rootView, id);
      if (spWhouseSec == null) {
        break missingId;
      }

      id = R.id.tvPayment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tvShipment;
      TextView tvShipment = ViewBindings.findChildViewById(rootView, id);
      if (tvShipment == null) {
        break missingId;
      }

      id = R.id.tvTrdgroup;
      TextView tvTrdgroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTrdgroup == null) {
        break missingId;
      }

      id = R.id.tvTrdgroupStr;
      TextView tvTrdgroupStr = ViewBindings.findChildViewById(rootView, id);
      if (tvTrdgroupStr == null) {
        break missingId;
      }

      id = R.id.tvWhouseSec;
      TextView tvWhouseSec = ViewBindings.findChildViewById(rootView, id);
      if (tvWhouseSec == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; a view of another type passed to
      // bind fails here with a ClassCastException after every lookup has succeeded.
      return new DateDialogBinding((NestedScrollView) rootView, barrier, btCancelDialog,
          btRefreshPrcrules, dpDate, etComments, spPaymentType, spShipmentType, spWhouseSec,
          tvPayment, tvShipment, tvTrdgroup, tvTrdgroupStr, tvWhouseSec);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
