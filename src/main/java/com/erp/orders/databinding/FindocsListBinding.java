/*
 * Binds the findocs_list layout: a CoordinatorLayout root plus an app bar, toolbar, tabs,
 * ViewPager, bottom sheet, floating action button, a second CoordinatorLayout, a title text view
 * and eight Buttons. inflate builds the layout and bind looks up each id in order, throwing a
 * NullPointerException that names the first missing one. The private constructor only stores the
 * results. Unlike every other field, mainContent is never looked up: bind reuses the root view for
 * it.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.erp.orders.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FindocsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Looked up through R.id.bottom_sheet; the field name is the camel-case form of that id, as is
   * mainLayout for R.id.main_layout.
   */
  @NonNull
  public final LinearLayoutCompat bottomSheet;

  @NonNull
  public final Button btClose;

  @NonNull
  public final Button btDelete;

  @NonNull
  public final Button btListNextDate;

  @NonNull
  public final Button btListPreviousDate;

  @NonNull
  public final Button btOpenWms;

  @NonNull
  public final Button btPrint;

  @NonNull
  public final Button btSend;

  @NonNull
  public final Button btSendEmail;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Same object as rootView, so getRoot() and mainContent return one view, and this field can
   * never be the cause of a missing-id error.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * A CoordinatorLayout distinct from mainContent, found below the root by R.id.main_layout.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, with a parameter order matching the field order; bind is its only caller.
   */
  private FindocsListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayoutCompat bottomSheet, @NonNull Button btClose, @NonNull Button btDelete,
      @NonNull Button btListNextDate, @NonNull Button btListPreviousDate,
      @NonNull Button btOpenWms, @NonNull Button btPrint, @NonNull Button btSend,
      @NonNull Button btSendEmail, @NonNull FloatingActionButton fab,
      @NonNull CoordinatorLayout mainContent, @NonNull CoordinatorLayout mainLayout,
      @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull TextView tvDateTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomSheet = bottomSheet;
    this.btClose = btClose;
    this.btDelete = btDelete;
    this.btListNextDate = btListNextDate;
    this.btListPreviousDate = btListPreviousDate;
    this.btOpenWms = btOpenWms;
    this.btPrint = btPrint;
    this.btSend = btSend;
    this.btSendEmail = btSendEmail;
    this.fab = fab;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvDateTitle = tvDateTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindocsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindocsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so parent only shapes the root's layout params; attaching needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.findocs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindocsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups follow field order, so if both btPrint and tabs were absent the message would name
    // btPrint.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      LinearLayoutCompat bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btClose;
      Button btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.btDelete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.btListNextDate;
      Button btListNextDate = ViewBindings.findChildViewById(rootView, id);
      if (btListNextDate == null) {
        break missingId;
      }

      id = R.id.btListPreviousDate;
      Button btListPreviousDate = ViewBindings.findChildViewById(rootView, id);
      if (btListPreviousDate == null) {
        break missingId;
      }

      id = R.id.btOpenWms;
      Button btOpenWms = ViewBindings.findChildViewById(rootView, id);
      if (btOpenWms == null) {
        break missingId;
      }

      id = R.id.btPrint;
      Button btPrint = ViewBindings.findChildViewById(rootView, id);
      if (btPrint == null) {
        break missingId;
      }

      id = R.id.btSend;
      Button btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.btSendEmail;
      Button btSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btSendEmail == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // No lookup here because findChildViewById searches only below the root and could not match
      // the root itself. id keeps R.id.fab, which does no harm because nothing at this step can
      // break out.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.main_layout;
      CoordinatorLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast once more for rootView; a root that is not a CoordinatorLayout would
      // already have failed at the mainContent cast above.
      return new FindocsListBinding((CoordinatorLayout) rootView, appbar, bottomSheet, btClose,
          btDelete, btListNextDate, btListPreviousDate, btOpenWms, btPrint, btSend, btSendEmail,
          fab, mainContent, mainLayout, tabs, toolbar, tvDateTitle, viewPager);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of the id
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
