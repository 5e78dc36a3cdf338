/*
 * Binds a FragmentItemPage to its layout: the list, the search box and two buttons are looked up
 * in source and stored on the target, and each button's taps are forwarded to its own target
 * method. The button views are also held here so that unbind can remove their listeners after
 * clearing the target's fields; unbind works once, then throws.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;

public class FragmentItemPage_ViewBinding implements Unbinder {
  private FragmentItemPage target;

  private View btClearSearchView;

  private View btSearchTypeView;

  public FragmentItemPage_ViewBinding(final FragmentItemPage target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etItemSearch = Utils.findRequiredViewAsType(source, R.id.etItemSearch, "field 'etItemSearch'", EditText.class);
    // Each button is fetched once as a plain View and then cast, so one lookup serves both the
    // typed field and the listener. The message names both uses for the exception raised when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.btClearSearch, "field 'btClearSearch' and method 'onClearSearchClick'");
    target.btClearSearch = Utils.castView(view, R.id.btClearSearch, "field 'btClearSearch'", Button.class);
    btClearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btSearchType, "field 'btSearchType' and method 'onSearchTypeClick'");
    target.btSearchType = Utils.castView(view, R.id.btSearchType, "field 'btSearchType'", Button.class);
    btSearchTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchTypeClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentItemPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etItemSearch = null;
    target.btClearSearch = null;
    target.btSearchType = null;

    // Dropping the listeners removes their captured reference to the old target from views that
    // may outlive this binding.
    btClearSearchView.setOnClickListener(null);
    btClearSearchView = null;
    btSearchTypeView.setOnClickListener(null);
    btSearchTypeView = null;
  }
}
