/*
 * Fills six view fields of a FragmentJobsMain from the inflated source: two title texts, the
 * drawer, the pager, the navigation panel and a chronometer. No listeners are set, so unbind only
 * nulls those fields, after marking the binding cleared so that a second call throws.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.erp.orders.R;
import com.google.android.material.navigation.NavigationView;

public class FragmentJobsMain_ViewBinding implements Unbinder {
  private FragmentJobsMain target;

  public FragmentJobsMain_ViewBinding(FragmentJobsMain target, View source) {
    this.target = target;

    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tvCustomerName, "field 'tvCustomerName'", TextView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // Field and id names differ here and below: drawer comes from drawer_layout, viewPager from
    // pager, navigationView from nav_view and chronometer from simpleChronometer. Renaming a
    // layout id means changing the lookup, not the field.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.simpleChronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  public void unbind() {
    FragmentJobsMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomerName = null;
    target.toolbar_title = null;
    target.drawer = null;
    target.viewPager = null;
    target.navigationView = null;
    target.chronometer = null;
  }
}
