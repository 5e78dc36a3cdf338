/*
 * Binds a SettingsFindocs to its layout. The online checkbox is looked up first and wired so that
 * taps call sendOnlineClick; then a second checkbox, two total-sum texts, two rows and a seconds
 * input are stored on the target. Only the online checkbox has a listener. It is held here as
 * cbOnLineView for unbind, which clears the fields, then the listener, and works just once.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.erp.orders.R;

public class SettingsFindocs_ViewBinding implements Unbinder {
  private SettingsFindocs target;

  private View cbOnLineView;

  public SettingsFindocs_ViewBinding(final SettingsFindocs target, View source) {
    this.target = target;

    View view;
    // The checkbox is found once and cast afterwards; its field is onlineCheckbox, while the id is
    // cbOnLine.
    view = Utils.findRequiredView(source, R.id.cbOnLine, "field 'onlineCheckbox' and method 'sendOnlineClick'");
    target.onlineCheckbox = Utils.castView(view, R.id.cbOnLine, "field 'onlineCheckbox'", CheckBox.class);
    cbOnLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tap is debounced, so a burst of taps arriving together on the checkbox calls
        // sendOnlineClick once. The handler gets no view argument.
        target.sendOnlineClick();
      }
    });
    target.cbDoublePrint = Utils.findRequiredViewAsType(source, R.id.cbDoublePrint, "field 'cbDoublePrint'", CheckBox.class);
    target.tvTotalSum1 = Utils.findRequiredViewAsType(source, R.id.tvTotalSum1, "field 'tvTotalSum1'", TextView.class);
    target.tvTotalSum2 = Utils.findRequiredViewAsType(source, R.id.tvTotalSum2, "field 'tvTotalSum2'", TextView.class);
    target.lSeriesNum = Utils.findRequiredViewAsType(source, R.id.lSeriesNum, "field 'lSeriesNum'", LinearLayout.class);
    target.lSendOnlineAfter = Utils.findRequiredViewAsType(source, R.id.lSendOnlineAfter, "field 'lSendOnlineAfter'", LinearLayout.class);
    // The field name etSendOnlineAfterSecons differs from the id etSendOnlineAfterSeconds; the
    // lookup uses the id.
    target.etSendOnlineAfterSecons = Utils.findRequiredViewAsType(source, R.id.etSendOnlineAfterSeconds, "field 'etSendOnlineAfterSecons'", EditText.class);
  }

  @Override
  public void unbind() {
    SettingsFindocs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineCheckbox = null;
    target.cbDoublePrint = null;
    target.tvTotalSum1 = null;
    target.tvTotalSum2 = null;
    target.lSeriesNum = null;
    target.lSendOnlineAfter = null;
    target.etSendOnlineAfterSecons = null;

    cbOnLineView.setOnClickListener(null);
    cbOnLineView = null;
  }
}
