/*
 * Gives typed access to the itemgroup_row layout, whose root is a CardView holding a Material
 * ChipGroup, an ImageView and a name TextView. inflate creates the card, and bind resolves the
 * three children in that order, creating the binding only when all are present. The first missing
 * one ends bind with a NullPointerException naming its id.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.google.android.material.chip.ChipGroup;

public final class ItemgroupRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvItemgroupName;

  private ItemgroupRowBinding(@NonNull CardView rootView, @NonNull ChipGroup chipGroup,
      @NonNull ImageView imageView, @NonNull TextView tvItemgroupName) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.imageView = imageView;
    this.tvItemgroupName = tvItemgroupName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemgroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemgroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the CardView itself comes back. When attachToParent is set,
    // the card is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.itemgroup_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemgroupRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvItemgroupName;
      TextView tvItemgroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemgroupName == null) {
        break missingId;
      }

      // Casting the root to CardView ties this binding to a card-rooted layout; any other root
      // type throws a ClassCastException here.
      return new ItemgroupRowBinding((CardView) rootView, chipGroup, imageView, tvItemgroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
