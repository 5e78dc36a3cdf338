/*
 * Gives typed access to a small row whose LinearLayout root holds two TextViews, one for a
 * category id and one for a category name. inflate loads R.layout.simple_categories_textview and
 * passes the root to bind. bind finds both TextViews or throws a NullPointerException naming the
 * first missing id.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class SimpleCategoriesTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtCategoryID;

  @NonNull
  public final TextView txtCategoryName;

  private SimpleCategoriesTextviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtCategoryID, @NonNull TextView txtCategoryName) {
    this.rootView = rootView;
    this.txtCategoryID = txtCategoryID;
    this.txtCategoryName = txtCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCategoriesTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCategoriesTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here. Attaching happens through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.simple_categories_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCategoriesTextviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if txtCategoryID is present but txtCategoryName is not, the
    // message names R.id.txtCategoryName.
    missingId: {
      id = R.id.txtCategoryID;
      TextView txtCategoryID = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryID == null) {
        break missingId;
      }

      id = R.id.txtCategoryName;
      TextView txtCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SimpleCategoriesTextviewBinding((LinearLayout) rootView, txtCategoryID,
          txtCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
