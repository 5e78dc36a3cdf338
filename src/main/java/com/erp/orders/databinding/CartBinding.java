/*
 * Maps the nineteen child views of the cart layout, under a LinearLayout root, to public final
 * fields. Callers either inflate the layout through one of the two inflate methods or pass an
 * existing root to bind. Both paths end in bind, which finds each view by id in the order the
 * fields are declared and only then calls the private constructor. Because the constructor runs
 * only after every lookup succeeds, each field stays non-null for the life of the binding. A
 * layout that lacks any of these views makes bind throw a NullPointerException instead.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class CartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancelTransformedOrder;

  @NonNull
  public final Button btFinishOrder;

  @NonNull
  public final Button btFinishTransformedOrder;

  @NonNull
  public final Button btShowExtraData;

  @NonNull
  public final Button btViewCartItems;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout lin2;

  @NonNull
  public final LinearLayout lin3;

  /**
   * This field is typed as a plain View, so only View methods are available without a cast, and a
   * widget of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final ListView listCartItems;

  @NonNull
  public final Spinner spSeira;

  @NonNull
  public final LinearLayout titles;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * This field is typed EditText, unlike the TextView fields, so it exposes editable text. If the
   * view with this id is not an EditText, bind fails with a ClassCastException at the assignment,
   * not with the missing-view exception.
   */
  @NonNull
  public final EditText tvCartPrice;

  @NonNull
  public final TextView tvCartPriceR;

  @NonNull
  public final TextView tvCartQty;

  /**
   * The constructor takes the views in lookup order and only stores them. bind is its sole caller.
   */
  private CartBinding(@NonNull LinearLayout rootView, @NonNull Button btCancelTransformedOrder,
      @NonNull Button btFinishOrder, @NonNull Button btFinishTransformedOrder,
      @NonNull Button btShowExtraData, @NonNull Button btViewCartItems, @NonNull LinearLayout l1,
      @NonNull LinearLayout l2, @NonNull LinearLayout lin2, @NonNull LinearLayout lin3,
      @NonNull View line, @NonNull LinearLayout linear1, @NonNull ListView listCartItems,
      @NonNull Spinner spSeira, @NonNull LinearLayout titles, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull EditText tvCartPrice, @NonNull TextView tvCartPriceR,
      @NonNull TextView tvCartQty) {
    this.rootView = rootView;
    this.btCancelTransformedOrder = btCancelTransformedOrder;
    this.btFinishOrder = btFinishOrder;
    this.btFinishTransformedOrder = btFinishTransformedOrder;
    this.btShowExtraData = btShowExtraData;
    this.btViewCartItems = btViewCartItems;
    this.l1 = l1;
    this.l2 = l2;
    this.lin2 = lin2;
    this.lin3 = lin3;
    this.line = line;
    this.linear1 = linear1;
    this.listCartItems = listCartItems;
    this.spSeira = spSeira;
    this.titles = titles;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCartPrice = tvCartPrice;
    this.tvCartPriceR = tvCartPriceR;
    this.tvCartQty = tvCartQty;
  }

  /**
   * Returns the LinearLayout passed to the constructor, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static CartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only to build layout params for the root. Attaching happens
   * separately, so bind always receives the layout's own root rather than the parent. When
   * attachToParent is true, parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static CartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Across nineteen checks, the first absent view wins. If btFinishOrder and tvCartQty are both
    // missing, id stops at R.id.btFinishOrder and the message names that resource.
    missingId: {
      id = R.id.btCancelTransformedOrder;
      Button btCancelTransformedOrder = ViewBindings.findChildViewById(rootView, id);
      if (btCancelTransformedOrder == null) {
        break missingId;
      }

      id = R.id.btFinishOrder;
      Button btFinishOrder = ViewBindings.findChildViewById(rootView, id);
      if (btFinishOrder == null) {
        break missingId;
      }

      id = R.id.btFinishTransformedOrder;
      Button btFinishTransformedOrder = ViewBindings.findChildViewById(rootView, id);
      if (btFinishTransformedOrder == null) {
        break missingId;
      }

      id = R.id.btShowExtraData;
      Button btShowExtraData = ViewBindings.findChildViewById(rootView, id);
      if (btShowExtraData == null) {
        break missingId;
      }

      id = R.id.btViewCartItems;
      Button btViewCartItems = ViewBindings.findChildViewById(rootView, id);
      if (btViewCartItems == null) {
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

      id = R.id.lin2;
      LinearLayout lin2 = ViewBindings.findChildViewById(rootView, id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.lin3;
      LinearLayout lin3 = ViewBindings.findChildViewById(rootView, id);
      if (lin3 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.listCartItems;
      ListView listCartItems = ViewBindings.findChildViewById(rootView, id);
      if (listCartItems == null) {
        break missingId;
      }

      id = R.id.spSeira;
      Spinner spSeira = ViewBindings.findChildViewById(rootView, id);
      if (spSeira == null) {
        break missingId;
      }

      id = R.id.titles;
      LinearLayout titles = ViewBindings.findChildViewById(rootView, id);
      if (titles == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvCartPrice;
      EditText tvCartPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCartPrice == null) {
        break missingId;
      }

      id = R.id.tvCartPriceR;
      TextView tvCartPriceR = ViewBindings.findChildViewById(rootView, id);
      if (tvCartPriceR == null) {
        break missingId;
      }

      id = R.id.tvCartQty;
      TextView tvCartQty = ViewBindings.findChildViewById(rootView, id);
      if (tvCartQty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Anything else throws a
      // ClassCastException, even after all nineteen lookups pass.
      return new CartBinding((LinearLayout) rootView, btCancelTransformedOrder, btFinishOrder,
          btFinishTransformedOrder, btShowExtraData, btViewCartItems, l1, l2, lin2, lin3, line,
          linear1, listCartItems, spSeira, titles, tv1, tv2, tvCartPrice, tvCartPriceR, tvCartQty);
    }
    // This is reached only through a break, with id holding the failed lookup. The exception
    // message carries the resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
