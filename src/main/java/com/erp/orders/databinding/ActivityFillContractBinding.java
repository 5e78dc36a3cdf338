/*
 * Wraps the views of R.layout.activity_fill_contract: cancel and save buttons in a
 * ConstraintLayout, an included toolbar, and a LinearLayout and a ScrollView. The inflate
 * overloads create the tree and hand its root to bind. bind checks the six required children in a
 * fixed order and stops at the first one that is absent. The toolbar include is wrapped in a
 * ToolbarBinding; every other child is kept as its widget type. All fields are final, so one
 * binding always refers to the views of a single inflation.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class ActivityFillContractBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCancelContract;

  @NonNull
  public final Button btSaveContract;

  @NonNull
  public final ConstraintLayout clContractButtons;

  @NonNull
  public final ToolbarBinding contractToolbar;

  @NonNull
  public final LinearLayout llContractFields;

  @NonNull
  public final ScrollView svContractFields;

  private ActivityFillContractBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCancelContract, @NonNull Button btSaveContract,
      @NonNull ConstraintLayout clContractButtons, @NonNull ToolbarBinding contractToolbar,
      @NonNull LinearLayout llContractFields, @NonNull ScrollView svContractFields) {
    this.rootView = rootView;
    this.btCancelContract = btCancelContract;
    this.btSaveContract = btSaveContract;
    this.clContractButtons = clContractButtons;
    this.contractToolbar = contractToolbar;
    this.llContractFields = llContractFields;
    this.svContractFields = svContractFields;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFillContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFillContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the parent's layout parameters
    // while bind receives the layout root rather than the parent. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_fill_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFillContractBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked top to bottom, so only the first absent one is reported. For example, with
      // both buttons missing, the message names btCancelContract, and btSaveContract is never
      // checked.
      id = R.id.btCancelContract;
      Button btCancelContract = ViewBindings.findChildViewById(rootView, id);
      if (btCancelContract == null) {
        break missingId;
      }

      id = R.id.btSaveContract;
      Button btSaveContract = ViewBindings.findChildViewById(rootView, id);
      if (btSaveContract == null) {
        break missingId;
      }

      id = R.id.clContractButtons;
      ConstraintLayout clContractButtons = ViewBindings.findChildViewById(rootView, id);
      if (clContractButtons == null) {
        break missingId;
      }

      id = R.id.contractToolbar;
      // Looked up as a plain View because an included layout is bound through its own binding
      // class, not as a widget type.
      View contractToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contractToolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind resolves the toolbar's inner views relative to the include's root, not
      // to this layout's root.
      ToolbarBinding binding_contractToolbar = ToolbarBinding.bind(contractToolbar);

      id = R.id.llContractFields;
      LinearLayout llContractFields = ViewBindings.findChildViewById(rootView, id);
      if (llContractFields == null) {
        break missingId;
      }

      id = R.id.svContractFields;
      ScrollView svContractFields = ViewBindings.findChildViewById(rootView, id);
      if (svContractFields == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found. A layout with a
      // different root type therefore passes all lookups and then throws ClassCastException here.
      return new ActivityFillContractBinding((ConstraintLayout) rootView, btCancelContract,
          btSaveContract, clContractButtons, binding_contractToolbar, llContractFields,
          svContractFields);
    }
    // The numeric id left over from the failed step is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
