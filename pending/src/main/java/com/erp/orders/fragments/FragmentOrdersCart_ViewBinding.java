/*
 * Looks up the series spinner, the cart price box, the cart list, two buttons and two button rows
 * in source and stores them on a FragmentOrdersCart. No listeners are set here, so the buttons'
 * behaviour is wired in the target itself. unbind nulls all seven fields and throws if it is
 * repeated.
 */
package com.erp.orders.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.erp.orders.R;

public class FragmentOrdersCart_ViewBinding implements Unbinder {
  private FragmentOrdersCart target;

  public FragmentOrdersCart_ViewBinding(FragmentOrdersCart target, View source) {
    this.target = target;

    // Several fields take their view from an id with a different name: spSeries from spSeira,
    // cartPrice from tvCartPrice (as an EditText), and the two layouts from l1 and l2. The type
    // given must match the widget in the layout, or the cast fails.
    target.spSeries = Utils.findRequiredViewAsType(source, R.id.spSeira, "field 'spSeries'", Spinner.class);
    target.cartPrice = Utils.findRequiredViewAsType(source, R.id.tvCartPrice, "field 'cartPrice'", EditText.class);
    target.cartList = Utils.findRequiredViewAsType(source, R.id.listCartItems, "field 'cartList'", ListView.class);
    target.btOpenItems = Utils.findRequiredViewAsType(source, R.id.btViewCartItems, "field 'btOpenItems'", Button.class);
    target.btFinishOrder = Utils.findRequiredViewAsType(source, R.id.btFinishOrder, "field 'btFinishOrder'", Button.class);
    target.orderButtonsLayout = Utils.findRequiredViewAsType(source, R.id.l1, "field 'orderButtonsLayout'", LinearLayout.class);
    target.transformButtonsLayout = Utils.findRequiredViewAsType(source, R.id.l2, "field 'transformButtonsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentOrdersCart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spSeries = null;
    target.cartPrice = null;
    target.cartList = null;
    target.btOpenItems = null;
    target.btFinishOrder = null;
    target.orderButtonsLayout = null;
    target.transformButtonsLayout = null;
  }
}
