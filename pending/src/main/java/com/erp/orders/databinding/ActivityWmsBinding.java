/*
 * Wraps the views of R.layout.activity_wms in typed fields so callers need not look them up one by
 * one. Both inflate overloads build the tree and pass its root to bind. bind finds the app-bar
 * child and the drawer child by id and wraps each in its own nested binding. It then casts the
 * root to DrawerLayout, so the drawerLayout field and getRoot return the same object.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class ActivityWmsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final WmsAppBarBinding activityWmsAppbar;

  @NonNull
  public final WmsNavHeaderBinding drawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  private ActivityWmsBinding(@NonNull DrawerLayout rootView,
      @NonNull WmsAppBarBinding activityWmsAppbar, @NonNull WmsNavHeaderBinding drawer,
      @NonNull DrawerLayout drawerLayout) {
    this.rootView = rootView;
    this.activityWmsAppbar = activityWmsAppbar;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so the parent can supply layout
    // parameters while bind still gets the layout's own root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWmsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_wms_appbar;
      View activityWmsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (activityWmsAppbar == null) {
        break missingId;
      }
      // The app bar comes from an included layout, so its view is passed to WmsAppBarBinding.bind,
      // which resolves that layout's own children.
      WmsAppBarBinding binding_activityWmsAppbar = WmsAppBarBinding.bind(activityWmsAppbar);

      id = R.id.drawer;
      View drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }
      WmsNavHeaderBinding binding_drawer = WmsNavHeaderBinding.bind(drawer);

      // The root is the drawer itself; a root of another type makes this cast throw
      // ClassCastException instead of the missing-view exception.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      return new ActivityWmsBinding((DrawerLayout) rootView, binding_activityWmsAppbar,
          binding_drawer, drawerLayout);
    }
    // getResourceName turns the numeric id into a readable resource name, so the exception message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
