/*
 * Binds the dialog_item_extra_data layout: a LinearLayout root and five views below it, one of
 * which is a nested LinearLayout. inflate builds the layout and delegates to bind, which fetches
 * the views in declaration order and stops at the first absent one, naming its resource in a
 * NullPointerException. Only bind calls the private constructor, so every instance holds five
 * non-null views.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class DialogItemExtraDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btItemFavorite;

  @NonNull
  public final TextView btOpenItemImage;

  @NonNull
  public final Button button1;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tvItemName;

  /**
   * btItemFavorite and btOpenItemImage are typed as TextView, so callers reach only TextView
   * methods on them even though their names start with bt.
   */
  private DialogItemExtraDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btItemFavorite, @NonNull TextView btOpenItemImage,
      @NonNull Button button1, @NonNull LinearLayout layoutRoot, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.btItemFavorite = btItemFavorite;
    this.btOpenItemImage = btOpenItemImage;
    this.button1 = button1;
    this.layoutRoot = layoutRoot;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemExtraDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemExtraDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView attaches, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_item_extra_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemExtraDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btItemFavorite;
      TextView btItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btItemFavorite == null) {
        break missingId;
      }

      id = R.id.btOpenItemImage;
      TextView btOpenItemImage = ViewBindings.findChildViewById(rootView, id);
      if (btOpenItemImage == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      // Found below the root, so layoutRoot is a separate nested LinearLayout and not the view
      // that getRoot returns.
      id = R.id.layoutRoot;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // Throws a ClassCastException if bind is handed a root that is not a LinearLayout.
      return new DialogItemExtraDataBinding((LinearLayout) rootView, btItemFavorite,
          btOpenItemImage, button1, layoutRoot, tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
