/*
 * Binds the views of an item dialog layout to fields of an ItemDialog instance and routes taps on
 * four text views to dialog methods, following ButterKnife's Unbinder contract. The constructor
 * resolves each required view in source, casts it to the field's type and assigns the target
 * field. Only tvPPU1, tvItemDelDate, tvQnt and tvAggr also get debounced click listeners, and only
 * these four views are kept in private fields. unbind() clears every target field, then removes
 * those four listeners; it is valid once, and a second call throws.
 */
package com.erp.orders.misc;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;

/**
 * target is non-null from construction until unbind(), which uses its null state to reject a
 * repeated call.
 */
public class ItemDialog_ViewBinding implements Unbinder {
  private ItemDialog target;

  /**
   * Each of these four View fields holds one view that got a click listener, kept so unbind() can
   * detach it; all other bound views are reachable only through the target's own fields.
   */
  private View view7f0901bf;

  private View view7f090076;

  private View view7f090102;

  private View view7f0902ac;

  /**
   * Views are bound in the order below, and a missing id or wrong type throws
   * IllegalStateException midway. In that case the fields assigned before the failure stay set on
   * the target.
   */
  public ItemDialog_ViewBinding(ItemDialog target, View source) {
    this.target = target;

    View view;
    // The add-to-cart, cancel, plus, minus, toggle, gift and delete buttons get no listener here,
    // so any click handling for them must be set up by the target itself.
    target.btDialogAddToCart = Utils.castView(view = Utils.findRequiredView(source, R.id.btItemDialogAddToCart, "field 'btDialogAddToCart'"), R.id.btItemDialogAddToCart, "field 'btDialogAddToCart'", Button.class);
    target.btDialogCancel = Utils.castView(view = Utils.findRequiredView(source, R.id.btItemDialogCancel, "field 'btDialogCancel'"), R.id.btItemDialogCancel, "field 'btDialogCancel'", Button.class);
    target.btPlusQty = Utils.castView(view = Utils.findRequiredView(source, R.id.btPlusQty, "field 'btPlusQty'"), R.id.btPlusQty, "field 'btPlusQty'", Button.class);
    target.btMinusQty = Utils.castView(view = Utils.findRequiredView(source, R.id.btMinusQty, "field 'btMinusQty'"), R.id.btMinusQty, "field 'btMinusQty'", Button.class);
    target.btToggleCard = Utils.castView(view = Utils.findRequiredView(source, R.id.btToggleCard, "field 'btToggleCard'"), R.id.btToggleCard, "field 'btToggleCard'", Button.class);
    target.btGiftMtrl = Utils.castView(view = Utils.findRequiredView(source, R.id.btItemDialogGift, "field 'btGiftMtrl'"), R.id.btItemDialogGift, "field 'btGiftMtrl'", Button.class);
    target.btDialogDelete = Utils.castView(view = Utils.findRequiredView(source, R.id.btItemDialogDelete, "field 'btDialogDelete'"), R.id.btItemDialogDelete, "field 'btDialogDelete'", Button.class);
    // castView checks the view against AndroidX CardView, so the layout must use that class, or a
    // subclass, at this id.
    target.cardView = Utils.castView(view = Utils.findRequiredView(source, R.id.cardView, "field 'cardView'"), R.id.cardView, "field 'cardView'", CardView.class);
    target.etDialogPriceR = Utils.castView(view = Utils.findRequiredView(source, R.id.etItemDialogPriceR, "field 'etDialogPriceR'"), R.id.etItemDialogPriceR, "field 'etDialogPriceR'", EditText.class);
    target.etDialogPriceR2 = Utils.castView(view = Utils.findRequiredView(source, R.id.etItemDialogPriceR2, "field 'etDialogPriceR2'"), R.id.etItemDialogPriceR2, "field 'etDialogPriceR2'", EditText.class);
    target.etDialogDiscount = Utils.castView(view = Utils.findRequiredView(source, R.id.etItemDialogDiscount, "field 'etDialogDiscount'"), R.id.etItemDialogDiscount, "field 'etDialogDiscount'", EditText.class);
    target.etDialogDiscount2 = Utils.castView(view = Utils.findRequiredView(source, R.id.etItemDialogDiscount2, "field 'etDialogDiscount2'"), R.id.etItemDialogDiscount2, "field 'etDialogDiscount2'", EditText.class);
    target.etDialogQty = Utils.castView(view = Utils.findRequiredView(source, R.id.etItemDialogQty, "field 'etDialogQty'"), R.id.etItemDialogQty, "field 'etDialogQty'", EditText.class);
    target.etDialogQty2 = Utils.castView(view = Utils.findRequiredView(source, R.id.etItemDialogQty2, "field 'etDialogQty2'"), R.id.etItemDialogQty2, "field 'etDialogQty2'", EditText.class);
    target.etDialogComments = Utils.castView(view = Utils.findRequiredView(source, R.id.etItemDialogComments, "field 'etDialogComments'"), R.id.etItemDialogComments, "field 'etDialogComments'", EditText.class);
    target.etDialogDiscount3 = Utils.castView(view = Utils.findRequiredView(source, R.id.etItemDialogDiscount3, "field 'etDialogDiscount3'"), R.id.etItemDialogDiscount3, "field 'etDialogDiscount3'", EditText.class);
    target.etCompStockQty = Utils.castView(view = Utils.findRequiredView(source, R.id.etItemDialogCompStockQty, "field 'etCompStockQty'"), R.id.etItemDialogCompStockQty, "field 'etCompStockQty'", EditText.class);
    // Field names and ids do not always match: tvDialogFinalValue is bound to
    // tvItemDialogTotalPrice and btGiftMtrl to btItemDialogGift, so a renamed layout id is changed
    // in the R.id, not in the field.
    target.tvDialogFinalValue = Utils.castView(view = Utils.findRequiredView(source, R.id.tvItemDialogTotalPrice, "field 'tvDialogFinalValue'"), R.id.tvItemDialogTotalPrice, "field 'tvDialogFinalValue'", TextView.class);
    target.tvDialogItemName = Utils.castView(view = Utils.findRequiredView(source, R.id.tvItemDialogName, "field 'tvDialogItemName'"), R.id.tvItemDialogName, "field 'tvDialogItemName'", TextView.class);
    target.tvCurrentNetamnt = Utils.castView(view = Utils.findRequiredView(source, R.id.tvCurrentNetamnt, "field 'tvCurrentNetamnt'"), R.id.tvCurrentNetamnt, "field 'tvCurrentNetamnt'", TextView.class);
    // For views with both a field and a method, one lookup feeds both the cast field and the
    // reference stored for listener removal.
    view = Utils.findRequiredView(source, R.id.tvPPU1, "field 'tvPPU1' and method 'showPPUDialog'");
    target.tvPPU1 = Utils.castView(view, R.id.tvPPU1, "field 'tvPPU1'", TextView.class);
    view7f0901bf = view;
    // showPPUDialog takes no argument, so the clicked view p0 is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.showPPUDialog();
      }
    });
    target.tvPPU2 = Utils.castView(view = Utils.findRequiredView(source, R.id.tvPPU2, "field 'tvPPU2'"), R.id.tvPPU2, "field 'tvPPU2'", TextView.class);
    target.tvMtrlotCode = Utils.castView(view = Utils.findRequiredView(source, R.id.tvMtrlotCode, "field 'tvMtrlotCode'"), R.id.tvMtrlotCode, "field 'tvMtrlotCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvItemDelDate, "field 'tvItemDelDate' and method 'openDelDateDialog'");
    target.tvItemDelDate = Utils.castView(view, R.id.tvItemDelDate, "field 'tvItemDelDate'", TextView.class);
    view7f090076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.openDelDateDialog();
      }
    });
    target.tvEfkval = Utils.castView(view = Utils.findRequiredView(source, R.id.tvEfkval, "field 'tvEfkval'"), R.id.tvEfkval, "field 'tvEfkval'", TextView.class);
    target.tvLinevalWithEfk = Utils.castView(view = Utils.findRequiredView(source, R.id.tvLineValWithEfk, "field 'tvLinevalWithEfk'"), R.id.tvLineValWithEfk, "field 'tvLinevalWithEfk'", TextView.class);
    target.tvMtrlCode = Utils.castView(view = Utils.findRequiredView(source, R.id.tvMtrlCode, "field 'tvMtrlCode'"), R.id.tvMtrlCode, "field 'tvMtrlCode'", TextView.class);
    target.tvSmashRule = Utils.castView(view = Utils.findRequiredView(source, R.id.tvSmashRule, "field 'tvSmashRule'"), R.id.tvSmashRule, "field 'tvSmashRule'", TextView.class);
    // lEfk is cast to LinearLayout rather than TextView, so the layout must use LinearLayout or a
    // subclass at this id.
    target.lEfk = Utils.castView(view = Utils.findRequiredView(source, R.id.lEfk, "field 'lEfk'"), R.id.lEfk, "field 'lEfk'", LinearLayout.class);
    target.tv3 = Utils.castView(view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3'"), R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.castView(view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4'"), R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.castView(view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5'"), R.id.tv5, "field 'tv5'", TextView.class);
    // The field tvOpenCalc is bound to id tvQnt. Error messages quote the field and method names
    // rather than the id, so a missing-view error must be traced back to R.id.tvQnt.
    view = Utils.findRequiredView(source, R.id.tvQnt, "field 'tvOpenCalc' and method 'showCalcDialog'");
    target.tvOpenCalc = Utils.castView(view, R.id.tvQnt, "field 'tvOpenCalc'", TextView.class);
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.showCalcDialog();
      }
    });
    // tvAggr is bound last; if any earlier lookup throws, this listener is never attached.
    view = Utils.findRequiredView(source, R.id.tvAggr, "field 'tvAggr' and method 'showPrcruleData'");
    target.tvAggr = Utils.castView(view, R.id.tvAggr, "field 'tvAggr'", TextView.class);
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.showPrcruleData();
      }
    });
  }

  @Override
  public void unbind() {
    ItemDialog target = this.target;
    // Reading target into a local and nulling the field before any clearing makes a second
    // unbind() throw here rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is cleared, including the four that also carry
    // listeners; any field added to the constructor needs a matching line here, or the target
    // keeps that view after unbinding.
    target.btDialogAddToCart = null;
    target.btDialogCancel = null;
    target.btPlusQty = null;
    target.btMinusQty = null;
    target.btToggleCard = null;
    target.btGiftMtrl = null;
    target.btDialogDelete = null;
    target.cardView = null;
    target.etDialogPriceR = null;
    target.etDialogPriceR2 = null;
    target.etDialogDiscount = null;
    target.etDialogDiscount2 = null;
    target.etDialogQty = null;
    target.etDialogQty2 = null;
    target.etDialogComments = null;
    target.etDialogDiscount3 = null;
    target.etCompStockQty = null;
    target.tvDialogFinalValue = null;
    target.tvDialogItemName = null;
    target.tvCurrentNetamnt = null;
    target.tvPPU1 = null;
    target.tvPPU2 = null;
    target.tvMtrlotCode = null;
    target.tvItemDelDate = null;
    target.tvEfkval = null;
    target.tvLinevalWithEfk = null;
    target.tvMtrlCode = null;
    target.tvSmashRule = null;
    target.lEfk = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tvOpenCalc = null;
    target.tvAggr = null;

    // Each anonymous listener captures target, so removing it before dropping the stored reference
    // cuts the last path from these views back to the target.
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
  }
}
