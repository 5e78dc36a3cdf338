/*
 * Binds the new_customer layout, whose CoordinatorLayout root holds three floating action buttons,
 * a LinearLayout, a ScrollView and a toolbar. bind looks the children up in field order, wraps the
 * toolbar's view in its own ToolbarBinding, and builds the binding only when every lookup
 * succeeds. mainContent needs no lookup because it is the root itself, and newCustomerToolbar is a
 * nested binding rather than a view.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class NewCustomerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabClearScreen;

  @NonNull
  public final FloatingActionButton fabSaveCustomer;

  @NonNull
  public final FloatingActionButton fabSearchWithAfm;

  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * Same object as rootView, held under its own field name.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * A nested binding, so the toolbar's own child views are reached through this field rather than
   * directly from this class.
   */
  @NonNull
  public final ToolbarBinding newCustomerToolbar;

  @NonNull
  public final ScrollView scrollView;

  private NewCustomerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabClearScreen,
      @NonNull FloatingActionButton fabSaveCustomer,
      @NonNull FloatingActionButton fabSearchWithAfm, @NonNull LinearLayout layoutRoot,
      @NonNull CoordinatorLayout mainContent, @NonNull ToolbarBinding newCustomerToolbar,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.fabClearScreen = fabClearScreen;
    this.fabSaveCustomer = fabSaveCustomer;
    this.fabSearchWithAfm = fabSearchWithAfm;
    this.layoutRoot = layoutRoot;
    this.mainContent = mainContent;
    this.newCustomerToolbar = newCustomerToolbar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here; attachment, if requested, happens on the next lines and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.new_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCustomerBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fabClearScreen;
      FloatingActionButton fabClearScreen = ViewBindings.findChildViewById(rootView, id);
      if (fabClearScreen == null) {
        break missingId;
      }

      id = R.id.fabSaveCustomer;
      FloatingActionButton fabSaveCustomer = ViewBindings.findChildViewById(rootView, id);
      if (fabSaveCustomer == null) {
        break missingId;
      }

      id = R.id.fabSearchWithAfm;
      FloatingActionButton fabSearchWithAfm = ViewBindings.findChildViewById(rootView, id);
      if (fabSearchWithAfm == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup, so it cannot trigger the missing-view
      // error; a root of another type fails with ClassCastException.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.new_customer_toolbar;
      // Found as a plain View because ToolbarBinding.bind wraps it next; only its presence is
      // checked here.
      View newCustomerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newCustomerToolbar == null) {
        break missingId;
      }
      // Whatever ToolbarBinding.bind requires of the toolbar's children is checked inside that
      // call, and anything it throws propagates directly instead of going through the id-based
      // message below.
      ToolbarBinding binding_newCustomerToolbar = ToolbarBinding.bind(newCustomerToolbar);

      // Searched only after the toolbar binding is built, so a missing scrollView is reported only
      // when the earlier views and the toolbar are all present.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new NewCustomerBinding((CoordinatorLayout) rootView, fabClearScreen, fabSaveCustomer,
          fabSearchWithAfm, layoutRoot, mainContent, binding_newCustomerToolbar, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
