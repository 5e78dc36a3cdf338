/*
 * Wraps the cart_item_grid layout in a typed holder so callers reach its views as final fields
 * instead of repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds thirteen child views by id, stops at the first one that is missing, and
 * otherwise hands them all to the private constructor. Every field is final and points into the
 * one tree whose root getRoot returns, so a freshly inflated tree needs a new binding.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class CartItemGridBinding implements ViewBinding {
  /**
   * Outermost view of the layout; bind casts the view it receives to RelativeLayout, so the
   * layout's root element must keep that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView etCartRowGift;

  @NonNull
  public final EditText etCartRowItemDiscount;

  @NonNull
  public final EditText etCartRowItemDiscount2;

  @NonNull
  public final EditText etCartRowItemDiscount3;

  @NonNull
  public final EditText etCartRowItemName;

  @NonNull
  public final EditText etCartRowItemNumber;

  @NonNull
  public final EditText etCartRowItemNumber2;

  @NonNull
  public final EditText etCartRowItemPricePek;

  @NonNull
  public final EditText etCartRowItemPriceR;

  @NonNull
  public final EditText etCartRowItemPriceR2;

  @NonNull
  public final EditText etCartRowItemTotalPrice;

  @NonNull
  public final RelativeLayout la1;

  @NonNull
  public final LinearLayout la2;

  /**
   * Parameters follow the order in which bind finds the views; ten of them are EditText, so
   * swapping two of those arguments still compiles but silently crosses the fields.
   */
  private CartItemGridBinding(@NonNull RelativeLayout rootView, @NonNull TextView etCartRowGift,
      @NonNull EditText etCartRowItemDiscount, @NonNull EditText etCartRowItemDiscount2,
      @NonNull EditText etCartRowItemDiscount3, @NonNull EditText etCartRowItemName,
      @NonNull EditText etCartRowItemNumber, @NonNull EditText etCartRowItemNumber2,
      @NonNull EditText etCartRowItemPricePek, @NonNull EditText etCartRowItemPriceR,
      @NonNull EditText etCartRowItemPriceR2, @NonNull EditText etCartRowItemTotalPrice,
      @NonNull RelativeLayout la1, @NonNull LinearLayout la2) {
    this.rootView = rootView;
    this.etCartRowGift = etCartRowGift;
    this.etCartRowItemDiscount = etCartRowItemDiscount;
    this.etCartRowItemDiscount2 = etCartRowItemDiscount2;
    this.etCartRowItemDiscount3 = etCartRowItemDiscount3;
    this.etCartRowItemName = etCartRowItemName;
    this.etCartRowItemNumber = etCartRowItemNumber;
    this.etCartRowItemNumber2 = etCartRowItemNumber2;
    this.etCartRowItemPricePek = etCartRowItemPricePek;
    this.etCartRowItemPriceR = etCartRowItemPriceR;
    this.etCartRowItemPriceR2 = etCartRowItemPriceR2;
    this.etCartRowItemTotalPrice = etCartRowItemTotalPrice;
    this.la1 = la1;
    this.la2 = la2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are not applied; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching is left to the
    // next step, so the inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.cart_item_grid, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemGridBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported below.
    int id;
    // A failed lookup breaks out with id still set to the view that was not found, skipping the
    // constructor and falling through to the throw. Example: if etCartRowItemDiscount2 is absent,
    // the first two lookups succeed, the third sets id to R.id.etCartRowItemDiscount2 and breaks,
    // and the message names that id.
    missingId: {
      id = R.id.etCartRowGift;
      // The declared variable type fixes the generic return type, so a view with this id but of
      // another class throws ClassCastException instead of breaking out.
      TextView etCartRowGift = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowGift == null) {
        break missingId;
      }

      id = R.id.etCartRowItemDiscount;
      EditText etCartRowItemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowItemDiscount == null) {
        break missingId;
      }

      id = R.id.etCartRowItemDiscount2;
      EditText etCartRowItemDiscount2 = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowItemDiscount2 == null) {
        break missingId;
      }

      id = R.id.etCartRowItemDiscount3;
      EditText etCartRowItemDiscount3 = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowItemDiscount3 == null) {
        break missingId;
      }

      id = R.id.etCartRowItemName;
      EditText etCartRowItemName = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowItemName == null) {
        break missingId;
      }

      id = R.id.etCartRowItemNumber;
      EditText etCartRowItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowItemNumber == null) {
        break missingId;
      }

      id = R.id.etCartRowItemNumber2;
      EditText etCartRowItemNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowItemNumber2 == null) {
        break missingId;
      }

      id = R.id.etCartRowItemPricePek;
      EditText etCartRowItemPricePek = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowItemPricePek == null) {
        break missingId;
      }

      id = R.id.etCartRowItemPriceR;
      EditText etCartRowItemPriceR = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowItemPriceR == null) {
        break missingId;
      }

      id = R.id.etCartRowItemPriceR2;
      EditText etCartRowItemPriceR2 = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowItemPriceR2 == null) {
        break missingId;
      }

      id = R.id.etCartRowItemTotalPrice;
      EditText etCartRowItemTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (etCartRowItemTotalPrice == null) {
        break missingId;
      }

      id = R.id.la1;
      RelativeLayout la1 = ViewBindings.findChildViewById(rootView, id);
      if (la1 == null) {
        break missingId;
      }

      id = R.id.la2;
      LinearLayout la2 = ViewBindings.findChildViewById(rootView, id);
      if (la2 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new CartItemGridBinding((RelativeLayout) rootView, etCartRowGift, etCartRowItemDiscount,
          etCartRowItemDiscount2, etCartRowItemDiscount3, etCartRowItemName, etCartRowItemNumber,
          etCartRowItemNumber2, etCartRowItemPricePek, etCartRowItemPriceR, etCartRowItemPriceR2,
          etCartRowItemTotalPrice, la1, la2);
    }
    // Reached only through a break, so id holds the failed id; getResourceName turns it into a
    // readable package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
