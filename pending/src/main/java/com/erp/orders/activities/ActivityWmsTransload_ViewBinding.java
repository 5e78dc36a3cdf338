/*
 * Wires an ActivityWmsTransload screen. The constructor looks up its labels and input fields into
 * the activity's fields, then hooks the cancel and send buttons to the activity's cancelBtn and
 * sendBtn methods. The button views are held in this object only so that unbind can detach their
 * listeners. unbind may run only once; it clears the activity's view fields, then removes both
 * click listeners.
 */
package com.erp.orders.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;

public class ActivityWmsTransload_ViewBinding implements Unbinder {
  private ActivityWmsTransload target;

  /**
   * Kept so unbind can reach the buttons, because the activity has no fields for them.
   */
  private View cancelButtonView;
  private View sendButtonView;

  public ActivityWmsTransload_ViewBinding(ActivityWmsTransload target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public ActivityWmsTransload_ViewBinding(final ActivityWmsTransload target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTransloadMtrlName = Utils.findRequiredViewAsType(source, R.id.tvTransloadMtrlName, "field 'tvTransloadMtrlName'", TextView.class);
    target.tvWmsTransloadMtrlotCode = Utils.findRequiredViewAsType(source, R.id.tvWmsTransloadMtrlotCode, "field 'tvWmsTransloadMtrlotCode'", TextView.class);
    target.tvWmsTransloadMtrlotExtraData = Utils.findRequiredViewAsType(source, R.id.tvWmsTransloadMtrlotExtraData, "field 'tvWmsTransloadMtrlotExtraData'", TextView.class);
    target.tvWmsTransloadMtrlCode = Utils.findRequiredViewAsType(source, R.id.tvWmsTransloadMtrlCode, "field 'tvWmsTransloadMtrlCode'", TextView.class);
    target.tvTransloadSearchMtrplaceBalance = Utils.findRequiredViewAsType(source, R.id.tvTransloadSearchMtrplaceBalance, "field 'tvTransloadSearchMtrplaceBalance'", TextView.class);
    target.tvTransloadSearchMtrplaceTo = Utils.findRequiredViewAsType(source, R.id.tvTransloadSearchMtrplaceTo, "field 'tvTransloadSearchMtrplaceTo'", TextView.class);
    target.tvWmsTransloadMtrplaceBalanceLeft = Utils.findRequiredViewAsType(source, R.id.tvWmsTransloadMtrplaceBalanceLeft, "field 'tvWmsTransloadMtrplaceBalanceLeft'", TextView.class);
    target.etWmsTransloadMtrplaceFrom = Utils.findRequiredViewAsType(source, R.id.etWmsTransloadMtrplaceFrom, "field 'etWmsTransloadMtrplaceFrom'", EditText.class);
    target.etWmsTransloadQty = Utils.findRequiredViewAsType(source, R.id.etWmsTransloadQty, "field 'etWmsTransloadQty'", EditText.class);
    target.etWmsTransloadQty2 = Utils.findRequiredViewAsType(source, R.id.etWmsTransloadQty2, "field 'etWmsTransloadQty2'", EditText.class);
    // The field name and the layout id differ here: the id etWmsMtrplaceTo is the one looked up,
    // while the description still names the field so error messages point at it.
    target.etWmsTransloadMtrplaceTo = Utils.findRequiredViewAsType(source, R.id.etWmsMtrplaceTo, "field 'etWmsTransloadMtrplaceTo'", EditText.class);
    target.tvWmsTransloadQtyName = Utils.findRequiredViewAsType(source, R.id.tvWmsTransloadQtyName, "field 'tvWmsTransloadQtyName'", TextView.class);
    target.tvWmsTransloadQty2Name = Utils.findRequiredViewAsType(source, R.id.tvWmsTransloadQty2Name, "field 'tvWmsTransloadQty2Name'", TextView.class);
    target.tvWmsAddBarcode = Utils.findRequiredViewAsType(source, R.id.tvWmsAddBarcode, "field 'tvWmsAddBarcode'", TextView.class);
    // This button only needs a click handler, so the untyped lookup is used and no cast is done.
    view = Utils.findRequiredView(source, R.id.btWmsTransloadCancel, "method 'cancelBtn'");
    cancelButtonView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous debounced click
    // has been handled, so a double tap does not run cancelBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.btWmsTransloadSend, "method 'sendBtn'");
    sendButtonView = view;
    // The same debouncing keeps a quick double tap from calling sendBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityWmsTransload target = this.target;
    // A second unbind fails here, because this.target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTransloadMtrlName = null;
    target.tvWmsTransloadMtrlotCode = null;
    target.tvWmsTransloadMtrlotExtraData = null;
    target.tvWmsTransloadMtrlCode = null;
    target.tvTransloadSearchMtrplaceBalance = null;
    target.tvTransloadSearchMtrplaceTo = null;
    target.tvWmsTransloadMtrplaceBalanceLeft = null;
    target.etWmsTransloadMtrplaceFrom = null;
    target.etWmsTransloadQty = null;
    target.etWmsTransloadQty2 = null;
    target.etWmsTransloadMtrplaceTo = null;
    target.tvWmsTransloadQtyName = null;
    target.tvWmsTransloadQty2Name = null;
    target.tvWmsAddBarcode = null;

    // Each listener captures target, so removing it keeps the button from holding the activity
    // reachable after unbind.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
