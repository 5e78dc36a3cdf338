/*
 * Wraps the viewpager layout: a CoordinatorLayout root with a ViewPager, an
 * UnderlinePageIndicator, a LinearLayout, seven TextViews and an included toolbar. bind looks up
 * each view by id in a fixed order. For the included toolbar it finds the included root and passes
 * it to ToolbarTitleClickBinding.bind, so the nested binding's own checks run in the middle of
 * this one. The result exposes that nested binding as a field, so its title and Toolbar are
 * reached through toolbarTitleClick rather than directly.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.erp.orders.R;
import com.viewpagerindicator.UnderlinePageIndicator;

public final class ViewpagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final UnderlinePageIndicator indicator;

  @NonNull
  public final LinearLayout lItemOptions;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ViewPager pager;

  /**
   * Holds a nested binding instead of a view, and its getRoot gives the included AppBarLayout.
   */
  @NonNull
  public final ToolbarTitleClickBinding toolbarTitleClick;

  @NonNull
  public final TextView tvItemBalanceMM1;

  @NonNull
  public final TextView tvItemBalanceMM2;

  @NonNull
  public final TextView tvItemDisc1;

  @NonNull
  public final TextView tvItemDisc2;

  @NonNull
  public final TextView tvItemDisc3;

  @NonNull
  public final TextView tvItemFinalPrice;

  @NonNull
  public final TextView tvItemStartPrice;

  private ViewpagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull UnderlinePageIndicator indicator, @NonNull LinearLayout lItemOptions,
      @NonNull CoordinatorLayout mainContent, @NonNull ViewPager pager,
      @NonNull ToolbarTitleClickBinding toolbarTitleClick, @NonNull TextView tvItemBalanceMM1,
      @NonNull TextView tvItemBalanceMM2, @NonNull TextView tvItemDisc1,
      @NonNull TextView tvItemDisc2, @NonNull TextView tvItemDisc3,
      @NonNull TextView tvItemFinalPrice, @NonNull TextView tvItemStartPrice) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.lItemOptions = lItemOptions;
    this.mainContent = mainContent;
    this.pager = pager;
    this.toolbarTitleClick = toolbarTitleClick;
    this.tvItemBalanceMM1 = tvItemBalanceMM1;
    this.tvItemBalanceMM2 = tvItemBalanceMM2;
    this.tvItemDisc1 = tvItemDisc1;
    this.tvItemDisc2 = tvItemDisc2;
    this.tvItemDisc3 = tvItemDisc3;
    this.tvItemFinalPrice = tvItemFinalPrice;
    this.tvItemStartPrice = tvItemStartPrice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the inflated CoordinatorLayout because attaching is not left to inflate. addView
    // below does it only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      UnderlinePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lItemOptions;
      LinearLayout lItemOptions = ViewBindings.findChildViewById(rootView, id);
      if (lItemOptions == null) {
        break missingId;
      }

      // mainContent is the root itself, cast rather than looked up. A root that is not a
      // CoordinatorLayout throws ClassCastException here, but only after indicator and
      // lItemOptions were found.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The included toolbar is first found as a plain View under its include id, which must be
      // present before its inner views are checked.
      id = R.id.toolbar_title_click;
      View toolbarTitleClick = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleClick == null) {
        break missingId;
      }
      // This nested bind throws its own NullPointerException if the title or Toolbar is missing,
      // and a ClassCastException if the included root is not an AppBarLayout. In either case the
      // later TextViews here are never checked.
      ToolbarTitleClickBinding binding_toolbarTitleClick = ToolbarTitleClickBinding.bind(toolbarTitleClick);

      id = R.id.tvItemBalanceMM1;
      TextView tvItemBalanceMM1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBalanceMM1 == null) {
        break missingId;
      }

      id = R.id.tvItemBalanceMM2;
      TextView tvItemBalanceMM2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemBalanceMM2 == null) {
        break missingId;
      }

      id = R.id.tvItemDisc1;
      TextView tvItemDisc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDisc1 == null) {
        break missingId;
      }

      id = R.id.tvItemDisc2;
      TextView tvItemDisc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDisc2 == null) {
        break missingId;
      }

      id = R.id.tvItemDisc3;
      TextView tvItemDisc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDisc3 == null) {
        break missingId;
      }

      id = R.id.tvItemFinalPrice;
      TextView tvItemFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFinalPrice == null) {
        break missingId;
      }

      id = R.id.tvItemStartPrice;
      TextView tvItemStartPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStartPrice == null) {
        break missingId;
      }

      // The root is cast a second time here. It is the same object as mainContent, so both fields
      // refer to one view.
      return new ViewpagerBinding((CoordinatorLayout) rootView, indicator, lItemOptions,
          mainContent, pager, binding_toolbarTitleClick, tvItemBalanceMM1, tvItemBalanceMM2,
          tvItemDisc1, tvItemDisc2, tvItemDisc3, tvItemFinalPrice, tvItemStartPrice);
    }
    // A failure in the outer lookups reports the id set last. For example, a missing tvItemDisc2
    // names that id even if tvItemDisc3 and the two price views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
