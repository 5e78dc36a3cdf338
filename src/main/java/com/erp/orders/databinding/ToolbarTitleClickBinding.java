/*
 * Wraps the toolbar_title_click layout: an AppBarLayout root holding a title TextView and a
 * Toolbar, both found by id in bind. Besides its own inflate path, its bind is called by
 * ViewpagerBinding on the included toolbar view, so changes to this layout's ids affect that
 * binding as well.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarTitleClickBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarViewpager;

  private ToolbarTitleClickBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TextView toolbarTitle, @NonNull Toolbar toolbarViewpager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbarTitle = toolbarTitle;
    this.toolbarViewpager = toolbarViewpager;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTitleClickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTitleClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_title_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTitleClickBinding bind(@NonNull View rootView) {
    // The root also serves as the appbar field. The cast fails with ClassCastException if bind
    // gets any other view type, including when it is reached through ViewpagerBinding.
    AppBarLayout appbar = (AppBarLayout) rootView;

    int id;
    missingId: {
      // The title is checked before the Toolbar, so if both are absent only toolbar_title is
      // reported.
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

      return new ToolbarTitleClickBinding((AppBarLayout) rootView, appbar, toolbarTitle,
          toolbarViewpager);
    }
    // The thrown message names the view from this layout even when the call came from
    // ViewpagerBinding.bind, which adds nothing of its own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
