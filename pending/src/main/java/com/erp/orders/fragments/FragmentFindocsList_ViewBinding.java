/*
 * Looks up two title rows and a text view in the inflated source view and stores them in a
 * FragmentFindocsList. unbind clears those fields and throws if called a second time; no listeners
 * are attached.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.erp.orders.R;

public class FragmentFindocsList_ViewBinding implements Unbinder {
  private FragmentFindocsList target;

  public FragmentFindocsList_ViewBinding(FragmentFindocsList target, View source) {
    this.target = target;

    // lSalesTitles is filled from the view with id lTitles. A missing view, or one that is not a
    // LinearLayout, raises an exception whose message names the field.
    target.lSalesTitles = Utils.findRequiredViewAsType(source, R.id.lTitles, "field 'lSalesTitles'", LinearLayout.class);
    target.lReceiptsTitles = Utils.findRequiredViewAsType(source, R.id.lReceiptsTitles, "field 'lReceiptsTitles'", LinearLayout.class);
    target.tvFincode = Utils.findRequiredViewAsType(source, R.id.tvFincode, "field 'tvFincode'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentFindocsList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lSalesTitles = null;
    target.lReceiptsTitles = null;
    target.tvFincode = null;
  }
}
