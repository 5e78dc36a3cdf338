/*
 * Binds a FragmentMtrlsViewPager to its layout. The toolbar, its title, the pager with its
 * underline indicator and an options row are looked up first, then seven text views acting as
 * chips are bound both as fields and as click sources. All seven taps go to the same handler,
 * onMenuItemOptionsChipClick, which receives the tapped TextView so it can tell which chip was
 * hit; the two balance chips also send long presses to onMenuItemOptionsLongClick. Each chip view
 * is kept in a private field so unbind can detach its listeners after clearing the target, and
 * unbind may run only once.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;
import com.viewpagerindicator.UnderlinePageIndicator;

public class FragmentMtrlsViewPager_ViewBinding implements Unbinder {
  private FragmentMtrlsViewPager target;

  /**
   * Private references to the chip views, held only for unbind. The target's own fields are nulled
   * first, so these are the remaining way to reach the views and detach their listeners.
   */
  private View tvItemStartPriceView;

  private View tvItemFinalPriceView;

  private View tvItemDisc1View;

  private View tvItemDisc2View;

  private View tvItemDisc3View;

  private View tvItemBalanceMM1View;

  private View tvItemBalanceMM2View;

  /**
   * Lookups run in order and stop at the first missing or wrongly typed view with an
   * IllegalStateException whose message names the field. The target parameter is final because the
   * listener classes below capture it.
   */
  public FragmentMtrlsViewPager_ViewBinding(final FragmentMtrlsViewPager target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_viewpager, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'pageIndicator'", UnderlinePageIndicator.class);
    target.lItemOptions = Utils.findRequiredViewAsType(source, R.id.lItemOptions, "field 'lItemOptions'", LinearLayout.class);
    // The chip is fetched once as a View, then cast to TextView for the field. The same View
    // object gets the listener, so the field and the listener always refer to one widget.
    view = Utils.findRequiredView(source, R.id.tvItemStartPrice, "field 'tvItemStartPrice' and method 'onMenuItemOptionsChipClick'");
    target.tvItemStartPrice = Utils.castView(view, R.id.tvItemStartPrice, "field 'tvItemStartPrice'", TextView.class);
    tvItemStartPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View back into a TextView and throws if it is not one. Here
        // p0 is the chip itself, so the handler gets tvItemStartPrice when that chip is tapped.
        target.onMenuItemOptionsChipClick(Utils.castParam(p0, "doClick", 0, "onMenuItemOptionsChipClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvItemFinalPrice, "field 'tvItemFinalPrice' and method 'onMenuItemOptionsChipClick'");
    target.tvItemFinalPrice = Utils.castView(view, R.id.tvItemFinalPrice, "field 'tvItemFinalPrice'", TextView.class);
    tvItemFinalPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemOptionsChipClick(Utils.castParam(p0, "doClick", 0, "onMenuItemOptionsChipClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvItemDisc1, "field 'tvItemDisc1' and method 'onMenuItemOptionsChipClick'");
    target.tvItemDisc1 = Utils.castView(view, R.id.tvItemDisc1, "field 'tvItemDisc1'", TextView.class);
    tvItemDisc1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemOptionsChipClick(Utils.castParam(p0, "doClick", 0, "onMenuItemOptionsChipClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvItemDisc2, "field 'tvItemDisc2' and method 'onMenuItemOptionsChipClick'");
    target.tvItemDisc2 = Utils.castView(view, R.id.tvItemDisc2, "field 'tvItemDisc2'", TextView.class);
    tvItemDisc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemOptionsChipClick(Utils.castParam(p0, "doClick", 0, "onMenuItemOptionsChipClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvItemDisc3, "field 'tvItemDisc3' and method 'onMenuItemOptionsChipClick'");
    target.tvItemDisc3 = Utils.castView(view, R.id.tvItemDisc3, "field 'tvItemDisc3'", TextView.class);
    tvItemDisc3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemOptionsChipClick(Utils.castParam(p0, "doClick", 0, "onMenuItemOptionsChipClick", 0, TextView.class));
      }
    });
    // The message lists the field and both handlers, since this view serves all three.
    view = Utils.findRequiredView(source, R.id.tvItemBalanceMM1, "field 'tvItemBalanceMM1', method 'onMenuItemOptionsChipClick', and method 'onMenuItemOptionsLongClick'");
    target.tvItemBalanceMM1 = Utils.castView(view, R.id.tvItemBalanceMM1, "field 'tvItemBalanceMM1'", TextView.class);
    tvItemBalanceMM1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemOptionsChipClick(Utils.castParam(p0, "doClick", 0, "onMenuItemOptionsChipClick", 0, TextView.class));
      }
    });
    // Only the two balance chips get a long-press listener; the other five react to taps alone.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onMenuItemOptionsLongClick(Utils.castParam(p0, "onLongClick", 0, "onMenuItemOptionsLongClick", 0, TextView.class));
        // Returning true consumes the long press, so Android does not also deliver a tap on
        // release, and onMenuItemOptionsChipClick is not called for the same gesture.
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.tvItemBalanceMM2, "field 'tvItemBalanceMM2', method 'onMenuItemOptionsChipClick', and method 'onMenuItemOptionsLongClick'");
    target.tvItemBalanceMM2 = Utils.castView(view, R.id.tvItemBalanceMM2, "field 'tvItemBalanceMM2'", TextView.class);
    tvItemBalanceMM2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemOptionsChipClick(Utils.castParam(p0, "doClick", 0, "onMenuItemOptionsChipClick", 0, TextView.class));
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onMenuItemOptionsLongClick(Utils.castParam(p0, "onLongClick", 0, "onMenuItemOptionsLongClick", 0, TextView.class));
        return true;
      }
    });
  }

  /**
   * Clears the target's twelve fields, then removes every listener set in the constructor,
   * including the long-press listeners on the two balance chips, so the views no longer reach the
   * old target.
   */
  @Override
  public void unbind() {
    FragmentMtrlsViewPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set before any clearing so that a second call fails at the check above instead of clearing
    // the views again.
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.lItemOptions = null;
    target.tvItemStartPrice = null;
    target.tvItemFinalPrice = null;
    target.tvItemDisc1 = null;
    target.tvItemDisc2 = null;
    target.tvItemDisc3 = null;
    target.tvItemBalanceMM1 = null;
    target.tvItemBalanceMM2 = null;

    tvItemStartPriceView.setOnClickListener(null);
    tvItemStartPriceView = null;
    tvItemFinalPriceView.setOnClickListener(null);
    tvItemFinalPriceView = null;
    tvItemDisc1View.setOnClickListener(null);
    tvItemDisc1View = null;
    tvItemDisc2View.setOnClickListener(null);
    tvItemDisc2View = null;
    tvItemDisc3View.setOnClickListener(null);
    tvItemDisc3View = null;
    tvItemBalanceMM1View.setOnClickListener(null);
    // Long-press listeners exist only on the balance chips, so only these two views need this
    // extra call.
    tvItemBalanceMM1View.setOnLongClickListener(null);
    tvItemBalanceMM1View = null;
    tvItemBalanceMM2View.setOnClickListener(null);
    tvItemBalanceMM2View.setOnLongClickListener(null);
    tvItemBalanceMM2View = null;
  }
}
