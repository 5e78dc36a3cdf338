/*
 * Wraps R.layout.activity_sign_contract: cancel, clear and sign buttons, their ConstraintLayout
 * container, a SignaturePad drawing surface from the gcacace signature pad library, and an
 * included toolbar. The inflate overloads create the tree and pass its root to bind. bind resolves
 * the six children in a fixed order and throws on the first one that is absent. The toolbar is
 * checked last, so a missing toolbar is reported only when every other child exists.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

public final class ActivitySignContractBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancelContract;

  @NonNull
  public final Button btClear;

  @NonNull
  public final Button btSignContract;

  @NonNull
  public final ConstraintLayout clContractButtons;

  /**
   * The signature surface is held as its library type, so callers can call SignaturePad methods on
   * it directly without a cast.
   */
  @NonNull
  public final SignaturePad contractSignaturePad;

  @NonNull
  public final ToolbarBinding contractToolbar;

  private ActivitySignContractBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancelContract, @NonNull Button btClear, @NonNull Button btSignContract,
      @NonNull ConstraintLayout clContractButtons, @NonNull SignaturePad contractSignaturePad,
      @NonNull ToolbarBinding contractToolbar) {
    this.rootView = rootView;
    this.btCancelContract = btCancelContract;
    this.btClear = btClear;
    this.btSignContract = btSignContract;
    this.clContractButtons = clContractButtons;
    this.contractSignaturePad = contractSignaturePad;
    this.contractToolbar = contractToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives proper layout parameters and keeps bind
    // working on the layout root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_sign_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignContractBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the error. For example, if btClear and contractSignaturePad are both
      // missing, only btClear is named, because the check stops there.
      id = R.id.btCancelContract;
      Button btCancelContract = ViewBindings.findChildViewById(rootView, id);
      if (btCancelContract == null) {
        break missingId;
      }

      id = R.id.btClear;
      Button btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.btSignContract;
      Button btSignContract = ViewBindings.findChildViewById(rootView, id);
      if (btSignContract == null) {
        break missingId;
      }

      id = R.id.clContractButtons;
      ConstraintLayout clContractButtons = ViewBindings.findChildViewById(rootView, id);
      if (clContractButtons == null) {
        break missingId;
      }

      id = R.id.contractSignaturePad;
      SignaturePad contractSignaturePad = ViewBindings.findChildViewById(rootView, id);
      if (contractSignaturePad == null) {
        break missingId;
      }

      id = R.id.contractToolbar;
      // Found as a plain View; the following ToolbarBinding.bind call resolves the included
      // toolbar's own children.
      View contractToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contractToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_contractToolbar = ToolbarBinding.bind(contractToolbar);

      // The root is cast to ConstraintLayout after all lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new ActivitySignContractBinding((ConstraintLayout) rootView, btCancelContract, btClear,
          btSignContract, clContractButtons, contractSignaturePad, binding_contractToolbar);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
