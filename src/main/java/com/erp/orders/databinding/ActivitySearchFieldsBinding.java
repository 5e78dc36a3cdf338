/*
 * Wraps R.layout.activity_search_fields, a CoordinatorLayout root holding an included toolbar and
 * a RecyclerView. bind finds the include and the list by id and wraps the include in a
 * ToolbarBinding. It reuses the root as mainContent, so mainContent and getRoot return the same
 * object. The inflate overloads create the tree and delegate to bind.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;

public final class ActivitySearchFieldsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Named after its id, this is the binding of the included toolbar layout, not the included View
   * itself.
   */
  @NonNull
  public final ToolbarBinding include;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RecyclerView rvSearchFields;

  private ActivitySearchFieldsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarBinding include, @NonNull CoordinatorLayout mainContent,
      @NonNull RecyclerView rvSearchFields) {
    this.rootView = rootView;
    this.include = include;
    this.mainContent = mainContent;
    this.rvSearchFields = rvSearchFields;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the view passed to bind; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFieldsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      ToolbarBinding binding_include = ToolbarBinding.bind(include);

      // The cast sits between the two lookups. A missing include is reported first; with the
      // include present, a wrong root type throws ClassCastException before rvSearchFields is
      // checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.rvSearchFields;
      RecyclerView rvSearchFields = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchFields == null) {
        break missingId;
      }

      return new ActivitySearchFieldsBinding((CoordinatorLayout) rootView, binding_include,
          mainContent, rvSearchFields);
    }
    // The failed id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
