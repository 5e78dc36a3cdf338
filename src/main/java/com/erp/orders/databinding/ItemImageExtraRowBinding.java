/*
 * Gives the item list a typed handle on one row of item_image_extra_row: the root LinearLayout
 * plus seven child views found by ID. Control runs from inflate to bind, or a caller with an
 * existing view tree calls bind alone. bind either returns an instance with every field set or
 * throws, so no field is ever null. Besides the views ItemImageRowBinding needs, it also requires
 * textView8, tvGeneralField, tvGeneralFieldLabel and tvMtrlLineval.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

/**
 * Binds R.layout.item_image_extra_row (item_image_row with the general field and line value) for ItemListAdapter.
 */
public final class ItemImageExtraRowBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvGeneralField;

  @NonNull
  public final TextView tvGeneralFieldLabel;

  @NonNull
  public final TextView tvIsAddedToCart;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvMtrlLineval;

  /**
   * Private, so the only way in is bind, which passes views it has already checked.
   */
  private ItemImageExtraRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemImage, @NonNull TextView textView8, @NonNull TextView tvGeneralField, @NonNull TextView tvGeneralFieldLabel, @NonNull TextView tvIsAddedToCart, @NonNull TextView tvItemName, @NonNull TextView tvMtrlLineval) {
    this.rootView = rootView;
    this.ivItemImage = ivItemImage;
    this.textView8 = textView8;
    this.tvGeneralField = tvGeneralField;
    this.tvGeneralFieldLabel = tvGeneralFieldLabel;
    this.tvIsAddedToCart = tvIsAddedToCart;
    this.tvItemName = tvItemName;
    this.tvMtrlLineval = tvMtrlLineval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageExtraRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageExtraRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attaching is left to the
    // next lines; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_image_extra_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageExtraRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the ID just tried,
    // so the code after it can name the absent view. Lookups stop at the first miss: if textView8
    // and tvMtrlLineval are both absent, only textView8 is reported.
    missingId: {
      id = R.id.ivItemImage;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tvGeneralField;
      TextView tvGeneralField = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralField == null) {
        break missingId;
      }

      id = R.id.tvGeneralFieldLabel;
      TextView tvGeneralFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralFieldLabel == null) {
        break missingId;
      }

      id = R.id.tvIsAddedToCart;
      TextView tvIsAddedToCart = ViewBindings.findChildViewById(rootView, id);
      if (tvIsAddedToCart == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvMtrlLineval;
      TextView tvMtrlLineval = ViewBindings.findChildViewById(rootView, id);
      if (tvMtrlLineval == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemImageExtraRowBinding((LinearLayout) rootView, ivItemImage, textView8, tvGeneralField, tvGeneralFieldLabel, tvIsAddedToCart, tvItemName, tvMtrlLineval);
    }
    // getResourceName gives the package:type/entry form, so a missing tvItemName shows as
    // com.erp.orders:id/tvItemName in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
