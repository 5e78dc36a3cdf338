/*
 * Wraps a view inflated from the customer_show layout, whose root is a ScrollView. It exposes
 * three Buttons, twenty-one EditTexts and ten LinearLayouts found under that root as typed final
 * fields. The two inflate methods create the view and hand it to bind, and bind can also be called
 * directly on an existing view. bind resolves the ids one after another in a fixed order and
 * throws as soon as one is missing. Only then does it construct the object through the private
 * constructor, so every field of a live instance refers to a real view.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class CustomerShowBinding implements ViewBinding {
  /**
   * Holds the same object as scrollView1, because bind casts the single root view for both.
   * getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * These Button, EditText and LinearLayout fields are public and final and are filled once by the
   * constructor. Callers can read and change the views through them but cannot replace the
   * references.
   */
  @NonNull
  public final Button btCallPhone1;

  @NonNull
  public final Button btCallPhone2;

  @NonNull
  public final Button btSendEmail;

  @NonNull
  public final EditText editAfm;

  @NonNull
  public final EditText editIrsdata;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etAfm;

  @NonNull
  public final EditText etBranchBal;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etDemandBal;

  @NonNull
  public final EditText etDemandBalBranch;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etGeneralBal;

  @NonNull
  public final EditText etIrsdata;

  @NonNull
  public final EditText etPayment;

  @NonNull
  public final EditText etPhone1;

  @NonNull
  public final EditText etPhone2;

  @NonNull
  public final EditText etPlafon;

  @NonNull
  public final EditText etShipment;

  @NonNull
  public final EditText etTrdrFld1;

  @NonNull
  public final EditText etTrdrFld2;

  @NonNull
  public final EditText etTrdrFld3;

  @NonNull
  public final EditText etTrdrFld4;

  @NonNull
  public final EditText etTrdrFld5;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l112;

  @NonNull
  public final LinearLayout l13;

  @NonNull
  public final LinearLayout l14;

  @NonNull
  public final LinearLayout l15;

  @NonNull
  public final LinearLayout l16;

  @NonNull
  public final LinearLayout l17;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l20;

  @NonNull
  public final LinearLayout l3;

  /**
   * Not looked up by id. bind fills it by casting the root itself, so it always refers to the same
   * ScrollView as rootView and getRoot().
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * Private and called only from bind, after every argument has been found non-null. Many
   * parameters share a type, so a swapped pair of arguments would still compile. The argument
   * order in bind must match this parameter list exactly.
   */
  private CustomerShowBinding(@NonNull ScrollView rootView, @NonNull Button btCallPhone1,
      @NonNull Button btCallPhone2, @NonNull Button btSendEmail, @NonNull EditText editAfm,
      @NonNull EditText editIrsdata, @NonNull EditText etAddress, @NonNull EditText etAfm,
      @NonNull EditText etBranchBal, @NonNull EditText etCity, @NonNull EditText etDemandBal,
      @NonNull EditText etDemandBalBranch, @NonNull EditText etEmail, @NonNull EditText etGeneralBal,
      @NonNull EditText etIrsdata, @NonNull EditText etPayment, @NonNull EditText etPhone1,
      @NonNull EditText etPhone2, @NonNull EditText etPlafon, @NonNull EditText etShipment,
      @NonNull EditText etTrdrFld1, @NonNull EditText etTrdrFld2, @NonNull EditText etTrdrFld3,
      @NonNull EditText etTrdrFld4, @NonNull EditText etTrdrFld5, @NonNull LinearLayout l1,
      @NonNull LinearLayout l112, @NonNull LinearLayout l13, @NonNull LinearLayout l14,
      @NonNull LinearLayout l15, @NonNull LinearLayout l16, @NonNull LinearLayout l17,
      @NonNull LinearLayout l2, @NonNull LinearLayout l20, @NonNull LinearLayout l3,
      @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.btCallPhone1 = btCallPhone1;
    this.btCallPhone2 = btCallPhone2;
    this.btSendEmail = btSendEmail;
    this.editAfm = editAfm;
    this.editIrsdata = editIrsdata;
    this.etAddress = etAddress;
    this.etAfm = etAfm;
    this.etBranchBal = etBranchBal;
    this.etCity = etCity;
    this.etDemandBal = etDemandBal;
    this.etDemandBalBranch = etDemandBalBranch;
    this.etEmail = etEmail;
    this.etGeneralBal = etGeneralBal;
    this.etIrsdata = etIrsdata;
    this.etPayment = etPayment;
    this.etPhone1 = etPhone1;
    this.etPhone2 = etPhone2;
    this.etPlafon = etPlafon;
    this.etShipment = etShipment;
    this.etTrdrFld1 = etTrdrFld1;
    this.etTrdrFld2 = etTrdrFld2;
    this.etTrdrFld3 = etTrdrFld3;
    this.etTrdrFld4 = etTrdrFld4;
    this.etTrdrFld5 = etTrdrFld5;
    this.l1 = l1;
    this.l112 = l112;
    this.l13 = l13;
    this.l14 = l14;
    this.l15 = l15;
    this.l16 = l16;
    this.l17 = l17;
    this.l2 = l2;
    this.l20 = l20;
    this.l3 = l3;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows ViewBinding.getRoot to ScrollView, so callers can use scrolling methods on the root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static CustomerShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout parameters, and the view is
    // attached afterwards by addView. If attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.customer_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerShowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so a break leaves it set to the first required view that
    // could not be found. Only that one is reported, even if several are absent.
    missingId: {
      id = R.id.btCallPhone1;
      Button btCallPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (btCallPhone1 == null) {
        break missingId;
      }

      id = R.id.btCallPhone2;
      Button btCallPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (btCallPhone2 == null) {
        break missingId;
      }

      id = R.id.btSendEmail;
      Button btSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btSendEmail == null) {
        break missingId;
      }

      // The EditText lookups follow the same pattern. If the layout renames or removes any of
      // these ids, every bind call for this layout throws.
      id = R.id.editAfm;
      EditText editAfm = ViewBindings.findChildViewById(rootView, id);
      if (editAfm == null) {
        break missingId;
      }

      id = R.id.editIrsdata;
      EditText editIrsdata = ViewBindings.findChildViewById(rootView, id);
      if (editIrsdata == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etAfm;
      EditText etAfm = ViewBindings.findChildViewById(rootView, id);
      if (etAfm == null) {
        break missingId;
      }

      id = R.id.etBranchBal;
      EditText etBranchBal = ViewBindings.findChildViewById(rootView, id);
      if (etBranchBal == null) {
        break missingId;
      }

      id = R.id.etCity;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etDemandBal;
      EditText etDemandBal = ViewBindings.findChildViewById(rootView, id);
      if (etDemandBal == null) {
        break missingId;
      }

      id = R.id.etDemandBalBranch;
      EditText etDemandBalBranch = ViewBindings.findChildViewById(rootView, id);
      if (etDemandBalBranch == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etGeneralBal;
      EditText etGeneralBal = ViewBindings.findChildViewById(rootView, id);
      if (etGeneralBal == null) {
        break missingId;
      }

      id = R.id.etIrsdata;
      EditText etIrsdata = ViewBindings.findChildViewById(rootView, id);
      if (etIrsdata == null) {
        break missingId;
      }

      id = R.id.etPayment;
      EditText etPayment = ViewBindings.findChildViewById(rootView, id);
      if (etPayment == null) {
        break missingId;
      }

      id = R.id.etPhone1;
      EditText etPhone1 = ViewBindings.findChildViewById(rootView, id);
      if (etPhone1 == null) {
        break missingId;
      }

      id = R.id.etPhone2;
      EditText etPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (etPhone2 == null) {
        break missingId;
      }

      id = R.id.etPlafon;
      EditText etPlafon = ViewBindings.findChildViewById(rootView, id);
      if (etPlafon == null) {
        break missingId;
      }

      id = R.id.etShipment;
      EditText etShipment = ViewBindings.findChildViewById(rootView, id);
      if (etShipment == null) {
        break missingId;
      }

      id = R.id.etTrdrFld1;
      EditText etTrdrFld1 = ViewBindings.findChildViewById(rootView, id);
      if (etTrdrFld1 == null) {
        break missingId;
      }

      id = R.id.etTrdrFld2;
      EditText etTrdrFld2 = ViewBindings.findChildViewById(rootView, id);
      if (etTrdrFld2 == null) {
        break missingId;
      }

      id = R.id.etTrdrFld3;
      EditText etTrdrFld3 = ViewBindings.findChildViewById(rootView, id);
      if (etTrdrFld3 == null) {
        break missingId;
      }

      id = R.id.etTrdrFld4;
      EditText etTrdrFld4 = ViewBindings.findChildViewById(rootView, id);
      if (etTrdrFld4 == null) {
        break missingId;
      }

      id = R.id.etTrdrFld5;
      EditText etTrdrFld5 = ViewBindings.findChildViewById(rootView, id);
      if (etTrdrFld5 == null) {
        break missingId;
      }

      // The LinearLayout containers are required too, so a missing one aborts binding even when
      // every widget above was found.
      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l112;
      LinearLayout l112 = ViewBindings.findChildViewById(rootView, id);
      if (l112 == null) {
        break missingId;
      }

      id = R.id.l13;
      LinearLayout l13 = ViewBindings.findChildViewById(rootView, id);
      if (l13 == null) {
        break missingId;
      }

      id = R.id.l14;
      LinearLayout l14 = ViewBindings.findChildViewById(rootView, id);
      if (l14 == null) {
        break missingId;
      }

      id = R.id.l15;
      LinearLayout l15 = ViewBindings.findChildViewById(rootView, id);
      if (l15 == null) {
        break missingId;
      }

      id = R.id.l16;
      LinearLayout l16 = ViewBindings.findChildViewById(rootView, id);
      if (l16 == null) {
        break missingId;
      }

      id = R.id.l17;
      LinearLayout l17 = ViewBindings.findChildViewById(rootView, id);
      if (l17 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l20;
      LinearLayout l20 = ViewBindings.findChildViewById(rootView, id);
      if (l20 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      // The root is the ScrollView itself, not a child, which is why it is cast instead of
      // searched for. A root of another type throws ClassCastException here, before any object is
      // built.
      ScrollView scrollView1 = (ScrollView) rootView;

      // Arguments follow constructor order, with the root passed twice: once as rootView and once
      // as scrollView1.
      return new CustomerShowBinding((ScrollView) rootView, btCallPhone1, btCallPhone2, btSendEmail,
          editAfm, editIrsdata, etAddress, etAfm, etBranchBal, etCity, etDemandBal,
          etDemandBalBranch, etEmail, etGeneralBal, etIrsdata, etPayment, etPhone1, etPhone2,
          etPlafon, etShipment, etTrdrFld1, etTrdrFld2, etTrdrFld3, etTrdrFld4, etTrdrFld5, l1,
          l112, l13, l14, l15, l16, l17, l2, l20, l3, scrollView1);
    }
    // Reached only through a break. getResourceName turns the stored int into its full resource
    // name, so the message ends in something like id/btCallPhone1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
