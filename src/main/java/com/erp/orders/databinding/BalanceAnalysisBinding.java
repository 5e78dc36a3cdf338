/*
 * Gives typed access to the four child views of the balance_analysis layout under a
 * ConstraintLayout root. inflate builds the layout and hands its root to bind. bind looks up the
 * close button, scroll view, tab layout and table layout in that order, and constructs the binding
 * only if all of them are found. A missing view stops bind with a NullPointerException that names
 * its resource, so no half-filled binding is ever returned.
 */
package com.erp.orders.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.erp.orders.R;
import com.google.android.material.tabs.TabLayout;

public final class BalanceAnalysisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCloseBalanceAnalysis;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TableLayout tableLayout;

  private BalanceAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCloseBalanceAnalysis, @NonNull ScrollView scrollView,
      @NonNull TabLayout tabLayout, @NonNull TableLayout tableLayout) {
    this.rootView = rootView;
    this.btCloseBalanceAnalysis = btCloseBalanceAnalysis;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
    this.tableLayout = tableLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params and is added to only when attachToParent is true. In that
   * case parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static BalanceAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balance_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceAnalysisBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The check order decides which view is reported. If both tabLayout and tableLayout are
    // absent, tabLayout is checked first and is the one named in the exception.
    missingId: {
      id = R.id.btCloseBalanceAnalysis;
      Button btCloseBalanceAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (btCloseBalanceAnalysis == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws a ClassCastException even after
      // all four lookups have passed.
      return new BalanceAnalysisBinding((ConstraintLayout) rootView, btCloseBalanceAnalysis,
          scrollView, tabLayout, tableLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
