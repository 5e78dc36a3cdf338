/*
 * Binds the exp_anal layout, whose ConstraintLayout root holds a close Button, two sets of
 * description, value and VAT-value fields, two clear text views and five numbered text views.
 * Despite the et prefix, only etExpAnal1Val and etExpAnal2Val are EditText; the Desc and VatVal
 * fields are plain TextView, so code that edits them has to go through TextView methods. Both
 * inflate overloads end in bind, which looks up each id and either builds the binding through the
 * private constructor or throws naming the first missing id.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class ExpAnalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btClose;

  /**
   * Typed as TextView, not EditText, so it offers no EditText-specific methods despite its prefix.
   */
  @NonNull
  public final TextView etExpAnal1Desc;

  /**
   * One of only two EditText fields here; its paired Desc and VatVal views are TextView.
   */
  @NonNull
  public final EditText etExpAnal1Val;

  @NonNull
  public final TextView etExpAnal1VatVal;

  @NonNull
  public final TextView etExpAnal2Desc;

  @NonNull
  public final EditText etExpAnal2Val;

  @NonNull
  public final TextView etExpAnal2VatVal;

  /**
   * The numbered fields follow their layout ids and are sorted as text, so textView3 comes after
   * textView20 in field, constructor and lookup order.
   */
  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvClearExpn1;

  @NonNull
  public final TextView tvClearExpn2;

  /**
   * Private; bind is the only caller and passes views it has already null-checked, in the same
   * textual order as the fields.
   */
  private ExpAnalBinding(@NonNull ConstraintLayout rootView, @NonNull Button btClose,
      @NonNull TextView etExpAnal1Desc, @NonNull EditText etExpAnal1Val,
      @NonNull TextView etExpAnal1VatVal, @NonNull TextView etExpAnal2Desc,
      @NonNull EditText etExpAnal2Val, @NonNull TextView etExpAnal2VatVal,
      @NonNull TextView textView11, @NonNull TextView textView15, @NonNull TextView textView17,
      @NonNull TextView textView20, @NonNull TextView textView3, @NonNull TextView tvClearExpn1,
      @NonNull TextView tvClearExpn2) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.etExpAnal1Desc = etExpAnal1Desc;
    this.etExpAnal1Val = etExpAnal1Val;
    this.etExpAnal1VatVal = etExpAnal1VatVal;
    this.etExpAnal2Desc = etExpAnal2Desc;
    this.etExpAnal2Val = etExpAnal2Val;
    this.etExpAnal2VatVal = etExpAnal2VatVal;
    this.textView11 = textView11;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView20 = textView20;
    this.textView3 = textView3;
    this.tvClearExpn1 = tvClearExpn1;
    this.tvClearExpn2 = tvClearExpn2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpAnalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpAnalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached even when attachToParent is true; the addView below attaches, and a null
    // parent with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.exp_anal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpAnalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Because lookups follow textual order, if textView20 and textView3 were both absent the
    // thrown message would name textView20 only.
    missingId: {
      id = R.id.btClose;
      Button btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.etExpAnal1Desc;
      TextView etExpAnal1Desc = ViewBindings.findChildViewById(rootView, id);
      if (etExpAnal1Desc == null) {
        break missingId;
      }

      id = R.id.etExpAnal1Val;
      EditText etExpAnal1Val = ViewBindings.findChildViewById(rootView, id);
      if (etExpAnal1Val == null) {
        break missingId;
      }

      id = R.id.etExpAnal1VatVal;
      TextView etExpAnal1VatVal = ViewBindings.findChildViewById(rootView, id);
      if (etExpAnal1VatVal == null) {
        break missingId;
      }

      id = R.id.etExpAnal2Desc;
      TextView etExpAnal2Desc = ViewBindings.findChildViewById(rootView, id);
      if (etExpAnal2Desc == null) {
        break missingId;
      }

      id = R.id.etExpAnal2Val;
      EditText etExpAnal2Val = ViewBindings.findChildViewById(rootView, id);
      if (etExpAnal2Val == null) {
        break missingId;
      }

      id = R.id.etExpAnal2VatVal;
      TextView etExpAnal2VatVal = ViewBindings.findChildViewById(rootView, id);
      if (etExpAnal2VatVal == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvClearExpn1;
      TextView tvClearExpn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearExpn1 == null) {
        break missingId;
      }

      id = R.id.tvClearExpn2;
      TextView tvClearExpn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvClearExpn2 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type fails here with a
      // ClassCastException.
      return new ExpAnalBinding((ConstraintLayout) rootView, btClose, etExpAnal1Desc, etExpAnal1Val,
          etExpAnal1VatVal, etExpAnal2Desc, etExpAnal2Val, etExpAnal2VatVal, textView11,
          textView15, textView17, textView20, textView3, tvClearExpn1, tvClearExpn2);
    }
    // Reached only by a break, with id set to the first view found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
