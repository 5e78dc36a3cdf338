/*
 * Gives typed access to the views of the item_images layout, whose root must be a RelativeLayout.
 * Either inflate overload creates the view tree and hands it to bind. bind looks up each of the
 * seven required child views by id in a fixed order, and only when all are found does it pass them
 * with the root to the private constructor. The resulting fields are final and never reassigned,
 * so one instance stays tied to one inflated tree.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class ItemImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemBalanceTv;

  @NonNull
  public final TextView itemPricerTv;

  @NonNull
  public final TextView itemPurlPriceTv;

  @NonNull
  public final TextView itemTitleTv;

  @NonNull
  public final ImageView ivItemImage;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  /**
   * Only bind calls this, after every lookup has returned a non-null view.
   */
  private ItemImagesBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemBalanceTv,
      @NonNull TextView itemPricerTv, @NonNull TextView itemPurlPriceTv,
      @NonNull TextView itemTitleTv, @NonNull ImageView ivItemImage, @NonNull LinearLayout l1,
      @NonNull LinearLayout l2) {
    this.rootView = rootView;
    this.itemBalanceTv = itemBalanceTv;
    this.itemPricerTv = itemPricerTv;
    this.itemPurlPriceTv = itemPurlPriceTv;
    this.itemTitleTv = itemTitleTv;
    this.ivItemImage = ivItemImage;
    this.l1 = l1;
    this.l2 = l2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached to anything and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent is only used to build the root's
    // layout params. With attachToRoot true, LayoutInflater would return the parent, and bind
    // would search the wrong tree. If attachToParent is true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagesBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that was not
    // found. For example, if itemBalanceTv is found but itemPricerTv is not, the message names
    // itemPricerTv's resource.
    missingId: {
      id = R.id.itemBalanceTv;
      TextView itemBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemBalanceTv == null) {
        break missingId;
      }

      id = R.id.itemPricerTv;
      TextView itemPricerTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPricerTv == null) {
        break missingId;
      }

      id = R.id.itemPurlPriceTv;
      TextView itemPurlPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPurlPriceTv == null) {
        break missingId;
      }

      id = R.id.itemTitleTv;
      TextView itemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleTv == null) {
        break missingId;
      }

      id = R.id.ivItemImage;
      ImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      return new ItemImagesBinding((RelativeLayout) rootView, itemBalanceTv, itemPricerTv,
          itemPurlPriceTv, itemTitleTv, ivItemImage, l1, l2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
