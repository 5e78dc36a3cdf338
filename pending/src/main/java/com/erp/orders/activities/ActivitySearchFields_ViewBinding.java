/*
 * Looks up the toolbar and the search-fields list in an ActivitySearchFields layout, stores them
 * in the activity's fields, and nulls those fields again on unbind. The two-argument constructor
 * does the lookups, and the one-argument form only supplies the window's decor view as the root.
 */
package com.erp.orders.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.erp.orders.R;

public class ActivitySearchFields_ViewBinding implements Unbinder {
  private ActivitySearchFields target;

  /**
   * Uses the decor view as the search root, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public ActivitySearchFields_ViewBinding(ActivitySearchFields target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySearchFields_ViewBinding(ActivitySearchFields target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvSearchFields, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivitySearchFields target = this.target;
    // A second unbind call fails here, because the first call nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
