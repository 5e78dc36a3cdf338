/*
 * Hooks the three floating action buttons of a NewCustomer screen: each is stored in an activity
 * field, and its click calls showEnterAfmDialog, saveNewCustomer or clearScreen. The same views
 * are also kept here so unbind can null the activity fields and then detach each listener. unbind
 * may be called only once.
 */
package com.erp.orders.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NewCustomer_ViewBinding implements Unbinder {
  private NewCustomer target;

  /**
   * These are the same view objects as the activity's three button fields, kept separately because
   * unbind nulls those fields before it removes the listeners.
   */
  private View searchWithAfmView;
  private View saveCustomerView;
  private View clearScreenView;

  public NewCustomer_ViewBinding(NewCustomer target) {
    // The decor view is the search root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewCustomer_ViewBinding(final NewCustomer target, View source) {
    this.target = target;

    View view;
    // Found untyped once, then cast for the field and reused for the listener; the cast throws if
    // the view is not a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.fabSearchWithAfm, "field 'fabSearchWithAfm' and method 'showEnterAfmDialog'");
    target.fabSearchWithAfm = Utils.castView(view, R.id.fabSearchWithAfm, "field 'fabSearchWithAfm'", FloatingActionButton.class);
    searchWithAfmView = view;
    // The debouncing listener swallows a repeat tap that arrives before the previous click is
    // processed, so a double tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showEnterAfmDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabSaveCustomer, "field 'fabSaveCustomer' and method 'saveNewCustomer'");
    target.fabSaveCustomer = Utils.castView(view, R.id.fabSaveCustomer, "field 'fabSaveCustomer'", FloatingActionButton.class);
    saveCustomerView = view;
    // The same debouncing keeps a double tap from running saveNewCustomer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveNewCustomer();
      }
    });
    view = Utils.findRequiredView(source, R.id.fabClearScreen, "field 'fabClearScreen' and method 'clearScreen'");
    target.fabClearScreen = Utils.castView(view, R.id.fabClearScreen, "field 'fabClearScreen'", FloatingActionButton.class);
    clearScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearScreen();
      }
    });
  }

  @Override
  public void unbind() {
    NewCustomer target = this.target;
    // A second unbind fails here, since the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabSearchWithAfm = null;
    target.fabSaveCustomer = null;
    target.fabClearScreen = null;

    // The listeners capture target, so removing them lets the activity be released even while the
    // buttons stay alive.
    searchWithAfmView.setOnClickListener(null);
    searchWithAfmView = null;
    saveCustomerView.setOnClickListener(null);
    saveCustomerView = null;
    clearScreenView.setOnClickListener(null);
    clearScreenView = null;
  }
}
