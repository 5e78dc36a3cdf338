/*
 * Binds seven views of an ActivityWmsFindocList layout into the activity's fields: a list, two
 * labels, a plain View and two floating action buttons. It nulls them on unbind. No click
 * listeners are attached here, so unbind only has fields to clear.
 */
package com.erp.orders.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.erp.orders.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ActivityWmsFindocList_ViewBinding implements Unbinder {
  private ActivityWmsFindocList target;

  public ActivityWmsFindocList_ViewBinding(ActivityWmsFindocList target) {
    // Searches from the window's decor view, so this only works after the activity's content view
    // is in place.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWmsFindocList_ViewBinding(ActivityWmsFindocList target, View source) {
    this.target = target;

    // Each required lookup throws an exception quoting the given description when the id is
    // missing or the view has a different type, so a broken layout fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvWmsFindocList, "field 'recyclerView'", RecyclerView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    // The field is a plain View, so the untyped lookup is used and no type check is made.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.fabNewTransload = Utils.findRequiredViewAsType(source, R.id.fabNewTransload, "field 'fabNewTransload'", FloatingActionButton.class);
    target.fabNewTransloadMass = Utils.findRequiredViewAsType(source, R.id.fabNewTransloadMass, "field 'fabNewTransloadMass'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ActivityWmsFindocList target = this.target;
    // Guards against unbinding twice: the target is nulled before the fields are cleared, so any
    // later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.textView6 = null;
    target.textView7 = null;
    target.view = null;
    target.fabNewTransload = null;
    target.fabNewTransloadMass = null;
  }
}
