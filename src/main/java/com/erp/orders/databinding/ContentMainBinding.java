/*
 * Wraps the content_main layout: a coordinator root holding an app bar, a toolbar, title and
 * customer name texts, a chronometer, a page indicator and a view pager. inflate creates the tree
 * and passes it to bind. bind looks up the seven required children in a fixed order and either
 * returns a binding holding all of them or throws naming the first one not found.
 * ActivityMainBinding.bind calls bind on its included view, so a missing child here also fails
 * that binding.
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

/**
 * Binds R.layout.content_main (the visit screen's app bar, title, customer name, chronometer,
 * page indicator and pager), included in activity_main as contentMain.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final UnderlinePageIndicator indicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final TextView customerNameText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ContentMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull UnderlinePageIndicator indicator, @NonNull ViewPager viewPager,
      @NonNull Chronometer chronometer, @NonNull TextView customerNameText,
      @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.chronometer = chronometer;
    this.customerNameText = customerNameText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is done afterwards by addView,
    // so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // but not rootView itself. It returns null when no view has the id.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) break missingId;
      id = R.id.indicator;
      UnderlinePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) break missingId;
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) break missingId;
      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) break missingId;
      id = R.id.customerNameText;
      TextView customerNameText = ViewBindings.findChildViewById(rootView, id);
      if (customerNameText == null) break missingId;
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      // The cast requires the layout root to be a CoordinatorLayout; otherwise a
      // ClassCastException is thrown after all lookups have succeeded.
      return new ContentMainBinding((CoordinatorLayout) rootView, appbar, indicator, viewPager,
          chronometer, customerNameText, toolbar, titleText);
    }
    // Reached only through a break. getResourceName turns the last assigned id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
