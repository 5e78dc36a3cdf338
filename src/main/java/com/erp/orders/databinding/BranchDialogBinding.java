/*
 * Wraps the branch_dialog layout: a LinearLayout root holding one required ListView, lvTrdbranch.
 * inflate creates the layout and passes the root to bind. bind finds the list by id and throws a
 * NullPointerException naming the resource when the list is absent.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class BranchDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvTrdbranch;

  private BranchDialogBinding(@NonNull LinearLayout rootView, @NonNull ListView lvTrdbranch) {
    this.rootView = rootView;
    this.lvTrdbranch = lvTrdbranch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static BranchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.branch_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is only one lookup, so an early exit from the block always reports R.id.lvTrdbranch.
   */
  @NonNull
  public static BranchDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.lvTrdbranch;
      ListView lvTrdbranch = ViewBindings.findChildViewById(rootView, id);
      if (lvTrdbranch == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw a ClassCastException.
      return new BranchDialogBinding((LinearLayout) rootView, lvTrdbranch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
