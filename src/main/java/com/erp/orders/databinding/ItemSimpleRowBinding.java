/*
 * Gives typed access to item_simple_row's two child views, a TextView and an EditText. bind looks
 * up tvGeneralField first and tvItemName second and builds the binding only when both exist.
 * Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * Binds R.layout.item_simple_row, rooted in a RelativeLayout, with two required views.
 */
public final class ItemSimpleRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvGeneralField;

  /**
   * Declared as an EditText, so the layout's view with this id must be an EditText or a subclass;
   * a plain TextView makes bind fail with a ClassCastException.
   */
  @NonNull
  public final EditText tvItemName;

  private ItemSimpleRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvGeneralField, @NonNull EditText tvItemName) {
    this.rootView = rootView;
    this.tvGeneralField = tvGeneralField;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the row's own
    // RelativeLayout. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_simple_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleRowBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw after the block can name it.
    int id;
    missingId: {
      id = R.id.tvGeneralField;
      TextView tvGeneralField = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralField == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      EditText tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // Both lookups have succeeded at this point. The cast still fails if the root is not a
      // RelativeLayout.
      return new ItemSimpleRowBinding((RelativeLayout) rootView, tvGeneralField, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
