/*
 * Connects a BalanceAnalysis to its inflated layout. The constructor looks up the table, the tab
 * strip and the close button in source, writes them into the target's fields, and sends
 * close-button taps to closeBalanceAnalysis. unbind undoes this and may run only once per binding.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;
import com.google.android.material.tabs.TabLayout;

public class BalanceAnalysis_ViewBinding implements Unbinder {
  private BalanceAnalysis target;

  /**
   * Kept only so unbind can detach the click listener, since the target has no field for the close
   * button.
   */
  private View btCloseBalanceAnalysisView;

  public BalanceAnalysis_ViewBinding(final BalanceAnalysis target, View source) {
    this.target = target;

    View view;
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", TableLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btCloseBalanceAnalysis, "method 'closeBalanceAnalysis'");
    btCloseBalanceAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBalanceAnalysis();
      }
    });
  }

  @Override
  public void unbind() {
    BalanceAnalysis target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableLayout = null;
    target.tabLayout = null;

    btCloseBalanceAnalysisView.setOnClickListener(null);
    btCloseBalanceAnalysisView = null;
  }
}
