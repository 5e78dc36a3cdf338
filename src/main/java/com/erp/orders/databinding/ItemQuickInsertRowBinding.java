/*
 * Gives typed access to the item_quick_insert_row layout, a ConstraintLayout root with thirteen
 * required child views: a checkbox, three text fields, three RelativeLayout containers and six
 * text labels. inflate creates the tree, and bind resolves each child by id in declaration order.
 * bind hands the views to the private constructor only when none is missing. Callers read the
 * public final fields directly; nothing is reassigned after construction, so a binding stays tied
 * to the tree it was built from.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class ItemQuickInsertRowBinding implements ViewBinding {
  /**
   * The root, cast from the view passed to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCompStockQty;

  @NonNull
  public final EditText etCompStockQty;

  @NonNull
  public final EditText etQty;

  @NonNull
  public final EditText etQty2;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout rlCompStockQty;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView tvGeneralField;

  @NonNull
  public final TextView tvIsAddedToCart;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvMM1Name;

  @NonNull
  public final TextView tvMM2Name;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ItemQuickInsertRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCompStockQty, @NonNull EditText etCompStockQty, @NonNull EditText etQty,
      @NonNull EditText etQty2, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout rlCompStockQty,
      @NonNull TextView textView13, @NonNull TextView tvGeneralField,
      @NonNull TextView tvIsAddedToCart, @NonNull TextView tvItemName, @NonNull TextView tvMM1Name,
      @NonNull TextView tvMM2Name) {
    this.rootView = rootView;
    this.cbCompStockQty = cbCompStockQty;
    this.etCompStockQty = etCompStockQty;
    this.etQty = etQty;
    this.etQty2 = etQty2;
    this.relativeLayout = relativeLayout;
    this.relativeLayout3 = relativeLayout3;
    this.rlCompStockQty = rlCompStockQty;
    this.textView13 = textView13;
    this.tvGeneralField = tvGeneralField;
    this.tvIsAddedToCart = tvIsAddedToCart;
    this.tvItemName = tvItemName;
    this.tvMM1Name = tvMM1Name;
    this.tvMM2Name = tvMM2Name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickInsertRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickInsertRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the row's root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_quick_insert_row, parent, false);
    if (attachToParent) {
      // This dereferences parent, so attachToParent true with a null parent throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickInsertRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view being
    // sought. A successful pass never leaves the block, because it returns from inside.
    missingId: {
      id = R.id.cbCompStockQty;
      CheckBox cbCompStockQty = ViewBindings.findChildViewById(rootView, id);
      if (cbCompStockQty == null) {
        break missingId;
      }

      id = R.id.etCompStockQty;
      EditText etCompStockQty = ViewBindings.findChildViewById(rootView, id);
      if (etCompStockQty == null) {
        break missingId;
      }

      id = R.id.etQty;
      EditText etQty = ViewBindings.findChildViewById(rootView, id);
      if (etQty == null) {
        break missingId;
      }

      id = R.id.etQty2;
      EditText etQty2 = ViewBindings.findChildViewById(rootView, id);
      if (etQty2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout3;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.rlCompStockQty;
      RelativeLayout rlCompStockQty = ViewBindings.findChildViewById(rootView, id);
      if (rlCompStockQty == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.tvGeneralField;
      TextView tvGeneralField = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralField == null) {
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

      id = R.id.tvMM1Name;
      TextView tvMM1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvMM1Name == null) {
        break missingId;
      }

      id = R.id.tvMM2Name;
      TextView tvMM2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvMM2Name == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The root cast throws a
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemQuickInsertRowBinding((ConstraintLayout) rootView, cbCompStockQty,
          etCompStockQty, etQty, etQty2, relativeLayout, relativeLayout3, rlCompStockQty, textView13,
          tvGeneralField, tvIsAddedToCart, tvItemName, tvMM1Name, tvMM2Name);
    }
    // getResourceName turns the stored id back into its full package:type/entry resource name, so
    // the message shows which view the layout lacks. For example, it names the tvMM2Name id if
    // every other lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
