/*
 * Looks up the list and the four total and price labels of a RoutesContainersScan layout into the
 * activity's fields, and nulls them again on unbind. No clicks are bound, so only fields are
 * handled.
 */
package com.erp.orders.activities;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.erp.orders.R;

public class RoutesContainersScan_ViewBinding implements Unbinder {
  private RoutesContainersScan target;

  public RoutesContainersScan_ViewBinding(RoutesContainersScan target) {
    // Uses the window's decor view as the root, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public RoutesContainersScan_ViewBinding(RoutesContainersScan target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing or the view has a
    // different type, so a broken layout fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTotalCustomers = Utils.findRequiredViewAsType(source, R.id.tvTotalCustomers, "field 'tvTotalCustomers'", TextView.class);
    target.tvTotalContainers = Utils.findRequiredViewAsType(source, R.id.tvTotalContainers, "field 'tvTotalContainers'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvScannedPrice = Utils.findRequiredViewAsType(source, R.id.tvScannedPrice, "field 'tvScannedPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    RoutesContainersScan target = this.target;
    // Guards against a second unbind, because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity's view fields are null, so the activity must not use them.
    target.recyclerView = null;
    target.tvTotalCustomers = null;
    target.tvTotalContainers = null;
    target.tvTotalPrice = null;
    target.tvScannedPrice = null;
  }
}
