/*
 * Wraps the view tree of the order_fpa layout, whose root is a ScrollView, and keeps direct
 * references to twenty-one views inside it so callers do not have to look them up again. A caller
 * either inflates the layout through one of the inflate methods, both of which end in bind, or
 * passes an already inflated root straight to bind. bind looks each view up by its id in a fixed
 * order. It then either builds the object from all of them or throws, naming the first id it could
 * not find, so a constructed instance never holds a null view.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class OrderFpaBinding implements ViewBinding {
  /**
   * The root itself is private and reachable only through getRoot; the cast in bind makes its type
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below holds the view that bind found under the id of the same name: nine are
   * EditTexts, eleven are TextViews and one is a LinearLayout.
   */
  @NonNull
  public final EditText etSumQty1;

  @NonNull
  public final EditText etSumQty2;

  @NonNull
  public final EditText fpaEtDisc1prc;

  @NonNull
  public final EditText fpaEtDisc1val;

  @NonNull
  public final EditText fpaEtEfkVal;

  @NonNull
  public final EditText fpaEtExpnVal;

  @NonNull
  public final EditText fpaEtFinalPrice;

  @NonNull
  public final EditText fpaEtFirstPrice;

  @NonNull
  public final EditText fpaEtTotalFpa;

  @NonNull
  public final TextView fpaTv1;

  @NonNull
  public final TextView fpaTv14;

  @NonNull
  public final TextView fpaTv2;

  @NonNull
  public final TextView fpaTv3;

  @NonNull
  public final TextView fpaTv4;

  @NonNull
  public final TextView fpaTv5;

  @NonNull
  public final TextView fpaTv6;

  @NonNull
  public final TextView fpaTv7;

  @NonNull
  public final TextView fpaTv8;

  /**
   * The only layout container among the held views; all the other fields are text widgets.
   */
  @NonNull
  public final LinearLayout lFpaAnal;

  @NonNull
  public final TextView tvSumQty1;

  @NonNull
  public final TextView tvSumQty2;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument for null.
   */
  private OrderFpaBinding(@NonNull ScrollView rootView, @NonNull EditText etSumQty1,
      @NonNull EditText etSumQty2, @NonNull EditText fpaEtDisc1prc, @NonNull EditText fpaEtDisc1val,
      @NonNull EditText fpaEtEfkVal, @NonNull EditText fpaEtExpnVal,
      @NonNull EditText fpaEtFinalPrice, @NonNull EditText fpaEtFirstPrice,
      @NonNull EditText fpaEtTotalFpa, @NonNull TextView fpaTv1, @NonNull TextView fpaTv14,
      @NonNull TextView fpaTv2, @NonNull TextView fpaTv3, @NonNull TextView fpaTv4,
      @NonNull TextView fpaTv5, @NonNull TextView fpaTv6, @NonNull TextView fpaTv7,
      @NonNull TextView fpaTv8, @NonNull LinearLayout lFpaAnal, @NonNull TextView tvSumQty1,
      @NonNull TextView tvSumQty2) {
    this.rootView = rootView;
    this.etSumQty1 = etSumQty1;
    this.etSumQty2 = etSumQty2;
    this.fpaEtDisc1prc = fpaEtDisc1prc;
    this.fpaEtDisc1val = fpaEtDisc1val;
    this.fpaEtEfkVal = fpaEtEfkVal;
    this.fpaEtExpnVal = fpaEtExpnVal;
    this.fpaEtFinalPrice = fpaEtFinalPrice;
    this.fpaEtFirstPrice = fpaEtFirstPrice;
    this.fpaEtTotalFpa = fpaEtTotalFpa;
    this.fpaTv1 = fpaTv1;
    this.fpaTv14 = fpaTv14;
    this.fpaTv2 = fpaTv2;
    this.fpaTv3 = fpaTv3;
    this.fpaTv4 = fpaTv4;
    this.fpaTv5 = fpaTv5;
    this.fpaTv6 = fpaTv6;
    this.fpaTv7 = fpaTv7;
    this.fpaTv8 = fpaTv8;
    this.lFpaAnal = lFpaAnal;
    this.tvSumQty1 = tvSumQty1;
    this.tvSumQty2 = tvSumQty2;
  }

  /**
   * Returns the root narrowed from the View that the ViewBinding interface declares, so callers
   * can use it as a ScrollView without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the layout root's own layout parameters
   * are not resolved against any container.
   */
  @NonNull
  public static OrderFpaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters that suit parent without
    // adding the view, which leaves attaching to the attachToParent flag below.
    View root = inflater.inflate(R.layout.order_fpa, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here;
    // the one-argument inflate passes null and false, so it skips this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the lookup and the missing-view check are the same whether
    // the caller inflates or binds.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; it must be a ScrollView that contains every required id, or
   * this method throws.
   */
  @NonNull
  public static OrderFpaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the id that failed,
    // and the code after the block turns that id into the error message. A full pass returns from
    // inside the block and never reaches the throw.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one is
      // reported. For example, if fpaTv3 and tvSumQty2 are both absent, the message names fpaTv3.
      id = R.id.etSumQty1;
      EditText etSumQty1 = ViewBindings.findChildViewById(rootView, id);
      if (etSumQty1 == null) {
        break missingId;
      }

      id = R.id.etSumQty2;
      EditText etSumQty2 = ViewBindings.findChildViewById(rootView, id);
      if (etSumQty2 == null) {
        break missingId;
      }

      id = R.id.fpaEtDisc1prc;
      EditText fpaEtDisc1prc = ViewBindings.findChildViewById(rootView, id);
      if (fpaEtDisc1prc == null) {
        break missingId;
      }

      id = R.id.fpaEtDisc1val;
      EditText fpaEtDisc1val = ViewBindings.findChildViewById(rootView, id);
      if (fpaEtDisc1val == null) {
        break missingId;
      }

      id = R.id.fpaEtEfkVal;
      EditText fpaEtEfkVal = ViewBindings.findChildViewById(rootView, id);
      if (fpaEtEfkVal == null) {
        break missingId;
      }

      id = R.id.fpaEtExpnVal;
      EditText fpaEtExpnVal = ViewBindings.findChildViewById(rootView, id);
      if (fpaEtExpnVal == null) {
        break missingId;
      }

      id = R.id.fpaEtFinalPrice;
      EditText fpaEtFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (fpaEtFinalPrice == null) {
        break missingId;
      }

      id = R.id.fpaEtFirstPrice;
      EditText fpaEtFirstPrice = ViewBindings.findChildViewById(rootView, id);
      if (fpaEtFirstPrice == null) {
        break missingId;
      }

      id = R.id.fpaEtTotalFpa;
      EditText fpaEtTotalFpa = ViewBindings.findChildViewById(rootView, id);
      if (fpaEtTotalFpa == null) {
        break missingId;
      }

      id = R.id.fpaTv1;
      TextView fpaTv1 = ViewBindings.findChildViewById(rootView, id);
      if (fpaTv1 == null) {
        break missingId;
      }

      id = R.id.fpaTv14;
      TextView fpaTv14 = ViewBindings.findChildViewById(rootView, id);
      if (fpaTv14 == null) {
        break missingId;
      }

      id = R.id.fpaTv2;
      TextView fpaTv2 = ViewBindings.findChildViewById(rootView, id);
      if (fpaTv2 == null) {
        break missingId;
      }

      id = R.id.fpaTv3;
      TextView fpaTv3 = ViewBindings.findChildViewById(rootView, id);
      if (fpaTv3 == null) {
        break missingId;
      }

      id = R.id.fpaTv4;
      TextView fpaTv4 = ViewBindings.findChildViewById(rootView, id);
      if (fpaTv4 == null) {
        break missingId;
      }

      id = R.id.fpaTv5;
      TextView fpaTv5 = ViewBindings.findChildViewById(rootView, id);
      if (fpaTv5 == null) {
        break missingId;
      }

      id = R.id.fpaTv6;
      TextView fpaTv6 = ViewBindings.findChildViewById(rootView, id);
      if (fpaTv6 == null) {
        break missingId;
      }

      id = R.id.fpaTv7;
      TextView fpaTv7 = ViewBindings.findChildViewById(rootView, id);
      if (fpaTv7 == null) {
        break missingId;
      }

      id = R.id.fpaTv8;
      TextView fpaTv8 = ViewBindings.findChildViewById(rootView, id);
      if (fpaTv8 == null) {
        break missingId;
      }

      id = R.id.lFpaAnal;
      LinearLayout lFpaAnal = ViewBindings.findChildViewById(rootView, id);
      if (lFpaAnal == null) {
        break missingId;
      }

      id = R.id.tvSumQty1;
      TextView tvSumQty1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSumQty1 == null) {
        break missingId;
      }

      id = R.id.tvSumQty2;
      TextView tvSumQty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSumQty2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, and it only runs after
      // all twenty-one lookups have succeeded.
      return new OrderFpaBinding((ScrollView) rootView, etSumQty1, etSumQty2, fpaEtDisc1prc,
          fpaEtDisc1val, fpaEtEfkVal, fpaEtExpnVal, fpaEtFinalPrice, fpaEtFirstPrice,
          fpaEtTotalFpa, fpaTv1, fpaTv14, fpaTv2, fpaTv3, fpaTv4, fpaTv5, fpaTv6, fpaTv7, fpaTv8,
          lFpaAnal, tvSumQty1, tvSumQty2);
    }
    // getResourceName returns the full package:type/entry form, so a missing fpaTv8 is reported as
    // <package>:id/fpaTv8.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it; it means the
    // inflated layout lacks a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
