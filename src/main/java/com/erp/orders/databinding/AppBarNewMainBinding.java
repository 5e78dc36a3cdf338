/*
 * Gives typed access to the views of the app_bar_new_main layout, whose root is a
 * CoordinatorLayout. Both inflate methods build the layout and pass its root to bind, and bind can
 * also wrap a tree that was inflated elsewhere. bind looks up the six child views by id and calls
 * the private constructor only after every lookup succeeds. The constructor fills final fields
 * once, so a binding never holds a missing view; if a child is absent, bind throws a
 * NullPointerException that names its resource.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.erp.orders.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.viewpagerindicator.UnderlinePageIndicator;

public final class AppBarNewMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText etOnlyForKeyboard;

  @NonNull
  public final FloatingActionButton fabNewCustomer;

  @NonNull
  public final FloatingActionButton fabRefreshGps;

  @NonNull
  public final UnderlinePageIndicator indicator;

  /**
   * This is the root object itself. bind gets it by casting rootView rather than by an id lookup,
   * so it is the same instance getRoot returns and it can never be the view reported missing.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView tvDevOps;

  private AppBarNewMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText etOnlyForKeyboard, @NonNull FloatingActionButton fabNewCustomer,
      @NonNull FloatingActionButton fabRefreshGps, @NonNull UnderlinePageIndicator indicator,
      @NonNull CoordinatorLayout mainContent, @NonNull ViewPager pager, @NonNull TextView tvDevOps) {
    this.rootView = rootView;
    this.etOnlyForKeyboard = etOnlyForKeyboard;
    this.fabNewCustomer = fabNewCustomer;
    this.fabRefreshGps = fabRefreshGps;
    this.indicator = indicator;
    this.mainContent = mainContent;
    this.pager = pager;
    this.tvDevOps = tvDevOps;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to inflate with attachToRoot false, so it only supplies the root's layout
   * params, and the root is added to it afterwards only when asked. When attachToParent is true,
   * parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static AppBarNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_new_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are absent only the first one is reported.
   * For example, if fabNewCustomer and pager are both gone, the message names fabNewCustomer.
   */
  @NonNull
  public static AppBarNewMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.etOnlyForKeyboard;
      EditText etOnlyForKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (etOnlyForKeyboard == null) {
        break missingId;
      }

      id = R.id.fabNewCustomer;
      FloatingActionButton fabNewCustomer = ViewBindings.findChildViewById(rootView, id);
      if (fabNewCustomer == null) {
        break missingId;
      }

      id = R.id.fabRefreshGps;
      FloatingActionButton fabRefreshGps = ViewBindings.findChildViewById(rootView, id);
      if (fabRefreshGps == null) {
        break missingId;
      }

      id = R.id.indicator;
      UnderlinePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // No null check is needed because the root is always present. A root that is not a
      // CoordinatorLayout fails this cast with a ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tvDevOps;
      TextView tvDevOps = ViewBindings.findChildViewById(rootView, id);
      if (tvDevOps == null) {
        break missingId;
      }

      return new AppBarNewMainBinding((CoordinatorLayout) rootView, etOnlyForKeyboard,
          fabNewCustomer, fabRefreshGps, indicator, mainContent, pager, tvDevOps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
