/*
 * Wraps R.layout.activity_wms_findoc_list: three floating action buttons, a RecyclerView, two
 * TextViews, a Guideline, a plain View and an included toolbar under a CoordinatorLayout root. The
 * inflate overloads create the tree and hand its root to bind. bind performs nine id lookups in a
 * fixed order, wraps the include in a ToolbarBinding, and reuses the root as mainContent. It
 * throws on the first id that is missing. Every lookup is required, so removing any of these ids
 * from the layout makes bind fail.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityWmsFindocListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabNewSsccTransload;

  @NonNull
  public final FloatingActionButton fabNewTransload;

  @NonNull
  public final FloatingActionButton fabNewTransloadMass;

  /**
   * A Guideline is an invisible ConstraintLayout positioning helper. It is still required here, so
   * dropping its id from the layout breaks bind.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ToolbarBinding include;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RecyclerView rvWmsFindocList;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Typed only as View, so anything beyond the basic View methods needs a cast by the caller.
   */
  @NonNull
  public final View view;

  private ActivityWmsFindocListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabNewSsccTransload,
      @NonNull FloatingActionButton fabNewTransload,
      @NonNull FloatingActionButton fabNewTransloadMass, @NonNull Guideline guideline2,
      @NonNull ToolbarBinding include, @NonNull CoordinatorLayout mainContent,
      @NonNull RecyclerView rvWmsFindocList, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull View view) {
    this.rootView = rootView;
    this.fabNewSsccTransload = fabNewSsccTransload;
    this.fabNewTransload = fabNewTransload;
    this.fabNewTransloadMass = fabNewTransloadMass;
    this.guideline2 = guideline2;
    this.include = include;
    this.mainContent = mainContent;
    this.rvWmsFindocList = rvWmsFindocList;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWmsFindocListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWmsFindocListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives the layout root, then optionally added to
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wms_findoc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWmsFindocListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, with
      // fabNewTransloadMass and textView7 both absent, the message names fabNewTransloadMass and
      // the later ids are never checked.
      id = R.id.fabNewSsccTransload;
      FloatingActionButton fabNewSsccTransload = ViewBindings.findChildViewById(rootView, id);
      if (fabNewSsccTransload == null) {
        break missingId;
      }

      id = R.id.fabNewTransload;
      FloatingActionButton fabNewTransload = ViewBindings.findChildViewById(rootView, id);
      if (fabNewTransload == null) {
        break missingId;
      }

      id = R.id.fabNewTransloadMass;
      FloatingActionButton fabNewTransloadMass = ViewBindings.findChildViewById(rootView, id);
      if (fabNewTransloadMass == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is fetched as a plain View and handed to ToolbarBinding.bind, which resolves
      // the toolbar layout's inner views.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      // The root cast comes after five successful lookups. A wrong root type therefore throws
      // ClassCastException here, before rvWmsFindocList, the text views and view are checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.rvWmsFindocList;
      RecyclerView rvWmsFindocList = ViewBindings.findChildViewById(rootView, id);
      if (rvWmsFindocList == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is the alphabetical order of the
      // field names. The FloatingActionButton and TextView parameters sit next to each other, so
      // swapping two of them would still compile.
      return new ActivityWmsFindocListBinding((CoordinatorLayout) rootView, fabNewSsccTransload,
          fabNewTransload, fabNewTransloadMass, guideline2, binding_include, mainContent,
          rvWmsFindocList, textView6, textView7, view);
    }
    // The id left from the failed lookup is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
