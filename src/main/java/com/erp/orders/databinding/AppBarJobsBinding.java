/*
 * Binds the jobs app-bar layout, whose CoordinatorLayout root contains an app bar, a pager with
 * its page indicator, and toolbar text and timer views. inflate creates the tree and passes it to
 * bind, which resolves each child by id and returns a fully populated instance, or throws naming
 * the first id it could not find. The root doubles as mainContent, so the two refer to one object.
 * bind only collects the views; wiring such as paging or timing is left to the code that holds the
 * returned instance.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.erp.orders.R;
import com.google.android.material.appbar.AppBarLayout;
import com.viewpagerindicator.UnderlinePageIndicator;

public final class AppBarJobsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * bind does not connect this indicator to pager; that has to be done on the returned instance.
   */
  @NonNull
  public final UnderlinePageIndicator indicator;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ViewPager pager;

  /**
   * Exposed as found; bind neither sets its base nor starts it.
   */
  @NonNull
  public final Chronometer simpleChronometer;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarViewpager;

  @NonNull
  public final TextView tvCustomerName;

  private AppBarJobsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull UnderlinePageIndicator indicator, @NonNull CoordinatorLayout mainContent,
      @NonNull ViewPager pager, @NonNull Chronometer simpleChronometer,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarViewpager,
      @NonNull TextView tvCustomerName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.indicator = indicator;
    this.mainContent = mainContent;
    this.pager = pager;
    this.simpleChronometer = simpleChronometer;
    this.toolbarTitle = toolbarTitle;
    this.toolbarViewpager = toolbarViewpager;
    this.tvCustomerName = tvCustomerName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; any attachment is done with addView, so bind sees the same
    // tree either way.
    View root = inflater.inflate(R.layout.app_bar_jobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarJobsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.indicator;
      UnderlinePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it has no missing-id check; a root of
      // another type fails here with ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.simpleChronometer;
      Chronometer simpleChronometer = ViewBindings.findChildViewById(rootView, id);
      if (simpleChronometer == null) {
        break missingId;
      }

      // Ids with underscores map to camel-case fields: toolbar_title becomes toolbarTitle, and the
      // error names the underscore form.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_viewpager;
      Toolbar toolbarViewpager = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewpager == null) {
        break missingId;
      }

      id = R.id.tvCustomerName;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every argument is non-null.
      return new AppBarJobsBinding((CoordinatorLayout) rootView, appbar, indicator, mainContent,
          pager, simpleChronometer, toolbarTitle, toolbarViewpager, tvCustomerName);
    }
    // The full resource name of the first absent id, such as one ending in id/pager, goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
