/*
 * Gives typed access to itemgroup_multi_pane_screen, a LinearLayout root with two FrameLayout
 * containers and an optional divider view. bind treats the two containers as required and throws a
 * NullPointerException naming the first one missing. The divider is looked up but allowed to be
 * absent, in which case its field holds null. inflate creates the tree and then goes through bind
 * like every other path.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class ItemgroupMultiPaneScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Optional; may be absent from some layout variants.
   * */
  @Nullable
  public final View fragmentDivider;

  /**
   * On part of this layout is the ItemList.
   * */
  @NonNull
  public final FrameLayout frameLayoutItemList;

  /**
   * Required like frameLayoutItemList; bind checks it second, so if both are missing the error
   * names frameLayoutItemList.
   */
  @NonNull
  public final FrameLayout frameLayoutItemgroupFilters;

  private ItemgroupMultiPaneScreenBinding(@NonNull LinearLayout rootView,
      @Nullable View fragmentDivider, @NonNull FrameLayout frameLayoutItemList,
      @NonNull FrameLayout frameLayoutItemgroupFilters) {
    this.rootView = rootView;
    this.fragmentDivider = fragmentDivider;
    this.frameLayoutItemList = frameLayoutItemList;
    this.frameLayoutItemgroupFilters = frameLayoutItemgroupFilters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemgroupMultiPaneScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemgroupMultiPaneScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemgroup_multi_pane_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemgroupMultiPaneScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider's id is never written into id and its result is not checked. A missing divider
      // is therefore stored as null and can never be the cause of the exception below.
      View fragmentDivider = ViewBindings.findChildViewById(rootView, R.id.fragmentDivider);

      id = R.id.frameLayoutItemList;
      FrameLayout frameLayoutItemList = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutItemList == null) {
        break missingId;
      }

      id = R.id.frameLayoutItemgroupFilters;
      FrameLayout frameLayoutItemgroupFilters = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutItemgroupFilters == null) {
        break missingId;
      }

      // fragmentDivider may be null here, so callers must check it before use.
      return new ItemgroupMultiPaneScreenBinding((LinearLayout) rootView, fragmentDivider,
          frameLayoutItemList, frameLayoutItemgroupFilters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
