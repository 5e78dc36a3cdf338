/*
 * Looks up the category list and the item-group search box in source and stores them on a
 * FragmentItemgroupList. unbind nulls both fields and throws IllegalStateException if the binding
 * was already cleared.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.erp.orders.R;

public class FragmentItemgroupList_ViewBinding implements Unbinder {
  private FragmentItemgroupList target;

  public FragmentItemgroupList_ViewBinding(FragmentItemgroupList target, View source) {
    this.target = target;

    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'rvCategories'", RecyclerView.class);
    target.etSearchItemgroup = Utils.findRequiredViewAsType(source, R.id.etSearchItemgroup, "field 'etSearchItemgroup'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentItemgroupList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call hit the check above.
    this.target = null;

    target.rvCategories = null;
    target.etSearchItemgroup = null;
  }
}
